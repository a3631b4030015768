/*
 * Runs a Bluetooth Low Energy scan for a fixed number of seconds and reports each distinct device
 * to a listener the first time it is seen. A Handler on the main looper later stops the scan,
 * using the same callback object that started it.
 */
package com.fenvetix.impl.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class LDBluetoothHelper {

    public interface SearchResultListener {
        void onSearchOneDevice(BluetoothDevice device);
    }

    /**
     * delay is in seconds and the scan stops delay * 1000 ms later, so 5 gives 5000 ms; the method
     * returns at once without waiting for the scan to end.
     */
    public static void searchBluetoothDevice(int delay, Context context, final SearchResultListener listener) {
        final List<BluetoothDevice> remoteDeviceList = new ArrayList<>();
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        Handler handler = new Handler(context.getMainLooper());
        final BluetoothAdapter.LeScanCallback bluetoothAdapterCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // The list is local to this call and dedupes with BluetoothDevice.equals, which
                // compares addresses, so repeated advertisements from one device notify the
                // listener only once.
                if (!remoteDeviceList.contains(device)) {
                    remoteDeviceList.add(device);
                    listener.onSearchOneDevice(device);
                }
            }
        };

        bluetoothAdapter.startLeScan(bluetoothAdapterCallback);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter.stopLeScan(bluetoothAdapterCallback);
            }
        }, delay * 1000);
    }
}
