/*
 * Signals the end of a load so that paging may resume.
 */
package com.gardetra.club.guangzhu.widget;

public interface GzLazyRvLoadFinishedCallBack {

    void loadFinish(Object tag);
}
