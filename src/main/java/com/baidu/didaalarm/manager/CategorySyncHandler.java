/*
 * Turns the category-list reply into Category rows. On errno 0 it clears the table, inserts one
 * row for each element of "data", and asks the UI to redraw its cards if any rows arrived. A
 * non-zero errno and JSON errors are only logged.
 */
package com.baidu.didaalarm.manager;

import com.baidu.didaalarm.data.CategoryDao;
import com.baidu.didaalarm.data.model.Category;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CategorySyncHandler extends JsonResponseHandler {
    final CategoryLoader owner;
    private final CategoryDao dao;
    CategorySyncHandler(com.baidu.didaalarm.manager.CategoryLoader categoryLoader,
                               CategoryDao categoryDao) {
        owner = categoryLoader;
        dao = categoryDao;
    }

    @Override
    public final void onSuccess(int resultId, JSONObject response) {
        try {
            if (response.getInt("errno") == 0) {
                // The table is emptied before parsing, so an empty "data" array clears all
                // categories, and a JSONException partway through leaves only the rows inserted
                // before it.
                dao.deleteAll();
                JSONArray array = response.getJSONArray("data");
                for (int i = 0; i< array.length(); i++) {
                    JSONObject jobj = array.getJSONObject(i);
                    Category e = new Category();
                    e.setCategoryId(jobj.getInt("id"));
                    e.setLogo(jobj.getString("logo"));
                    e.setBanner(jobj.getString("banner"));
                    e.setBrief(jobj.getString("brief"));
                    e.setName(jobj.getString("name"));
                    // These four fields are read as strings and then parsed; a non-numeric value
                    // throws NumberFormatException, which the JSONException catch below does not
                    // handle.
                    e.setOrderNum(Integer.valueOf(jobj.getString("orderNum")));
                    e.setDescription(jobj.getString("description"));
                    e.setCreateTime(Long.valueOf(jobj.getString("createTime")));
                    e.setCreator(jobj.getString("creator"));
                    e.setStatus(Integer.valueOf(jobj.getString("status")));
                    e.setType(Integer.valueOf(jobj.getString("type")));
                    dao.insertOrReplace(e);
                }
                // Prefers the activity stored by CategoryLoader.getInstance and calls
                // CardLoader.refresh when there is none; an empty list triggers neither.
                if (array.length() > 0 && CategoryLoader.activity != null) {
                    CategoryLoader.activity.refreshCards();
                } else if (array.length() > 0) {
                    CardLoader.refresh();
                }
            }else{
                LogUtil.log("A21724:error != 0 ,return");
            }
        } catch (JSONException e) {
            // ignore error
            LogUtil.log("json parsing error");
        }
    }
}
