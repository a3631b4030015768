package com.gardetra.club.guangzhu.response;

/**
 * 会籍顾问
 */
public class AdvisorMode {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
