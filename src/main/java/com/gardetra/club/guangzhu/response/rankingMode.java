/*
 * Holds one ranking row; calorie is an int here, while mycalorie in AccountRankingResponse is
 * text.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 排行榜的一行
 */
public class rankingMode {

    private String headurl;

    private String nickName;

    private String sex;

    private String levelname;

    private int calorie;
}
