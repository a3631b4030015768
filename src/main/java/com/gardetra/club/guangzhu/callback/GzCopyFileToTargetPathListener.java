/*
 * Completion passes the copied target File, while failure carries no detail about the cause.
 */
package com.gardetra.club.guangzhu.callback;

import java.io.File;

/**
 * 文件拷贝完成后的回调
 */
public interface GzCopyFileToTargetPathListener {
    void onCompleted(File targetFile);

    void onFailed();
}
