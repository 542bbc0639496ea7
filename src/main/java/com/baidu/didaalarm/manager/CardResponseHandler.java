/*
 * Parses the card list returned by the server for CardManager. When errno is 0, each object in the
 * data array becomes a Card, which is saved or updated through CardManager. The
 * DiscoveryCardActivity held in CardManager.context then reloads its cards. Any other errno is
 * only logged.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.activity.DiscoveryCardActivity;
import com.baidu.didaalarm.data.model.Card;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CardResponseHandler extends JsonResponseHandler {
    final CardManager outer;

	CardResponseHandler(CardManager cardManager) {
		this.outer = cardManager;
	}

	@Override
	public final void onResponse(int i, JSONObject j) {
		JSONObject cjo = null;
		JSONArray ja = null;
		try {
			if(j.getInt("errno") == 0) {
				ja = j.getJSONArray("data");
				for(int cardnum = 0; cardnum < ja.length(); ++cardnum) {
					cjo = ja.getJSONObject(cardnum);
					Card card = new Card();
					card.setCategoryId(cjo.getLong("categoryId"));
					card.setCardId(cjo.getInt("id"));
					card.setLogo(cjo.getString("logo"));
					card.setBanner(cjo.getString("banner"));
					card.setBrief(cjo.getString("brief"));
					card.setOneSentence(cjo.getString("oneSentence"));
					card.setTitle(cjo.getString("title"));
					card.setTemplateId(cjo.getLong("templateId"));
					card.setDownloads(cjo.getString("downloads"));
					card.setDescription(cjo.getString("description"));
					// Several numeric fields arrive as strings and are parsed with valueOf.
					card.setDate(Long.valueOf(cjo.getString("date")));
					card.setPeriod(cjo.getInt("period"));
					card.setOrderNum(Integer.valueOf(cjo.getString("orderNum")));
					card.setCreateTime(Long.valueOf(cjo.getString("createTime")));
					card.setUpdateTime(Long.valueOf(cjo.getString("updateTime")));
					card.setCreator(cjo.getString("creator"));
					card.setStatus(Integer.valueOf(cjo.getString("status")));
					CardManager.saveOrUpdateCard(card);
				}
				((DiscoveryCardActivity) CardManager.context).reloadCards();
			}
			else
				LogUtil.log("A21724:error != 0 ,return");
		} catch(JSONException e) {
			// A missing key or wrong type stops parsing at that element. Cards saved before it
			// stay saved, and the activity is not reloaded.
			LogUtil.log("json parsing error");
		}
	}
}
