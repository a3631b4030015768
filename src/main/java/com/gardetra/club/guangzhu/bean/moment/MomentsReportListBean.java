/*
 * One report reason: an id and its display name, as public fields with no accessors.
 */
package com.gardetra.club.guangzhu.bean.moment;

/**
 * 举报类型
 */
public class MomentsReportListBean
{
    public String reportId;
    public String reportName;
}
