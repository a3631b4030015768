package com.gardetra.club.guangzhu.bean.moment;

/**
 * 举报类型
 */
public class MomentsReportListBean
{
    private String reportId;
    private String reportName;

    public String getReportId()
    {
        return reportId;
    }

    public String getReportName()
    {
        return reportName;
    }
}
