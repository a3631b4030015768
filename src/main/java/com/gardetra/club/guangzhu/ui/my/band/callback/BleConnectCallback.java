/*
 * Moves BluetoothGatt callbacks, which arrive on a Bluetooth binder thread, onto a Handler so an
 * OnBleOperateListener receives them on the thread whose Looper built that Handler. Each GATT
 * callback packs a what code, the status in arg1 (plus the new state in arg2 for connection
 * changes) and one object into a Message. ConnHandler then unpacks it by code and calls the
 * matching listener method. Messages are handled in the order they were sent. The listener is held
 * only weakly, so once it has been collected, events are dropped silently. Descriptor reads are
 * only logged and never reach the listener.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * BLE 连接回调
 **/
public class BleConnectCallback extends BluetoothGattCallback {
    final private static String TAG = "BLEConnectCallback";
    // msg
    final static int MSG_TAG_CONN_CHANGE = 0;
    /**
     * These values are the msg.what codes that ConnHandler switches on, so each code must stay
     * distinct.
     */
    final static int MSG_TAG_SERVICE_FOUND = 1;
    final static int MSG_TAG_CHARA_READ = 2;
    final static int MSG_TAG_CHARA_WRITE = 3;
    final static int MSG_TAG_CHARA_CHANGE = 4;
    final static int MSG_TAG_DESC_WRITE = 5;
    // 弱引用handler
    private ConnHandler handler;

    /**
     * new Handler() binds to the current thread's Looper, so this must be constructed on a thread
     * with one (it throws otherwise); every listener call then runs on that thread.
     */
    public BleConnectCallback(OnBleOperateListener onOpListener) {
        handler = new ConnHandler(onOpListener);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // obtainMessage takes a pooled Message already targeted at this handler; arg1 holds
        // status, arg2 holds newState and obj holds the gatt.
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_CONN_CHANGE;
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
        // Reads and writes carry only the characteristic, not the gatt, in the message.
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_CHARA_READ;
        msg.arg1 = status;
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
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_CHARA_CHANGE;
        // Change events have no status, so arg1 is left unset. The value is snapshot now; the
        // shared characteristic is overwritten by later notifications.
        BluetoothGattCharacteristic snapshot = new BluetoothGattCharacteristic(characteristic.getUuid(),
                characteristic.getProperties(), characteristic.getPermissions());
        byte[] value = characteristic.getValue();
        // Cloning means later writes to the original array cannot change the queued snapshot; a
        // null value stays null.
        snapshot.setValue(value == null ? null : value.clone());
        msg.obj = snapshot;
        handler.sendMessage(msg);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        // Only logged, with no message sent, so the listener never learns of descriptor reads.
        Log.e(TAG, "onDescriptorRead: GATT desc读取\n" + gatt);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        Log.e(TAG, "onDescriptorWrite: GATT  desc写入\n" + gatt);
        Message msg = handler.obtainMessage();
        msg.what = MSG_TAG_DESC_WRITE;
        msg.arg1 = status;
        msg.obj = descriptor;
        handler.sendMessage(msg);
    }

    /**
     * Being a static nested class, it holds no reference to the outer callback; its only link to
     * the listener is the weak reference.
     */
    static class ConnHandler extends Handler {
        final WeakReference<OnBleOperateListener> wr;

        ConnHandler(OnBleOperateListener onOpListener) {
            wr = new WeakReference<>(onOpListener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OnBleOperateListener opListener = wr.get();
            // Once the listener has been collected, the message is consumed and discarded with no
            // further effect.
            if (opListener == null) return;

            BluetoothGatt gatt;
            int status;
            // There is no default branch, so any other what code is ignored.
            switch (msg.what) {
                case MSG_TAG_CONN_CHANGE:
                    gatt = (BluetoothGatt) msg.obj;
                    status = msg.arg1;
                    int newState = msg.arg2;
                    opListener.onConnChange(gatt, status, newState);
                    break;
                case MSG_TAG_SERVICE_FOUND:
                    gatt = (BluetoothGatt) msg.obj;
                    status = msg.arg1;
                    opListener.onServiceFound(gatt, status);
                    break;
                case MSG_TAG_CHARA_READ:
                    BluetoothGattCharacteristic readChara = (BluetoothGattCharacteristic) msg.obj;
                    status = msg.arg1;
                    // The gatt is not carried for reads, so the listener's gatt argument is always
                    // null here; the write case below does the same.
                    opListener.onCharaRead(null, readChara, status);
                    break;
                case MSG_TAG_CHARA_WRITE:
                    BluetoothGattCharacteristic writeChara = (BluetoothGattCharacteristic) msg.obj;
                    status = msg.arg1;
                    opListener.onCharaWrite(null, writeChara, status);
                    break;
                case MSG_TAG_CHARA_CHANGE:
                    BluetoothGattCharacteristic changeChara = (BluetoothGattCharacteristic) msg.obj;
                    // Change events carry no status, so only the snapshot characteristic is passed
                    // on.
                    opListener.onCharaChange(changeChara);
                    break;
                case MSG_TAG_DESC_WRITE:
                    BluetoothGattDescriptor desc = (BluetoothGattDescriptor) msg.obj;
                    status = msg.arg1;
                    opListener.onDescWrite(desc, status);
                    break;

            }
        }
    }

    /**
     * These methods are called on ConnHandler's thread, never on the Bluetooth thread, so
     * implementations may touch state owned by that thread.
     */
    public interface OnBleOperateListener {
        void onConnChange(final BluetoothGatt gatt, final int status, final int newState);

        void onServiceFound(BluetoothGatt gatt, int status);

        void onCharaRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharaWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharaChange(BluetoothGattCharacteristic characteristic);

        void onDescWrite(BluetoothGattDescriptor descriptor, int status);
    }
}
