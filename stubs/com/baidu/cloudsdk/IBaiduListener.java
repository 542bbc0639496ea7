// Stand-in for the maker's share SDK: the listener told how a share ended.
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBaiduListener {
    void onComplete();

    void onComplete(JSONObject result);

    void onComplete(JSONArray result);

    void onError(BaiduException e);

    void onCancel();
}
