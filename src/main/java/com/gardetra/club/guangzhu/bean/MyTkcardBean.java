/*
 * Holds the group-lesson card balance and a list of card entries, each with a price and a card id;
 * only the entry price has a setter, so callers can override it after parsing.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 我的团课卡
 */
public class MyTkcardBean extends BaseRespose
{
    private double balance; // 团课卡余额
    private List<ListBean> list;

    public double getBalance()
    {
        return balance;
    }

    public List<ListBean> getList()
    {
        return list;
    }

    public static class ListBean
    {
        private double price; // 次卡价格
        private String groupcardId; // 团课卡id

        public double getPrice()
        {
            return price;
        }

        public void setPrice(double price)
        {
            this.price = price;
        }

        public String getGroupcardId()
        {
            return groupcardId;
        }
    }
}
