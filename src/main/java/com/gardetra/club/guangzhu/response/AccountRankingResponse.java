/*
 * Ranking answer read through JsonResponseParser that holds the member's avatar, nickname, level
 * name, calorie text and rank, plus the list of rankingMode rows.
 */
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
}
