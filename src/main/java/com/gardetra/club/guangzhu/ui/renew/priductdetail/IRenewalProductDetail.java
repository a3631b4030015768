/*
 * Screen callbacks receiving a loaded renewal product detail or a load failure.
 */
package com.gardetra.club.guangzhu.ui.renew.priductdetail;

import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean;

public interface IRenewalProductDetail {

    void onLoaded(RenewalProductDetailBean bean);

    void onFailed();

}
