// Stand-in for OkGo 3.x request headers (com.lzy.okgo.model.HttpHeaders).
package com.lzy.okgo.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /**
     * Stores nulls, which OkGo's put skips.
     */
    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public String toJSONString() {
        return new JSONObject(headersMap).toString();
    }
}
