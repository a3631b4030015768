/*
 * Base class for presenters that hold their view, which must be an Activity or a Fragment,
 * together with a Context and the view's simple class name. attach() must run before context or
 * getClzName() is used, and it stamps that class name as the tag of the model returned by
 * getModel4Tag(). destroyView() clears only the view reference, so context still points at the
 * Activity.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BasePresenter<T> {

    public Context context;
    private T mvpView;
    private String clzName;

    /*attach one view */

    /**
     * This method is used attach View between Presenter(Logic) and View
     *
     * @param mvpView The Mvp View: Activity Fragment
     */
    public void attach(T mvpView) {
        this.mvpView = mvpView;
        if (mvpView instanceof Activity) {
            this.context = (Context) mvpView;
            this.clzName = mvpView.getClass().getSimpleName();
        } else if (mvpView instanceof Fragment) {
            // getActivity() is null for a fragment that is not attached yet; context then becomes
            // null and the model tag is not set.
            this.context = ((Fragment) mvpView).getActivity();
            this.clzName = mvpView.getClass().getSimpleName();
        } else {
            throw new IllegalStateException("The MvpView is not child of [Context]");
        }
        if (context != null) {
            BaseModel model4Tag = getModel4Tag();
            if (model4Tag != null)
                // 绑定模型的tag
                model4Tag.attachTag(clzName);
        }
    }

    public void destroyView() {
        this.mvpView = null;
    }

    public T getMvpView() {
        return mvpView;
    }

    /**
     * 返回需要绑定tag的模型
     *
     * @return 模型，可为null
     */
    public abstract BaseModel getModel4Tag();

    public String getClzName() {
        return clzName;
    }
}
