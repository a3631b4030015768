// Stand-in for OkGo 3.x callback base (com.lzy.okgo.callback.AbsCallback): what a request reports,
// all on the main thread: onStart, then onSuccess or onError, then onFinish.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** Runs on OkHttp's thread: turns the answer into the body handed to onSuccess. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onStart(Request<T, ? extends Request> request) {
    }

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        if (response != null && response.getException() != null)
            Log.w("OkGo", "request failed", response.getException());
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }
}
