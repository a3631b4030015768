/*
 * Callbacks through which the presenter delivers a raw reply or an error body.
 */
package com.gardetra.club.guangzhu.fragment.ranking;

import com.lzy.okgo.model.Response;

public interface IFmRankingSubView {
    void onLoaded(Response<String> response);

    void onLoadFailed(String msg);
}
