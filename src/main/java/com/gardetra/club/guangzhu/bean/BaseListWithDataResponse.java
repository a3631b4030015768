/*
 * Adds a typed list to BaseRespose, stored in field data but read and written through getList and
 * setList.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

public class BaseListWithDataResponse<E> extends BaseRespose
{
    private List<E> data;

    public List<E> getList()
    {
        return data;
    }

    public void setList(List<E> mlist)
    {
        data = mlist;
    }

}
