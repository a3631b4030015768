package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 列表数据放在 data 下：{status, msg, data: [...]}
 */
public class BaseDataListRespose<T> extends BaseRespose
{
    public List<T> data;

    public List<T> getDataList()
    {
        return data;
    }
}
