package com.gardetra.club.guangzhu.ui.my.band.callback;

/**
 * 睡眠数据
 **/
public interface BandSleepDataCallback {
}
