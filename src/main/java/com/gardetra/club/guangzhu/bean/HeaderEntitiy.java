/*
 * A CityEntity subclass that adds a HeaderCityBean list, stored and returned by reference and null
 * after the no-argument constructor.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

public class HeaderEntitiy extends CityEntity {
    private List<HeaderCityBean> headerCitys;

    public HeaderEntitiy(List<HeaderCityBean> headerCitys) {
        this.headerCitys = headerCitys;
    }

    public HeaderEntitiy() {
    }

    public List<HeaderCityBean> getHeaderCitys() {
        return headerCitys;
    }

    public void setHeaderCitys(List<HeaderCityBean> headerCitys) {
        this.headerCitys = headerCitys;
    }
}
