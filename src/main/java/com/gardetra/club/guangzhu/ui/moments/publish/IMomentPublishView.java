/*
 * Callbacks a publish screen implements to receive upload progress, the raw server reply, or a
 * failure.
 */
package com.gardetra.club.guangzhu.ui.moments.publish;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * 点动动态发布网络交互的接口
 */

public interface IMomentPublishView {
    void onProcess(Progress progress);

    void onLoaded(Response<String> response);

    void onFailed();
}
