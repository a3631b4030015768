/*
 * Callbacks through which FmMineFavoLikePresenter hands a loaded page or a load failure to its
 * view.
 */
package com.gardetra.club.guangzhu.fragment.moments.likes;

import com.lzy.okgo.model.Response;

public interface IFmMineFavoLikeView {
    void onLoaded(Response<String> response);

    void onFailed();
}
