// Stand-in for okhttputils GET builder (com.zhy.http.okhttp.builder.GetBuilder): params in the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet())
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        return new RequestCall(request().url(httpUrl.build()).get().build());
    }
}
