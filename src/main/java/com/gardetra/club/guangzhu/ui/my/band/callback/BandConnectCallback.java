/*
 * Reports a connected band with its BluetoothDevice, or calls onFailed on failure.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 连接回调
 **/
public interface BandConnectCallback extends BandBaseCallback {
    void onConnectOk(BluetoothDevice bluetoothDevice);
}
