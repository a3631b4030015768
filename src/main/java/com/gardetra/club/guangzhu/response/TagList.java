package com.gardetra.club.guangzhu.response;

/**
 * 快捷评价标签
 */
public class TagList {

    private String id;

    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
