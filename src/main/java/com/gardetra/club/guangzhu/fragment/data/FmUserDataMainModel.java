/*
 * Builds and sends the POST requests behind the data screens: the data home, cumulative expend,
 * body-test home, row detail and test history. Each method starts a new request chain from
 * GzOkgo.instance(), adds the user id read from GzSpUtil plus its own parameters and a tips label,
 * then posts to an endpoint held in GzConfig. The raw response goes to the caller's callback. The
 * overloads taking a GzStringCallback also attach getTag() to the request; those taking a plain
 * StringCallback do not.
 */
package com.gardetra.club.guangzhu.fragment.data;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FmUserDataMainModel extends BaseModel {
    // 首页 累计消耗
    public void expendDataMain(StringCallback callback) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        GzOkgo.instance()
                .tips("[数据] 累计消耗 首页")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().DATA_EXPEND_MAIN, callback);
    }

    /**
     * 数据首页
     */
    public void expendDataMain(GzStringCallback callback) {
        // Shares its name with the method above, so the callback type picks the endpoint: a
        // GzStringCallback selects the data-home endpoint, and a plain StringCallback selects the
        // cumulative-expend one.
        GzOkgo.instance()
                .tips("[数据] 数据首页181226")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().DATA_USER_DATA_HOME, callback);
    }

    /**
     * 体测数据 首页
     */
    public void bodyDataMain(String testDate, String testId, StringCallback callback) {
        GzOkgo.instance()
                .tips("[数据] 体测数据 首页")
                .params("userId", GzSpUtil.instance().userId())
                .params("testId", testId)
                .post(GzConfig.instance().DATA_BODY_MAIN, callback);
    }

    /**
     * 体测数据 列表 展开
     */
    public void bodyDataListUnfold(String testType, String testId, StringCallback callback) {
        // The argument testType is sent under the key "type", and testId is sent under the key
        // "testType".
        GzOkgo.instance()
                .params("type", testType)
                .params("testType", testId)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[数据] 体测数据 展开")
                .post(GzConfig.instance().DATA_BODY_MAIN_LIST_UNFOLD, callback);
    }

    /**
     * 体测数据 其他数据
     */
    public void bodyDataListOther(String testId, String testDate, StringCallback callback) {
        // Here the type parameter is fixed to "0", while the unfold request takes it from the
        // caller.
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("type", "0")
                .params("testId", testId)
                .tips("[数据] 体测数据 其他数据")
                .post(GzConfig.instance().DATA_BODY_MAIN_LIST_OTHER, callback);
    }

    /**
     * 体测 --> 体测详情
     */
    public void bodyMeasure190313(String testingId, GzStringCallback callback) {
        GzOkgo.instance()
                .tag(getTag())
                .tips("[体测] 体测详情")
                .params("testId", testingId)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().DATA_BM_DETAIL_190313, callback);
    }

    /**
     * 体测 --> 体测历史
     */
    public void bodyMeasureHistory190313(int page, GzStringCallback callback) {
        // History is fetched 50 records per page; page is passed through unchanged, so its
        // numbering base is whatever the server expects.
        GzOkgo.instance()
                .tag(getTag())
                .tips("[体测] 体测历史")
                .params("userId", GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", 50)
                .post(GzConfig.instance().DATA_BM_HISTORY_190313, callback);
    }
}
