/*
 * Callback contract for topic loading: one method gets the raw string response on success, the
 * other is called on failure.
 */
package com.gardetra.club.guangzhu.ui.moments.topic;

import com.lzy.okgo.model.Response;

public interface IMomentTopicView {

    void onLoaded(Response<String> resp);

    void onFailed();
}
