/*
 * Connects an IFmReserveView to FmClubReserveModel: each public method fires one request and
 * routes the answer back to the attached view. A success reaches the view only when
 * isDataAvailable() holds. An error is logged and its raw body is passed to onLoadFailed without
 * that check, so both callbacks expect a view attached through BasePresenter.
 */
package com.gardetra.club.guangzhu.fragment.club.reserve;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

/**
 * Describe: 预约页面控制器
 */
public class FmClubReservePresenter extends BasePresenter<IFmReserveView> {
    private static final String TAG = "FmClubReservePresenter";
    /**
     * Created once in the constructor and also exposed through getModel4Tag for BasePresenter.
     */
    private FmClubReserveModel model;

    public FmClubReservePresenter() {
        model = new FmClubReserveModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * 请求 团课/私教 预约列表
     *
     * @param type     1表示私教预约,其他表示团课预约
     * @param date     日期
     * @param buyId    私教所需课程buyId
     * @param coachId  私教所需教练id
     */
    public void reserveList(int type, String date, String buyId, String coachId) {
        model.reserveListData(type, date, buyId, coachId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The isDataAvailable guard decides whether the parsed view callback runs at all.
                if (isDataAvailable())
                    getMvpView().onListLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 预约列表Failed\n" + response.body());
                // Runs without the isDataAvailable guard used in onSuccess.
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    /**
     * 确认预约私教课程
     *
     * @param coachBuyId 教练课程包id
     * @param date       预约的时间
     */
    public void submitReserveCoach(String coachBuyId, String date) {
        // A successful response goes to the view's onCoachReserve; a failure shares onLoadFailed
        // with the list request.
        model.reserveCoach(coachBuyId, date, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onCoachReserve(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 预约私教Failed\n" + response.body());
                getMvpView().onLoadFailed(response.body());
            }
        });
    }
}
