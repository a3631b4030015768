/*
 * Adds to BaseRespose one payload of generic type T, returned exactly as set.
 */
package com.gardetra.club.guangzhu.bean;

public class BaseMapRespose<T> extends BaseRespose
{
    private T map;

    public T getMap()
    {
        return map;
    }

    public void setMap(T map)
    {
        this.map = map;
    }
}
