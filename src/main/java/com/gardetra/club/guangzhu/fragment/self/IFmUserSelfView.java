/*
 * Defines the callbacks through which results reach the user-center view. onDataLoaded carries the
 * user-info JSON that FmUserSelf parses, onDataLoadFailed carries an error message, and the
 * Response-typed methods pass raw responses on.
 */
package com.gardetra.club.guangzhu.fragment.self;

import com.lzy.okgo.model.Response;

public interface IFmUserSelfView {

        void onPreBadgesLoaded(Response<String> response);
        void onScoreInfo(Response<String> response);
        void onSelectDialog(Response<String> response);
        void onSelectDialogShow(Response<String> response);
        void onShowBg(Response<String> response);


    void onLoaded(Response<String> response);

    /**
     * 加载完成
     */
    void onDataLoaded(String slideJsonResult);


    void onLoadError(String message);

    void onDataLoadFailed(String message);
}
