/*
 * Holds one quick appraisal tag with string id and title and an int isuse flag.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 快捷评价标签：isuse 为 1 时已选
 */
public class TagList {

    private String id;

    private String title;

    private int isuse;
}
