package com.gardetra.club.guangzhu.response;

/**
 * 快捷评价标签：isuse 为 1 时已选
 */
public class TagList {

    private String id;

    private String title;

    private int isuse;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }
}
