/*
 * Connects ISunpigCoinView to SunpigCoinModel: each method starts one model request and sends its
 * reply to the view. The index, conversion, task-list and history replies all arrive at the same
 * onLoaded, so the view has to tell them apart itself. Score info goes to onScoreInfo and show
 * data goes to onShowBg. Successful replies are passed on only while isDataAvailable returns true,
 * and each error calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.coin;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

public class SunpigCoinPresenter extends BasePresenter<ISunpigCoinView> {
    /**
     * The model is also what getModel4Tag returns to the base presenter.
     */
    private SunpigCoinModel model = new SunpigCoinModel();

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * Loads the coin home data; its reply goes to onLoaded together with the other list replies.
     */
    void coinIndex() {
        model.coinIndex(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * The conversion reply also goes to onLoaded, so after a conversion the view gets the same
     * callback as a page load.
     */
    public void convertToCoin() {
        model.convertToCoin(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * The task list reply also arrives through onLoaded and not through a callback of its own.
     */
    public void tasksList() {
        model.tasksList(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * Only this request reports to onScoreInfo, so the view can handle the score reply apart from
     * the others.
     */
    public void gerMemberScoreInfo() {
        model.getMemberScoreInfo(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onScoreInfo(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

    /**
     * The show data has its own onShowBg callback, but its failure still goes through the shared
     * onFailed.
     */
    public void geShowBg() {
        model.getShowBg(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onShowBg(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }


    /**
     * page is passed to the model unchanged, and the model asks for 15 records per page.
     */
    public void history(int page) {
        model.history(page, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed();
            }
        });
    }

}
