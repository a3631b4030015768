/*
 * Generic view contract in which a view receives its presenter of type T through setPresenter.
 */
package com.gardetra.club.guangzhu.callback;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
