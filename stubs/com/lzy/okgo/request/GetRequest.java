// Stand-in for OkGo 3.x GET request (com.lzy.okgo.request.GetRequest): params go into the query.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(AbsCallback<T> callback) {
        HttpUrl.Builder url = HttpUrl.get(getUrl()).newBuilder();
        for (Map.Entry<String, List<String>> entry : getParams().urlParamsMap.entrySet())
            for (String value : entry.getValue())
                url.addQueryParameter(entry.getKey(), value);
        return new okhttp3.Request.Builder().url(url.build()).get();
    }
}
