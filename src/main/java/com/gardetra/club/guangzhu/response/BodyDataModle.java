/*
 * One page of measurement entries on top of BaseResponse. total and page are ints, measurelist
 * holds MeasureList items, and all three have plain accessors.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class BodyDataModle extends BaseResponse {

    private int total;
    private int page;

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The getter returns the stored list itself, so a caller that changes it changes this object.
     * The list stays null until it is set.
     */
    private List<MeasureList> measurelist;

    public List<MeasureList> getMeasurelist() {
        return measurelist;
    }

    public void setMeasurelist(List<MeasureList> measurelist) {
        this.measurelist = measurelist;
    }

}
