package com.gardetra.club.guangzhu.response;

import java.util.List;

/**
 * 教练的一条评价，quickappraiselist 是选中的快捷评价
 */
public class CoachAppraiselistMode {

    private String nickname;

    private String headurl;

    private String appraiselevel;

    private String appraisecon;

    private String regdate;

    private List<QuickAppraise> quickappraiselist;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getAppraiselevel() {
        return appraiselevel;
    }

    public void setAppraiselevel(String appraiselevel) {
        this.appraiselevel = appraiselevel;
    }

    public String getAppraisecon() {
        return appraisecon;
    }

    public void setAppraisecon(String appraisecon) {
        this.appraisecon = appraisecon;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public List<QuickAppraise> getQuickappraiselist() {
        return quickappraiselist;
    }

    public void setQuickappraiselist(List<QuickAppraise> quickappraiselist) {
        this.quickappraiselist = quickappraiselist;
    }

    public static class QuickAppraise {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
