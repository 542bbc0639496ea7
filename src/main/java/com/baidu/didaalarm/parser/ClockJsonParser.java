/*
 * Turns one server clock JSON object into a Clock that starts from ClockManager's default clock
 * and is marked view type 1 and synced. Keys read with a bare get call are required, since
 * org.json throws JSONException when such a key is missing or can't be converted. id, signature,
 * creatorName, brief, syncTime and status are optional and keep their defaults when absent. The
 * owner fields become one ClockOwner in the clock's owner list.
 */
package com.baidu.didaalarm.parser;

import com.baidu.didaalarm.manager.ClockManager;
import com.baidu.didaalarm.data.model.Clock;
import com.baidu.didaalarm.data.model.ClockOwner;
import com.baidu.didaalarm.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClockJsonParser
{
    public static Clock fromJson(JSONObject clockJson) throws JSONException
    {
        Clock clock = ClockManager.getInstance().createDefaultClock();
        clock.setCreatorPhone(clockJson.getString("creatorPhone"));
        clock.setViewType(1);
        clock.setIsSync(1);
        clock.setMemoWord(clockJson.getString("memoWord"));
        try {
            clock.setServerId(clockJson.getLong("id"));
        } catch (Exception e) {
        }
        try {
            clock.setSignature(clockJson.getString("signature"));
        } catch (Exception e) {
        }
        clock.setCardId(clockJson.getLong("cardId"));
        clock.setTemplateId(clockJson.getLong("templateId"));
        clock.setCreator(clockJson.getInt("creator"));
        try
        {
            clock.setCreatorName(clockJson.getString("creatorName"));
        }
        catch (Exception e)
        {
            // A missing creatorName is logged, while the other optional keys fail silently.
            e.printStackTrace();
        }
        clock.setTitle(clockJson.getString("title"));
        try {
            clock.setBrief(clockJson.getString("brief"));//brief字段可能不存在
        } catch (Exception e) {
        }
        clock.setDescription(clockJson.getString("description"));
        clock.setLogo(clockJson.getString("logo"));
        clock.setBanner(clockJson.getString("banner"));
        clock.setOriDateTime(clockJson.getLong("oriDateTime"));
        // The text is checked first, so a value StringUtils reports as empty or null becomes 0;
        // otherwise getInt must parse it or the whole parse throws.
        clock.setOffsetType(StringUtils.isEmptyOrNullString(clockJson.getString("offsetType"))
                ?0:clockJson.getInt("offsetType"));
        clock.setOffsetValue(StringUtils.isEmptyOrNullString(clockJson.getString("offsetValue"))
                ?0:clockJson.getInt("offsetValue"));
        clock.setPeriod((StringUtils.isEmptyOrNullString(clockJson.getString("period"))
                ?0:clockJson.getInt("period")));
        clock.setCreateTime(clockJson.getLong("createTime"));
        try
        {
            clock.setSyncTime(clockJson.getLong("syncTime"));
        }
        catch (Exception e)
        {
        }
        clock.setCalendarType(clockJson.getInt("calendarType"));

        // The JSON carries one owner, so the list always holds exactly one entry.
        ClockOwner clockOwner = new ClockOwner();
        clockOwner.setOwner(clockJson.getInt("owner"));
        try
        {
            clockOwner.setStatus(clockJson.getInt("status"));
        }
        catch (Exception e)
        {
        }
        clockOwner.setOwnerPhone(clockJson.getString("ownerPhone"));
        ArrayList clockOwners = new ArrayList();
        clockOwners.add(clockOwner);
        clock.setClockOwner(clockOwners);
        // The clockType key must be present, but a blank value keeps the default type.
        if (!StringUtils.isBlank(clockJson.getString("clockType")))
        {
            clock.setClockType(clockJson.getInt("clockType"));
        }
        return clock;
    }

}
