/*
 * Callbacks a screen implements to receive a raw string response or a failure.
 */
package com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson;

import com.lzy.okgo.model.Response;

public interface IRefineCoachLessonView {
    void onLoaded(Response<String> response);

    void onFailed();
}
