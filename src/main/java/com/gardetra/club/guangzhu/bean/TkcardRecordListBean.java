/*
 * Describes one entry of a card record list: when it was used, a text, an income or expense type
 * and an amount. empty_flag separates real entries from blank filler ones.
 */
package com.gardetra.club.guangzhu.bean;

public class TkcardRecordListBean {
    /**
     * Defaults to 0, so an entry reads as real data unless marked as filler with 1.
     */
    private int empty_flag;// 0为默认情况数据 1为填充空白情况数据
    private String useddate;// 使用时间
    private String info;
    private int type;//  1:为收入 2:为支出
    /**
     * Whether the amount counts as income or expense comes from type, not from this field. Unset,
     * it reads 0.0.
     */
    private double money;

    public int getEmpty_flag() {
        return empty_flag;
    }

    public void setEmpty_flag(int empty_flag) {
        this.empty_flag = empty_flag;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getUseddate() {
        return useddate;
    }

    public void setUseddate(String useddate) {
        this.useddate = useddate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
