/*
 * Callbacks the presenter uses to hand the screen a loaded response or a failure.
 */
package com.gardetra.club.guangzhu.ui.product.featured;

import com.lzy.okgo.model.Response;

/**
 * <pre>
 *     note   : 特色私教课
 * </pre>
 */
public interface IFeaturedCoachLessonView {

    void onLoaded(Response<String> response);

    void onFailed();
}
