/*
 * City entry for an indexed list. name is both the text shown and the field the index reads, so
 * setFieldIndexBy overwrites name itself. The pinyin for that name arrives through
 * setFieldPinyinIndexBy.
 */
package com.gardetra.club.guangzhu.bean;

import com.gardetra.club.guangzhu.widget.select_city.IndexableEntity;

/**
 * 城市选择：有门店的城市（city 来自服务器，name 为列表显示和索引的名称）
 */
public class CityEntity implements IndexableEntity {
    private String city;
    private String name;
    /**
     * Null until setFieldPinyinIndexBy is called; it has no other setter.
     */
    private String pinyin;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Replaces name directly, so getName returns the new index text afterwards.
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
