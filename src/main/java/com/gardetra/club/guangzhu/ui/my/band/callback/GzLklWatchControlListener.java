/*
 * Implements the card-swipe WatchControllerListener by ignoring most events and logging
 * device-state changes, timeouts and errors through GzLog.e under one tag. It keeps no state,
 * forwards nothing and returns nothing to the caller, so any reaction to these events has to
 * happen elsewhere.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

import com.gardetra.club.guangzhu.utils.GzLog;
import com.fenvetix.platform.watch.bean.LKLDecodeResult;
import com.fenvetix.platform.watch.bean.LKLICCardInfo;
import com.fenvetix.platform.watch.listener.WatchControllerListener;

/**
 * 拉卡拉实体卡刷卡过程监听
 **/
public class GzLklWatchControlListener implements WatchControllerListener {
    private final static String TAG = "GzLklWatchControlListen";

    /**
     * Swipe, detection and decode-progress events are accepted and ignored.
     */
    @Override
    public void onWaitingForCardSwipe() {

    }

    @Override
    public void onCardSwipeDetected() {

    }

    @Override
    public void onDecodingStart() {

    }

    /**
     * Decode results are dropped here; none of these values is stored or passed on.
     */
    @Override
    public void onDecodeCompleted(String formatID, String ksn, String encTracks, int trackslen,
                                  int randomNumberLen, int cardSn, String pinBlock,
                                  String pinKsn, String pinBlockString, String extraInfo) {

    }

    @Override
    public void onDecodeError(LKLDecodeResult decodeResult) {

    }

    @Override
    public void onInterrupted() {

    }

    @Override
    public void onNoDeviceDetected() {

    }

    @Override
    public void onTimeout() {
        // A timeout is only logged; nothing here retries or tells other code.
        GzLog.e(TAG, "超时: ");
    }

    @Override
    public void onDevicePlugged() {

    }

    @Override
    public void onDeviceUnplugged() {

    }

    @Override
    public void onWaitingForDevice() {
        GzLog.e(TAG, "等待设备响应: ");
    }

    @Override
    public void onDeviceConnected() {
        GzLog.e(TAG, "设备已连接: ");
    }

    @Override
    public void onDeviceDisconnected() {
        GzLog.e(TAG, "设备已断开连接: ");
    }

    @Override
    public void onError(String errorMessage) {
        // String concatenation prints a null errorMessage as "null" instead of throwing.
        GzLog.e(TAG, "发生错误: " + errorMessage);
    }

    @Override
    public void otherError(int code, String msg) {
        // Both the numeric code and the message go into one log line.
        GzLog.e(TAG, "其他错误: code=" + code + "   msg=" + msg);
    }

    /**
     * PIN, fallback, application-select, EMV, online and transfer callbacks do nothing; the ones
     * declared to throw Exception never throw here.
     */
    @Override
    public void onWaitingForPinEnter() {

    }

    @Override
    public void onPinInputCompleted(String pinBlock, String pinKsn, int i) {

    }

    @Override
    public void onFallback() throws Exception {

    }

    @Override
    public void onRequestSelectApplication() throws Exception {

    }

    @Override
    public void onEmvFinished(boolean arg0, LKLICCardInfo lklicCardInfo) throws Exception {
    }

    @Override
    public void onRequestOnline(LKLICCardInfo lklicCardInfo) throws Exception {
    }

    @Override
    public void onRequestTransferConfirm() throws Exception {
    }

    @Override
    public void onRequestPinEntry() throws Exception {
    }
}
