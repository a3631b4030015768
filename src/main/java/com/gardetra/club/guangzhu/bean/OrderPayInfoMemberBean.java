/*
 * Holds the membership-card purchase summary: card identity and type, the store, price, red packet
 * counts and balance, and the advisors the buyer can pick. Setters cover the card fields, store
 * name, price and redPacket. The coupon counts, storeId and advisor list are read-only after
 * parsing.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 会籍卡购买信息
 */
public class OrderPayInfoMemberBean extends BaseRespose
{
    private String membershipId;
    private String membershipName;
    private String membershipType;
    private String storeId;
    private String storeName;
    /**
     * price and redPacket are doubles held separately; this class computes no net amount.
     */
    private double price;
    /**
     * couponNum and unCouponNum are separate counts; neither is derived from the other here.
     */
    private int couponNum; // 可用红包券个数
    private int unCouponNum; // 不可用红包券个数
    private double redPacket; // 可用余额
    /**
     * When unassigned, this is null rather than an empty list, so check before iterating.
     */
    private List<AdvisorListBean> advisorList; // 会籍顾问

    public String getMembershipId()
    {
        return membershipId;
    }

    public void setMembershipId(String membershipId)
    {
        this.membershipId = membershipId;
    }

    public String getMembershipName()
    {
        return membershipName;
    }

    public void setMembershipName(String membershipName)
    {
        this.membershipName = membershipName;
    }

    public String getMembershipType()
    {
        return membershipType;
    }

    public void setMembershipType(String membershipType)
    {
        this.membershipType = membershipType;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public int getCouponNum()
    {
        return couponNum;
    }

    public int getUnCouponNum()
    {
        return unCouponNum;
    }

    public double getRedPacket()
    {
        return redPacket;
    }

    public void setRedPacket(double redPacket)
    {
        this.redPacket = redPacket;
    }

    public List<AdvisorListBean> getAdvisorList()
    {
        return advisorList;
    }

    /**
     * One selectable advisor; advisorId identifies the pick and advisorName labels it.
     */
    public static class AdvisorListBean
    {
        private String advisorId;
        private String advisorName;

        public String getAdvisorId()
        {
            return advisorId;
        }

        public String getAdvisorName()
        {
            return advisorName;
        }
    }
}
