/*
 * One body test record in the history list. The measured values have getters only. showDate and
 * flag_empty also have setters, so each row can carry its own display state apart from the server
 * data.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 体测历史
 */
public class BodyHistoryDataListBean
{
    private String testid;
    private String date;
    private double weight;
    private double gslm; // 骨骼肌
    private double pbf; // 体脂率
    private double bmi;
    private double ffm; // 脂肪 kg
    private double fslm; // 肌肉 kg
    /**
     * False until setShowDate is called, so by default no row shows its date.
     */
    private boolean showDate; // 列表中是否显示日期
    /**
     * An int field starts at 0 when setFlag_empty is never called; only -1 has a meaning given
     * here.
     */
    private int flag_empty; // -1: 空数据占位

    public String getTestid()
    {
        return testid;
    }

    /**
     * getTestId and getTestid both return the same testid field, so either name gives the same
     * value.
     */
    public String getTestId()
    {
        return testid;
    }

    public String getDate()
    {
        return date;
    }

    public double getWeight()
    {
        return weight;
    }

    public double getGslm()
    {
        return gslm;
    }

    public double getPbf()
    {
        return pbf;
    }

    public double getBmi()
    {
        return bmi;
    }

    public double getFfm()
    {
        return ffm;
    }

    public double getFslm()
    {
        return fslm;
    }

    public boolean isShowDate()
    {
        return showDate;
    }

    public void setShowDate(boolean showDate)
    {
        this.showDate = showDate;
    }

    public int getFlag_empty()
    {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty)
    {
        this.flag_empty = flag_empty;
    }
}
