/*
 * Builds the band detail requests on the shared GzOkgo builder. Each method sets a log tip, tags
 * the request with the model's tag, and adds the stored user id plus its own fields. It then posts
 * to an endpoint taken from GzConfig. A boolean flag chooses the endpoint and tip, so one method
 * serves steps or sleep and another serves heart rate or blood pressure. Responses go straight to
 * the caller's callback, and the class declares no fields of its own.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

/**
 * 手环详细数据的请求：步数、睡眠、心率、血压
 */
public class BandDataModel extends BaseModel {
    /**
     * 截止到 date(yyyy-MM-dd) 的七天步数或睡眠
     */
    void weekData(boolean isSleep, String date, GzStringCallback callback) {
        // The date string is sent exactly as given; BandDataPresenter passes it already formatted
        // as yyyy-MM-dd. isSleep true selects the sleep endpoint and tip, false the steps ones.
        GzOkgo.instance()
                .tips(isSleep ? "[手环] 睡眠记录" : "[手环] 步数记录")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .params("date", date)
                .post(isSleep ? GzConfig.instance().BAND_SLEEP_DETAIL : GzConfig.instance().BAND_STEPS_DETAIL, callback);
    }

    /**
     * 心率或血压记录，分页
     */
    void measureList(boolean isBlood, int page, GzStringCallback callback) {
        // The page number is sent as an int without any change. isBlood true selects the blood
        // pressure list, false the heart rate list.
        GzOkgo.instance()
                .tips(isBlood ? "[手环] 血压记录" : "[手环] 心率记录")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .params("page", page)
                .post(isBlood ? GzConfig.instance().BAND_BLOOD_LIST : GzConfig.instance().BAND_HEART_RATE_LIST, callback);
    }

    /**
     * 上传心率：hearts 为单次结果，或实时测量的多个结果 "72,75,"
     */
    void uploadHeartRate(String hearts, String date, String endDate, GzStringCallback callback) {
        // hearts is sent unchanged, so a multi-value string such as "72,75," keeps its trailing
        // comma. date and endDate are separate fields and are both always sent.
        GzOkgo.instance()
                .tips("[手环] 心率上传")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .params("hearts", hearts)
                .params("date", date)
                .params("endDate", endDate)
                .post(GzConfig.instance().BAND_HEART_RATE_UPLOAD, callback);
    }

    /**
     * Sends one blood pressure reading: high and low go as highBlood and lowBlood, together with
     * the reading's date.
     */
    void uploadBlood(int high, int low, String date, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[手环] 血压上传")
                .tag(getTag())
                .params("userId", GzSpUtil.instance().userId())
                .params("highBlood", high)
                .params("lowBlood", low)
                .params("date", date)
                .post(GzConfig.instance().BAND_BLOOD_UPLOAD, callback);
    }
}
