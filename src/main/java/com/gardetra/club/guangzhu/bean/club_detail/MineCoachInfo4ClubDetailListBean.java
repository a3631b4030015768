/*
 * One row of the member's private-coach lessons or leave records at a store, read through getters.
 * flag_empty is public and writable, so a list can insert a placeholder row set to -1, while rows
 * from the data leave it at 0. statusName is a separate string and is not derived from status
 * here.
 */
package com.gardetra.club.guangzhu.bean.club_detail;

/**
 * 我在门店的私教课 / 请假记录
 */
public class MineCoachInfo4ClubDetailListBean
{
    // -1: 空数据占位
    public int flag_empty;
    private String departmentName;
    private String startTime;
    private String startDate;
    private String endDate;
    private String submitDate;
    private int times; // 节数
    private int eachLeaved; // 请假天数
    private int status; // 1 已完成，2 已取消(会员)，3 已预约，4 待消课，5 已取消(私教)
    private String statusName;

    public String getDepartmentName()
    {
        return departmentName;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getSubmitDate()
    {
        return submitDate;
    }

    public int getTimes()
    {
        return times;
    }

    public int getEachLeaved()
    {
        return eachLeaved;
    }

    public int getStatus()
    {
        return status;
    }

    public String getStatusName()
    {
        return statusName;
    }
}
