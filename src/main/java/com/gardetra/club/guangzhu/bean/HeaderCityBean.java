/*
 * Holds the city shown at the top of a city picker as an id and a name, both settable so the
 * header can be updated in place.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 城市选择：列表头部的定位城市
 */
public class HeaderCityBean
{
    private long id;
    private String cityName;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }
}
