package com.gardetra.club.guangzhu.entity;

/**
 * EventBus 事件：选定的起止时间，loadingData 是否要重新加载
 */
public class EventClass {

    private String starttime;

    private String endtime;

    private boolean loadingData;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public boolean isLoadingData() {
        return loadingData;
    }

    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
    }
}
