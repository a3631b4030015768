/*
 * Receives member card detail results: the raw response, or a failure message.
 */
package com.gardetra.club.guangzhu.ui.product.huiji;

import com.lzy.okgo.model.Response;

public interface IMemberCardView {
    void onCardDetail(Response<String> response);

    void onFailed(String msg);
}
