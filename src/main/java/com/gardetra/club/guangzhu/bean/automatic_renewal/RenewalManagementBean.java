/*
 * Read-only view of one auto-renewal subscription: the member's nickname and avatar, the
 * subscribed card, the next charge price and date, and the start date. The outer class only
 * namespaces MapBean. Every field is a string, so prices and dates reach callers unparsed.
 */
package com.gardetra.club.guangzhu.bean.automatic_renewal;

/**
 * 自动续费管理
 */
public class RenewalManagementBean
{

    public static class MapBean
    {
        private String nickname;
        private String picurl;
        private String shipcardName; // 订阅的会籍卡
        private String nextprice; // 下次续费价格
        private String nextdate;
        private String regdate; // 开通时间

        public String getNickname()
        {
            return nickname;
        }

        public String getPicurl()
        {
            return picurl;
        }

        public String getShipcardName()
        {
            return shipcardName;
        }

        public String getNextprice()
        {
            return nextprice;
        }

        public String getNextdate()
        {
            return nextdate;
        }

        public String getRegdate()
        {
            return regdate;
        }
    }
}
