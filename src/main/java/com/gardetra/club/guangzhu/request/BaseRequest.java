package com.gardetra.club.guangzhu.request;

/**
 * 分页请求：第 page 页，每页 num 条
 */
public class BaseRequest {

    private int page;

    private int num;

    public int getPage() {
        return page;
    }

    public int getNum() {
        return num;
    }
}
