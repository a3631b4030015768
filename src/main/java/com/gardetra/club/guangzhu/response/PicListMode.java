/*
 * Holds one picture as a picurl and a picfilename, both strings.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 图片
 */
public class PicListMode {

    private String picurl;

    private String picfilename;
}
