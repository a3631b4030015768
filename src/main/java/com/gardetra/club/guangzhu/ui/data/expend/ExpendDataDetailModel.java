/*
 * Builds the network requests for the expend data screens. The four chart methods share detail(),
 * which posts the date and the stored userId through OkGo to the DOMAIN prefix plus a per-mode
 * path. The list and detail methods go through the GzOkgo builder with paging, a count, a tips
 * label and mostly the model's tag, and they pass config paths without the DOMAIN prefix. Every
 * method is fire-and-forget: results arrive only through the callback passed in.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

public class ExpendDataDetailModel extends BaseModel {

    void coachDataDetail(String targetDate, StringCallback callback) {
        detail(GzConfig.instance().DOMAIN + GzConfig.instance().DATA_EXPEND_COACH, targetDate, callback);
    }

    void tuankeDataDetail(String targetDate, StringCallback callback) {
        detail(GzConfig.instance().DOMAIN + GzConfig.instance().DATA_EXPEND_TUANKE, targetDate, callback);
    }

    void noOyxDataDetail(String targetDate, StringCallback callback) {
        detail(GzConfig.instance().DOMAIN + GzConfig.instance().DATA_EXPEND_NO_OYX, targetDate, callback);
    }

    void oyxDataDetail(String targetDate, StringCallback callback) {
        detail(GzConfig.instance().DOMAIN + GzConfig.instance().DATA_EXPEND_OYX, targetDate, callback);
    }

    /**
     * The request is asynchronous. It sets no tag, so it cannot be cancelled through getTag() the
     * way the GzOkgo requests can.
     */
    private void detail(String url, String targetDate, StringCallback callback) {
        OkGo.<String>post(url)
                .params("date", targetDate)
                .params("userId", GzSpUtil.instance().userId())
                .execute(callback);
    }

    /**
     * page is sent as a string and num is fixed at 100. type is empty for the four plain detail
     * methods and a number as text for the 181228 variants (type 2 is sent as "2").
     */
    void detailPlus(int page, String tips, String url, String type, StringCallback callback) {
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("page", String.valueOf(page))
                .params("num", 100)
                .params("type", type)
                .tag(getTag())
                .tips(tips)
                .post(url, callback);
    }

    /**
     * The four wrappers below differ only in their tips label and path, and all send an empty
     * type.
     */
    void detailNoOyx(int page, StringCallback callback) {
        detailPlus(page, "无氧运动  消耗数据", GzConfig.instance().DATA_DETAIL_EXPEND_NO_OYX, "", callback);
    }

    void detailOyx(int page, StringCallback callback) {
        detailPlus(page, "有氧运动  消耗数据", GzConfig.instance().DATA_DETAIL_EXPEND_OYX, "", callback);
    }

    void detailTuanke(int page, StringCallback callback) {
        detailPlus(page, "团课  消耗数据", GzConfig.instance().DATA_DETAIL_EXPEND_TUANKE, "", callback);
    }

    void detailCoach(int page, StringCallback callback) {
        detailPlus(page, "私教  消耗数据", GzConfig.instance().DATA_DETAIL_EXPEND_COACH, "", callback);
    }

    /**
     * Unlike its neighbours, this request asks for 7 rows per page, sets no tag and sends page as
     * an int.
     */
    void noOyxInDetail(int page, String deviceNo, String dateStr, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("无氧运动 器械使用详情")
                .params("page", page)
                .params("num", 7)
                .params("deviceNo", deviceNo)
                .params("dateStr", dateStr)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().DATA_DETAIL_EXPEND_NO_OYX_DETEAIL, callback);
    }

    /**
     * Page is fixed at 1 with 100 rows, so a single call covers at most 100 entries.
     */
    void noOyxInDetail181228(String deviceNo, String dateStr, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("无氧运动 器械使用详情")
                .tag(getTag())
                .params("page", 1)
                .params("num", 100)
                .params("deviceNo", deviceNo)
                .params("dateStr", dateStr)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().DATA_DETAIL_NOYX_GROUP_181228, callback);
    }

    /**
     * type is converted to text before reaching detailPlus, which sends it as the "type"
     * parameter.
     */
    void oyxDetail181228(int page, int type, GzStringCallback callback) {
        detailPlus(page, "[数据] 有氧运动详情", GzConfig.instance().DATA_DETAIL_OYX_181228, String.valueOf(type), callback);
    }

    void noyxDetail181228(int page, int type, GzStringCallback callback) {
        detailPlus(page, "[数据] 无氧运动详情", GzConfig.instance().DATA_DETAIL_NOYX_181228, String.valueOf(type), callback);
    }

    void tuankeDetail181228(int page, int type, GzStringCallback callback) {
        detailPlus(page, "[数据] 团课详情", GzConfig.instance().DATA_DETAIL_TUANKE_181228, String.valueOf(type), callback);
    }

    void coachDetail181228(int page, int type, GzStringCallback callback) {
        detailPlus(page, "[数据] 私教详情", GzConfig.instance().DATA_DETAIL_COACH_181228, String.valueOf(type), callback);
    }

    /**
     * Asks for 50 rows per page and sends type as an int rather than a string.
     */
    void history181228(int page, int type, GzStringCallback callback) {
        GzOkgo.instance()
                .tips("[数据] 运动历史")
                .tag(getTag())
                .params("page", page)
                .params("num", 50)
                .params("type", type)
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().DATA_HISTORY_181228, callback);
    }


}
