/*
 * Wraps a single object payload of type T in data, beside the inherited status and msg.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 对象数据：{status, msg, data: {...}}
 */
public class BaseDataRespose<T> extends BaseRespose
{
    public T data;

    public T getData()
    {
        return data;
    }
}
