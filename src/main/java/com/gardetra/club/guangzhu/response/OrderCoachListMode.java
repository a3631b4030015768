/*
 * Holds one coach entry of an order listing: an id, display strings and a nested DateListBean of
 * seven string lists. Each field is read and written only through its own getter and setter, and
 * no method touches another field. The xUtils @HttpResponse annotation names JsonResponseParser as
 * the parser for responses typed as this class. OrderCoachListResponse uses this class as the
 * element type of its list.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderCoachListMode extends BaseResponse {

    private String coach_id;
    private String expendid;
    private String headurl;
    private String coachname;
    /**
     * times and price are held as text, so a caller doing arithmetic must parse them and cope with
     * null or non-numeric values itself.
     */
    private String times;
    private String mobile;
    private String price;
    /**
     * Stays null until setDateList is called, and the getter returns it as is, so callers must
     * check before reading any of its date slots.
     */
    private DateListBean dateList;

    public DateListBean getDateList() {
        return dateList;
    }

    public void setDateList(DateListBean dateList) {
        this.dateList = dateList;
    }

    public String getExpendid() {
        return expendid;
    }

    public void setExpendid(String expendid) {
        this.expendid = expendid;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getCoachname() {
        return coachname;
    }

    public void setCoachname(String coachname) {
        this.coachname = coachname;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    /**
     * Seven fixed, numbered slots rather than one collection: code that walks them must call each
     * numbered getter in turn. Any slot can be null when it was never set.
     */
    public static class DateListBean {
        private List<String> date1;
        private List<String> date2;
        private List<String> date3;
        private List<String> date4;
        private List<String> date5;
        private List<String> date6;
        private List<String> date7;

        /**
         * Each getter returns the stored list reference itself, so changes a caller makes to that
         * list are seen through this bean as well.
         */
        public List<String> getDate7() {
            return date7;
        }

        public void setDate7(List<String> date7) {
            this.date7 = date7;
        }

        public List<String> getDate6() {
            return date6;
        }

        public void setDate6(List<String> date6) {
            this.date6 = date6;
        }

        public List<String> getDate5() {
            return date5;
        }

        public void setDate5(List<String> date5) {
            this.date5 = date5;
        }

        public List<String> getDate4() {
            return date4;
        }

        public void setDate4(List<String> date4) {
            this.date4 = date4;
        }

        public List<String> getDate3() {
            return date3;
        }

        public void setDate3(List<String> date3) {
            this.date3 = date3;
        }

        public List<String> getDate2() {
            return date2;
        }

        public void setDate2(List<String> date2) {
            this.date2 = date2;
        }

        public List<String> getDate1() {
            return date1;
        }

        public void setDate1(List<String> date1) {
            this.date1 = date1;
        }
    }
}
