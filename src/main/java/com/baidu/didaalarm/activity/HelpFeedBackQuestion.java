/*
 * Wraps one FAQ entry as a JSONObject built by reparsing the source object's text, with lookups
 * that fall back to defaults instead of throwing.
 */
package com.baidu.didaalarm.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题的JSON封装类
 * 
 */
final class HelpFeedBackQuestion extends JSONObject {

    @Override
    public final String toString() {
        // When the "name" key is missing or not readable as a string, the result falls back to an
        // empty name.
        String name = "";
        try {
            name = getString("name");
        } catch (JSONException ignored) {
        }
        return name;
    }

    final HelpFeedBackActivity activity;
    public HelpFeedBackQuestion(HelpFeedBackActivity activity, JSONObject json) throws JSONException {
        super(json.toString());
        this.activity = activity;
    }

    public final int getId() {
        // Returns -1 when "id" is missing or not numeric.
        int id = -1;
        try {
            id = getInt("id");
        } catch (JSONException ignored) {
        }
        return id;
    }
}
