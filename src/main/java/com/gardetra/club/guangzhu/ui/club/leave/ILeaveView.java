/*
 * Callbacks through which a leave presenter delivers raw record, submit and detail responses, or a
 * failure message.
 */
package com.gardetra.club.guangzhu.ui.club.leave;

import com.lzy.okgo.model.Response;

public interface ILeaveView {
    void onRecordLoaded(Response<String> response);

    void onSuccess(Response<String> response);

    void onLeaveDetail(Response<String> response);

    void onLoadFailed(String error);
}
