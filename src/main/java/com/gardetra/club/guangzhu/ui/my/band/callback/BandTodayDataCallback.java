/*
 * Delivers today's band data as a BandBasicDataBean, or calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

import com.gardetra.club.guangzhu.bean.band.BandBasicDataBean;

/**
 * 获取手环今日的数据
 **/
public interface BandTodayDataCallback extends BandBaseCallback {
    void onSuccess(BandBasicDataBean basicDataBean);
}
