/*
 * Single no-argument callback that asks the implementer to load its content again.
 */
package com.gardetra.club.guangzhu.callback;

/**
 * function 联网重新reloading回调
 */

public interface IGzReloadingListener {

    void onReload();

}
