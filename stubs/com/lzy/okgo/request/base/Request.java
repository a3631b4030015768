// Stand-in for OkGo 3.x base request (com.lzy.okgo.request.base.Request): builds the OkHttp 3 call,
// retries it, and hands the callbacks to the main thread in OkGo's order (onStart, onSuccess or
// onError, onFinish).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    private final String url;
    private final HttpParams params = new HttpParams();
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private OkHttpClient client;
    /** Hands the callbacks to the main thread. */
    protected final Handler delivery = new Handler(Looper.getMainLooper());

    /**
     * OkGo's own constructor also copies OkGo's common headers, common params, retry count and
     * cache mode, and adds default Accept-Language and User-Agent headers; this stub keeps only
     * the url, so none of these reach the call.
     */
    public Request(String url) {
        this.url = url;
    }

    /** The body (or query) of the call; headers and tag are added by execute. */
    protected abstract okhttp3.Request.Builder generateRequest(AbsCallback<T> callback) throws IOException;

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value, true);
        return (R) this;
    }

    /** isReplace (default true): a key already set loses its old values; false adds to them. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        boolean replace = isReplace.length == 0 || isReplace[0];
        if (params != null)
            for (Map.Entry<String, String> entry : params.entrySet())
                this.params.put(entry.getKey(), entry.getValue(), replace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public void execute(final AbsCallback<T> callback) {
        if (Looper.myLooper() == Looper.getMainLooper())
            callback.onStart(this);
        else
            delivery.post(() -> callback.onStart(this));

        final Call call;
        try {
            okhttp3.Request.Builder builder = generateRequest(callback);
            Headers.Builder okHeaders = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.headersMap.entrySet())
                if (entry.getValue() != null)
                    okHeaders.addUnsafeNonAscii(entry.getKey(), entry.getValue());
            call = client().newCall(builder.headers(okHeaders.build()).tag(tag).build());
        } catch (Exception e) {
            deliver(callback, Response.<T>error(e, null));
            return;
        }
        call.enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled())
                    return;
                if (retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    // Any status outside 200–299 goes to onError here, while OkGo's own policy
                    // errors only on 404 and 5xx and passes other codes to convertResponse.
                    if (!rawResponse.isSuccessful())
                        throw new IOException("HTTP " + rawResponse.code() + " " + rawResponse.message());
                    T body = callback.convertResponse(rawResponse);
                    deliver(callback, Response.success(body, rawResponse));
                } catch (Throwable t) {
                    if (!call.isCanceled())
                        deliver(callback, Response.<T>error(t, rawResponse));
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    /** The request's own client, put on OkGo's dispatcher so that OkGo.cancelTag reaches its calls. */
    private OkHttpClient client() {
        OkHttpClient global = OkGo.getInstance().getOkHttpClient();
        if (client == null || client == global)
            return global;
        return client.newBuilder().dispatcher(global.dispatcher()).build();
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        delivery.post(() -> {
            if (response.getException() == null)
                callback.onSuccess(response);
            else
                callback.onError(response);
            callback.onFinish();
        });
    }
}
