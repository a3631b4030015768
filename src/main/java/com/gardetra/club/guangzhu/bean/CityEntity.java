package com.gardetra.club.guangzhu.bean;

import com.gardetra.club.guangzhu.widget.select_city.IndexableEntity;

/**
 * 城市选择：可索引的城市
 */
public class CityEntity implements IndexableEntity
{
    private String city;
    private String name; // 列表显示的名称
    private String fieldIndex;
    private String pinyin;

    public String getCity()
    {
        return city;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getFieldIndexBy()
    {
        return fieldIndex == null ? "" : fieldIndex;
    }

    @Override
    public void setFieldIndexBy(String indexField)
    {
        this.fieldIndex = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin)
    {
        this.pinyin = pinyin;
    }
}
