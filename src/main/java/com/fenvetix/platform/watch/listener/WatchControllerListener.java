/*
 * Callback set given to WatchControllerManager.getInstance. The manager calls onWaitingForDevice
 * on the caller's thread before a connect attempt, then onDeviceConnected or onNoDeviceDetected on
 * the main thread, and onDeviceDisconnected on the thread that calls disConnect.
 */
package com.fenvetix.platform.watch.listener;

import com.fenvetix.platform.watch.bean.LKLDecodeResult;
import com.fenvetix.platform.watch.bean.LKLICCardInfo;

/**
 * 手环控制过程监听：设备连接状态，以及实体卡刷卡、密码输入和 EMV 流程
 */
public interface WatchControllerListener {
    void onWaitingForCardSwipe();

    void onCardSwipeDetected();

    void onDecodingStart();

    void onDecodeCompleted(String formatID, String ksn, String encTracks, int tracksLen,
                           int randomNumberLen, int cardSn, String pinBlock,
                           String pinKsn, String pinBlockString, String extraInfo);

    void onDecodeError(LKLDecodeResult decodeResult);

    void onInterrupted();

    void onNoDeviceDetected();

    void onTimeout();

    void onDevicePlugged();

    void onDeviceUnplugged();

    void onWaitingForDevice();

    void onDeviceConnected();

    void onDeviceDisconnected();

    void onError(String errorMessage);

    void otherError(int code, String msg);

    void onWaitingForPinEnter();

    void onPinInputCompleted(String pinBlock, String pinKsn, int pinLen);

    /**
     * From here on each callback declares throws Exception, so whoever invokes them must catch it
     * or pass it on.
     */
    void onFallback() throws Exception;

    void onRequestSelectApplication() throws Exception;

    void onEmvFinished(boolean result, LKLICCardInfo cardInfo) throws Exception;

    void onRequestOnline(LKLICCardInfo cardInfo) throws Exception;

    void onRequestTransferConfirm() throws Exception;

    void onRequestPinEntry() throws Exception;
}
