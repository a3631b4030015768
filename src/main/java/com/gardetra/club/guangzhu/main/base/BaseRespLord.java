package com.gardetra.club.guangzhu.main.base;

import java.util.List;

/**
 * 返回的外层：status 为 0 表示成功，msg 为提示，dataList 为数据列表（类型由 T 给出）
 */
public class BaseRespLord<T> {

    private int status;
    private String msg;
    private List<T> dataList;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getDataList() {
        return dataList;
    }
}
