/*
 * Drives the body-data tab: it fetches the main body data, the expanded detail for one result row,
 * and extra data for one row, each through FmUserDataMainModel. Every success goes to the
 * IFmUserDataBodyView only while isDataAvailable() holds, and row results carry the row position
 * they belong to. Every error calls onError with that position, or with -1 for the main load.
 */
package com.gardetra.club.guangzhu.fragment.data;

import android.text.TextUtils;

import com.gardetra.club.guangzhu.bean.FmUserDataBodyBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

public class FmUserDataBodyPresenter extends BasePresenter<IFmUserDataBodyView> {
    private static final String TAG = "FmUserDataBodyPresenter";
    private FmUserDataMainModel model;

    public FmUserDataBodyPresenter() {
        this.model = new FmUserDataMainModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void bodyDataMain(String protrait_id, String type) {
        model.bodyDataMain(protrait_id, type, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                GzLog.e(TAG, "onSuccess: 体测数据 首页\n" + response.body());
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 体测数据 Failed\n" + response.body());
                // -1 stands for the main load, as opposed to the row positions passed by the two
                // row requests below.
                getMvpView().onError(-1);
            }
        });
    }

    /**
     * Turns the row's valueInfo label into a flag: the label checked first gives "2", the one
     * checked second gives "0", and an empty or any other label keeps "1".
     */
    public void bodyDataListUnfold(FmUserDataBodyBean.DataBean.ResultListBean bean, int expandPosition) {
        String showFlag = bean.getValueInfo();
        String flag = "1";
        if (!TextUtils.isEmpty(showFlag)) {
            if (showFlag.equals("偏高"))
                flag = "2";
            else if (showFlag.equals("偏低"))
                flag = "0";
        }

        // The callback keeps expandPosition, so the view knows which row a reply or failure
        // belongs to.
        model.bodyDataListUnfold(flag, bean.getType(), new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                GzLog.e(TAG, "onSuccess: 体测数据 列表展开\n" + response.body());
                if (isDataAvailable())
                    getMvpView().onLoadedUnfold(response, expandPosition);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 体测数据 展开失败Failed\n" + response.body());
                getMvpView().onError(expandPosition);
            }
        });
    }

    /**
     * Like bodyDataListUnfold, it keeps adapterPosition in the callback so that results and
     * failures go back to the row that asked.
     */
    public void bodyDataOther(String porImg, String emporId, int adapterPosition) {
        model.bodyDataListOther(porImg, emporId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                GzLog.e(TAG, "onSuccess: 体测数据 [一代体测仪] 其他数据\n" + response.body());
                if (isDataAvailable())
                    getMvpView().onLoadedOther(response, adapterPosition);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 体测数据 [一代体测仪] 其他数据 Failed\n" + response.body());
                getMvpView().onError(adapterPosition);
            }
        });
    }
}
