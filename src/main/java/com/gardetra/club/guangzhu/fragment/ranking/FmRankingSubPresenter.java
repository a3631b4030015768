/*
 * Sits between the ranking view and FmRankingSubModel: it issues the list request and routes the
 * string callback back to the attached view. Successes go to onLoaded only while isDataAvailable()
 * is true, and errors are logged before their body is passed to onLoadFailed.
 */
package com.gardetra.club.guangzhu.fragment.ranking;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class FmRankingSubPresenter extends BasePresenter<IFmRankingSubView> {
    private static final String TAG = "FmRankingSubPresenter";
    private FmRankingSubModel model = new FmRankingSubModel();

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * All three arguments go unchanged into the request; page counts from 1, as the fragment sends
     * it.
     */
    public void subList4Ranking(final int type, int monthType, int page) {
        model.rankingSubList(type, monthType, page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 我的排名Failed\n" + response.body());

                getMvpView().onLoadFailed(response.body());
            }
        });
    }
}
