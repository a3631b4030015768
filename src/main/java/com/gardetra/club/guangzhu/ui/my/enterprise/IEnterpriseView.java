/*
 * Callback contract for enterprise screens: either a loaded response or a failure with no details.
 */
package com.gardetra.club.guangzhu.ui.my.enterprise;

import com.lzy.okgo.model.Response;

public interface IEnterpriseView {
    void onLoaded(Response<String> response);

    void onFailed();
}
