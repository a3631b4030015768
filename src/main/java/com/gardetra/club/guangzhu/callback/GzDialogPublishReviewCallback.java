/*
 * Carries no result data; implementers only learn that publishing has finished.
 */
package com.gardetra.club.guangzhu.callback;

/**
 * function 评论弹窗发表完成回调
 */
public interface GzDialogPublishReviewCallback {
    void onPublished();
}
