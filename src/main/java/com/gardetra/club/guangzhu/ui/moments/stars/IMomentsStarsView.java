/*
 * Callbacks through which the presenter hands a list response or a failure to the screen.
 */
package com.gardetra.club.guangzhu.ui.moments.stars;

import com.lzy.okgo.model.Response;

public interface IMomentsStarsView {
    void onLoaded(Response<String> response);

    void onFailed();
}
