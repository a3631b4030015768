/*
 * Callbacks that report either the raw string response or a failure type.
 */
package com.gardetra.club.guangzhu.fragment.club.level;

import com.lzy.okgo.model.Response;

public interface IFmLevelDetailView {
    void onLoaded(Response<String> resp);

    void onLoadFailed(String errType);
}
