/*
 * Reports the outcome of an asset copy: the local file path on success, or a failure with no
 * detail.
 */
package com.gardetra.club.guangzhu.callback;

/**
 * 资产文件录入回调
 */
public interface GzAssetsToLocalListener {
    void onSuccess(String filePath);

    void onFailed();
}
