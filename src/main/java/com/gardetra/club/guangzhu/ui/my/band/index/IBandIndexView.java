package com.gardetra.club.guangzhu.ui.my.band.index;

import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;
import com.lzy.okgo.model.Response;

/**
 * Description: MyBandIndexView下行接口
 */
public interface IBandIndexView {
    // 首次加载完毕
    void onLoaded(Response<String> response);

    // 历史7天数据上传结果
    void onHistoryUploaded(Response<String> response, BandSevenHistoryDataBean historyDataBean);

    // 加载失败
    void onLoadFailed();
}
