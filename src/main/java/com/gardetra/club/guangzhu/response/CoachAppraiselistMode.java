/*
 * Holds one appraisal of a coach: the reviewer's nickname and headurl, appraiselevel, appraisecon
 * and regdate, all as strings, plus a list of QuickAppraise entries.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

/**
 * 教练的一条评价，quickappraiselist 是选中的快捷评价
 */
public class CoachAppraiselistMode {

    private String nickname;

    private String headurl;

    /**
     * appraiselevel is kept as text, not as a number.
     */
    private String appraiselevel;

    private String appraisecon;

    private String regdate;

    private List<QuickAppraise> quickappraiselist;

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getAppraiselevel() {
        return appraiselevel;
    }

    public String getAppraisecon() {
        return appraisecon;
    }

    public String getRegdate() {
        return regdate;
    }

    public List<QuickAppraise> getQuickappraiselist() {
        return quickappraiselist;
    }

    /**
     * Nested as static, so it keeps no reference to an enclosing CoachAppraiselistMode and carries
     * only its content string.
     */
    public static class QuickAppraise {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
