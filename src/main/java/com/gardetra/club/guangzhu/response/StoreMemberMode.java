/*
 * Holds one member present at a store: nickname, headurl, sex and expendtime, all as strings.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 门店在场会员
 */
public class StoreMemberMode {

    private String nickname;

    private String headurl;

    private String sex;

    private String expendtime;
}
