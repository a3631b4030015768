/*
 * Wraps an array payload of T, read from the list field, beside the inherited status and msg.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 列表数据：{status, msg, list: [...]}
 */
public class BaseListRespose<T> extends BaseRespose
{
    public List<T> list;

    public List<T> getList()
    {
        return list;
    }
}
