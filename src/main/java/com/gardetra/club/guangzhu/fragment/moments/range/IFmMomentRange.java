/*
 * Callback contract for a view that receives either a raw string response or a failure signal.
 */
package com.gardetra.club.guangzhu.fragment.moments.range;

import com.lzy.okgo.model.Response;

public interface IFmMomentRange {
    void onLoaded(Response<String> response);

    void onFailed();
}
