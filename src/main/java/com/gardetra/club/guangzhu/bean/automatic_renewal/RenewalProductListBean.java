/*
 * Read-only list of auto-renewal products, each with style and store ids, a name and two price
 * strings. ListBean has the only setter here, for emptyFlag, so a caller can turn an item into the
 * -1 placeholder that a list view shows when there is no data. An item that is never marked keeps
 * 0.
 */
package com.gardetra.club.guangzhu.bean.automatic_renewal;

import com.gardetra.club.guangzhu.bean.BaseRespose;
import java.util.List;

/**
 * 自动续费产品列表
 */
public class RenewalProductListBean extends BaseRespose
{
    /**
     * Null, not empty, when the data has no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList()
    {
        return list;
    }

    public static class ListBean
    {
        private String appstyleId;
        private String storeId;
        private String productName;
        private String minPrice;
        private String originalPrice;
        private int emptyFlag; // -1: 空数据占位

        public String getAppstyleId()
        {
            return appstyleId;
        }

        public String getStoreId()
        {
            return storeId;
        }

        public String getProductName()
        {
            return productName;
        }

        public String getMinPrice()
        {
            return minPrice;
        }

        public String getOriginalPrice()
        {
            return originalPrice;
        }

        public int getEmptyFlag()
        {
            return emptyFlag;
        }

        public void setEmptyFlag(int emptyFlag)
        {
            this.emptyFlag = emptyFlag;
        }
    }
}
