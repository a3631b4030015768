/*
 * Read-only detail of one auto-renewal product: ids for the product, style and store, the
 * department name, three price strings, a memo, a message and the advisors a buyer can pick. No
 * field is initialized or set here, so each reads null until the object is filled reflectively.
 * Prices stay strings, so comparing price, minPrice and originalPrice needs parsing by the caller.
 */
package com.gardetra.club.guangzhu.bean.automatic_renewal;

import com.gardetra.club.guangzhu.bean.BaseRespose;
import java.util.List;

/**
 * 自动续费产品详情
 */
public class RenewalProductDetailBean extends BaseRespose
{
    private String productId;
    private String productName;
    private String appstyleId;
    private String storeId;
    private String departmentName;
    private String price;
    private String minPrice;
    private String originalPrice;
    private String memo;
    private String message;
    /**
     * Null, not empty, when absent, so check it before iterating.
     */
    private List<AdvisorRenewalListBean> advisorList; // 会籍顾问

    public String getProductId()
    {
        return productId;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getAppstyleId()
    {
        return appstyleId;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public String getDepartmentName()
    {
        return departmentName;
    }

    public String getPrice()
    {
        return price;
    }

    public String getMinPrice()
    {
        return minPrice;
    }

    public String getOriginalPrice()
    {
        return originalPrice;
    }

    public String getMemo()
    {
        return memo;
    }

    public String getMessage()
    {
        return message;
    }

    public List<AdvisorRenewalListBean> getAdvisorList()
    {
        return advisorList;
    }

    /**
     * Each advisor is an id paired with its display name.
     */
    public static class AdvisorRenewalListBean
    {
        private String advisorId;
        private String advisorName;

        public String getAdvisorId()
        {
            return advisorId;
        }

        public String getAdvisorName()
        {
            return advisorName;
        }
    }
}
