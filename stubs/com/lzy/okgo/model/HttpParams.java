// Stand-in for OkGo 3.x request params (com.lzy.okgo.model.HttpParams): the text params by key.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /** A null value is not sent. */
    public void put(String key, String value, boolean isReplace) {
        if (key == null || value == null)
            return;
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace)
            urlParamsMap.put(key, values = new ArrayList<>());
        values.add(value);
    }
}
