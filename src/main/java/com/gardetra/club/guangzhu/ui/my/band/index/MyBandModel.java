/*
 * Sends band requests through a shared request helper and reports results through the caller's
 * callback. One request fetches main data for the current user id. The other uploads one day's
 * history record as string form parameters.
 */
package com.gardetra.club.guangzhu.ui.my.band.index;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyBandModel extends BaseModel {
    // 获取主信息
    void bandMain(GzStringCallback callback) {
        // The user id is read on every call and not kept in this model.
        GzOkgo.instance().tips("[手环] 主数据")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().BAND_MAIN_DATA, callback);
    }

    // 上传七天历史数据
    void historyData(BandSevenHistoryDataBean bean, GzStringCallback callback) {
        // If any date part equals one of these values, the method returns without posting and
        // without invoking the callback, so the caller gets no response for that record.
        if (bean.year == 65535 || bean.month == 255 || bean.dayOfMonth == 255) return;

        Map<String, String> params = new HashMap<>();

        params.put("userId", GzSpUtil.instance().userId());
        // Parts are not zero-padded: month 3 and day 5 end the string as "-3-5". The locale has no
        // effect on %s output.
        params.put("date", String.format(Locale.CHINA,
                "%s-%s-%s",
                bean.year,
                bean.month,
                bean.dayOfMonth));
        // Concatenating with "" turns each numeric field into its decimal string.
        params.put("steps", "" + bean.stepsSum);
        params.put("distance", "" + bean.distance);
        params.put("calorie", "" + bean.caloria);
        // sportTime is sent under the key sportDate.
        params.put("sportDate", "" + bean.sportTime);
        params.put("deepSleep", "" + bean.depthSleep);
        params.put("lightSleep", "" + bean.lightSleep);

        GzOkgo.instance().tips("七日数据上传")
                .post(GzConfig.instance().BAND_HISTORY_DATA_UPLOAD, params, callback);
    }
}
