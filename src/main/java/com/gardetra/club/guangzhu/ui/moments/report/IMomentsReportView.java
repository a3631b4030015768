/*
 * Callbacks through which the report presenter hands server results to its screen.
 */
package com.gardetra.club.guangzhu.ui.moments.report;

import com.lzy.okgo.model.Response;

public interface IMomentsReportView {

    void onLoaded(Response<String> response);

    void onSubmitReport(Response<String> response);

    void onFailed();
}
