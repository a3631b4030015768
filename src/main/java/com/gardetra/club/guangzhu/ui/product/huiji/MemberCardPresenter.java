/*
 * Requests member card details through MemberCardModel and reports the result to an attached
 * IMemberCardView: a success passes the raw response, and a failure is logged and passes the
 * response body as the message.
 */
package com.gardetra.club.guangzhu.ui.product.huiji;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class MemberCardPresenter extends BasePresenter<IMemberCardView> {
    private static final String TAG = "MemberCardPresenter";
    private MemberCardModel model;

    public MemberCardPresenter() {
        model = new MemberCardModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void memberCardDetail(String membershipId) {
        model.memberCardDetail(membershipId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The view gets onCardDetail only when isDataAvailable() returns true; otherwise
                // the response is dropped.
                if (isDataAvailable())
                    getMvpView().onCardDetail(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 会籍卡详情Failed\n" + response.body());
                // The error body is sent as the message; MemberCardDeatil shows its own fixed text
                // instead.
                getMvpView().onFailed(response.body());
            }
        });
    }
}
