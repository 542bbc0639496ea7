// Replacement for the maker's rp library request parameters: name/value pairs sent as a form.
package com.baidu.rp.lib.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /** A null value is left out. */
    public void put(String name, String value) {
        if (value != null) {
            values.put(name, value);
        }
    }

    List<NameValuePair> toPairs() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return pairs;
    }
}
