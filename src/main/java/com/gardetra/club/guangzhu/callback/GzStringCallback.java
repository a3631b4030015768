/*
 * Base for OkGo string requests that vets each successful reply before it counts: the body must be
 * non-empty, the HTTP code must be 200, and GzCharTool.checkJsonAvailable must accept the body. A
 * reply that fails any of these checks goes to onError, which logs it and sets dataAvailable to
 * false. A reply that passes logs its round-trip time and sets the flag back to true. Upload and
 * download progress are logged only for transfers of at least 1024 bytes.
 */
package com.gardetra.club.guangzhu.callback;

import android.text.TextUtils;

import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * function 全局开发专用StringCallback
 */

public abstract class GzStringCallback extends StringCallback {
    private static final String TAG = "GzStringCallback";
    private boolean dataAvailable = true;//数据是可用的

    @Override
    public void onSuccess(Response<String> response) {
        if (response == null ||
                TextUtils.isEmpty(response.body())) {
            onError(response);
            return;
        }

        int code = response.code();
        if (code != 200) {
            onError(response);
            return;
        }

        //判断数据是否正常
        if (!GzCharTool.checkJsonAvailable(response.body())) {
            onError(response);
            return;
        }

        // Round-trip time comes from the raw OkHttp timestamps; a request sent at 1000 ms and
        // answered at 1250 ms logs 250.
        long receiveT = response.getRawResponse().receivedResponseAtMillis();
        long sendT = response.getRawResponse().sentRequestAtMillis();
        GzLog.e(TAG, "onSuccess: 服务器响应成功" + "  响应时间(ms): " + (receiveT - sendT) + "\n" + response.body());
        // Setting the flag to true again lets a good reply clear the state left by an earlier
        // failure.
        dataAvailable = true;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        dataAvailable = false;

        String body = response.body();
        int code = response.code();
        GzLog.e(TAG, "onError: 服务器响应失败" +
                "\nerror.code=" + code +
                "\nbody=" + body);
    }

    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
        if (progress.totalSize >= 1024L)
            GzLog.e(TAG, "uploadProgress: 上传监听"
                    + "\ncurrent=" + progress.currentSize
                    + "  total=" + progress.totalSize);
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        if (progress.totalSize >= 1024L)
            GzLog.e(TAG, "downloadProgress: 下载监听"
                    + "\ncurrent=" + progress.currentSize
                    + "  total=" + progress.totalSize);
    }

    public boolean isDataAvailable() {
        return dataAvailable;
    }
}
