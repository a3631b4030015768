/*
 * Receives Bluetooth GATT callbacks on whatever thread the system uses and turns each one into a
 * Message on a single Handler. The Handler then calls the matching OnBleOperateListener method on
 * its own thread, so listener code runs there in the order the messages were queued. Status and
 * state ints travel in arg1 and arg2, and the GATT, characteristic or descriptor object travels in
 * obj. Changed characteristics are copied before queueing, while descriptor reads are only logged
 * and never reach the listener.
 */
package com.gardetra.club.guangzhu.band.callback;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@TargetApi(21)
public class BLEConnectCallback extends BluetoothGattCallback {
    private static final String TAG = "BLEConnectCallback";
    /**
     * This is used only inside handleMessage, so it must be non-null by the time any message is
     * handled or that call throws.
     */
    private OnBleOperateListener listener;

    /**
     * These are the Message.what codes, one per forwarded callback; handleMessage ignores any
     * other value.
     */
    public static final int MSG_TAG_CONN_CHANGE = 0, MSG_TAG_SERVICE_FOUND = 1, MSG_TAG_CHARA_READ = 2, MSG_TAG_CHARA_WRITE = 3, MSG_TAG_CHARA_CHANGE = 4, MSG_TAG_DESC_WRITE = 5;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this callback, so
     * construction needs a thread with a Looper, and that thread receives every listener call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TAG_CONN_CHANGE:
                    BluetoothGatt gattCC = (BluetoothGatt) msg.obj;
                    int statusCC = msg.arg1;
                    int newStateCC = msg.arg2;
                    listener.onConnChange(gattCC, statusCC, newStateCC);
                    break;
                case MSG_TAG_SERVICE_FOUND:
                    BluetoothGatt gattSF = (BluetoothGatt) msg.obj;
                    int statusSF = msg.arg1;
                    listener.onServiceFound(gattSF, statusSF);
                    break;
                case MSG_TAG_CHARA_READ:
                    BluetoothGattCharacteristic charaCR = (BluetoothGattCharacteristic) msg.obj;
                    int statusCR = msg.arg1;
                    // Reads and writes put only the characteristic in obj, so listeners always get
                    // null for the gatt argument here.
                    listener.onCharaRead(null, charaCR, statusCR);
                    break;
                case MSG_TAG_CHARA_WRITE:
                    BluetoothGattCharacteristic charaCW = (BluetoothGattCharacteristic) msg.obj;
                    int statusCW = msg.arg1;
                    listener.onCharaWrite(null, charaCW, statusCW);
                    break;
                case MSG_TAG_CHARA_CHANGE:
                    BluetoothGattCharacteristic charaCC = (BluetoothGattCharacteristic) msg.obj;
                    // charaCC is the copy made in onCharacteristicChanged, so its value is the one
                    // that came with this notification.
                    listener.onCharaChange(charaCC);
                    break;
                case MSG_TAG_DESC_WRITE:
                    BluetoothGattDescriptor descDW = (BluetoothGattDescriptor) msg.obj;
                    int statusDW = msg.arg1;
                    listener.onDescWrite(descDW, statusDW);
                    break;
            }
        }
    };

    public BLEConnectCallback(OnBleOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // sendMessage only queues the message, so this binder callback returns without waiting for
        // the listener.
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_CONN_CHANGE;
        // status goes in arg1 and newState in arg2, and handleMessage reads them back from the
        // same slots.
        msg.arg1 = status;
        msg.arg2 = newState;
        msg.obj = gatt;
        handler.sendMessage(msg);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_SERVICE_FOUND;
        msg.arg1 = status;
        msg.obj = gatt;
        handler.sendMessage(msg);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_CHARA_READ;
        msg.arg1 = status;
        // The characteristic object itself is queued, not a copy, so its value can be replaced by
        // a later operation before the listener reads it.
        msg.obj = characteristic;
        handler.sendMessage(msg);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_CHARA_WRITE;
        msg.arg1 = status;
        msg.obj = characteristic;
        handler.sendMessage(msg);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // If a remote device notifies the characteristic, this callback method is triggered
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_CHARA_CHANGE;
        // Snapshot the value now; the shared characteristic is overwritten by later notifications.
        BluetoothGattCharacteristic snapshot = new BluetoothGattCharacteristic(characteristic.getUuid(),
                characteristic.getProperties(), characteristic.getPermissions());
        // A null value stays null; otherwise clone gives the snapshot its own array, so later
        // writes to the original array don't reach it.
        byte[] value = characteristic.getValue();
        snapshot.setValue(value == null ? null : value.clone());
        msg.obj = snapshot;
        handler.sendMessage(msg);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        // Descriptor reads are only logged; no message is sent, and the listener has no method for
        // them.
        Log.e(TAG, "onDescriptorRead: GATT desc读取\n" + gatt);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        Log.e(TAG, "onDescriptorWrite: GATT  desc写入\n" + gatt);
        // Descriptor writes are forwarded, with the status in arg1 and the descriptor in obj.
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_DESC_WRITE;
        msg.arg1 = status;
        msg.obj = descriptor;
        handler.sendMessage(msg);
    }

    /**
     * Every method here runs on the handler's thread, in the order the callbacks were queued.
     */
    public interface OnBleOperateListener {
        void onConnChange(BluetoothGatt gatt, int status, int newState);

        void onServiceFound(BluetoothGatt gatt, int status); // 寻找服务

        void onCharaRead(BluetoothGatt gatt, BluetoothGattCharacteristic chara, int status); // 特征读取

        void onCharaWrite(BluetoothGatt gatt, BluetoothGattCharacteristic chara, int status); // 特征写入

        void onCharaChange(BluetoothGattCharacteristic chara); // 特征改变

        void onDescWrite(BluetoothGattDescriptor desc, int status); // desc写入
    }
}
