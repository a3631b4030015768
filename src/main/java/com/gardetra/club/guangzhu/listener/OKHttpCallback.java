/*
 * Abstract OkHttp callback that reads the response body as text and parses it with fastjson into
 * the class given to the constructor.
 */
package com.gardetra.club.guangzhu.listener;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 功能：OkHttp回调，将响应体JSON解析为指定类型
 */

public abstract class OKHttpCallback<T> extends Callback<T> {
    private static final String TAG = "OKHttpCallback";
    private Class<T> mClass;

    public OKHttpCallback(Class<T> clazz) {
        mClass = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // string() reads the whole body and closes it.
        String StrJson = response.body().string();
        return JSON.parseObject(StrJson, mClass);
    }

}
