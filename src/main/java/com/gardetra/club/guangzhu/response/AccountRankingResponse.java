package com.gardetra.club.guangzhu.response;

import java.util.List;
import org.xutils.http.annotation.HttpResponse;

/**
 * 排行榜：我的排名与卡路里，以及榜单
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountRankingResponse extends BaseResponse {

    private String headurl;

    private String nickname;

    private String levelname;

    private String mycalorie;

    private int myranking;

    private List<rankingMode> rankinglist;

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getMycalorie() {
        return mycalorie;
    }

    public void setMycalorie(String mycalorie) {
        this.mycalorie = mycalorie;
    }

    public int getMyranking() {
        return myranking;
    }

    public void setMyranking(int myranking) {
        this.myranking = myranking;
    }

    public List<rankingMode> getRankinglist() {
        return rankinglist;
    }

    public void setRankinglist(List<rankingMode> rankinglist) {
        this.rankinglist = rankinglist;
    }
}
