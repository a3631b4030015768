/*
 * Holds a classroom name and its seat list, leaving the seat type to the caller as T.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 团课选座
 */
public class SeatSelectDetailBean<T> extends BaseRespose
{
    private String classRoomName;
    private List<T> list; // 座位

    public String getClassRoomName()
    {
        return classRoomName;
    }

    public List<T> getList()
    {
        return list;
    }
}
