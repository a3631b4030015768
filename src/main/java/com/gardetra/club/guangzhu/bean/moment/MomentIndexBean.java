/*
 * Paged moment list response built on BaseListRespose that also carries a top block, read by
 * getTop.
 */
package com.gardetra.club.guangzhu.bean.moment;

import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.MomentUserIndexTopBean;

public class MomentIndexBean extends BaseListRespose<MomentsMainListBean> {
    private MomentUserIndexTopBean top;

    public MomentUserIndexTopBean getTop() {
        return top;
    }

    /**
     * Stores top; it is the setter that getTop reads from.
     */
    public void MomentUserIndexTopBean(MomentUserIndexTopBean top) {
        this.top = top;
    }
}
