/*
 * Wraps one selectable city name; the outer class only namespaces the nested City type.
 */
package com.gardetra.club.guangzhu.bean.automatic_renewal;

/**
 * 自动续费：可选城市
 */
public class RenewCityListBean
{

    public static class City
    {
        private String city;

        public String getCity()
        {
            return city;
        }
    }
}
