/*
 * Empty marker interface for presenters; it declares no methods to implement.
 */
package com.gardetra.club.guangzhu.callback;

public interface BasePresenter {
}
