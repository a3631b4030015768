/*
 * Packs a reminder text and a call-remind type into a byte frame and sends it to the device. The
 * frame is one type byte, one length byte, then the text encoded in GBK. The caller sets both
 * values through chained setters before execAction, and the listener must implement
 * SetCallRemindActionResultListener.
 */
package com.fenvetix.impl.action;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/***
 * 设置来电提醒Action
 *
 */
public class SetCallRemindAction extends BaseAction
{
    private final String TAG = this.getClass().getSimpleName();
    private String mRemindMessage;
    private CallRemindType mCallRemindType;


    public String getRemindMessage()
    {
        return mRemindMessage;
    }

    public SetCallRemindAction setRemindMessage(String mPhoneNumber)
    {
        this.mRemindMessage = mPhoneNumber;
        return this;
    }

    public CallRemindType getCallRemindType()
    {
        return mCallRemindType;
    }

    public SetCallRemindAction setCallRemindType(CallRemindType mCallRemindType)
    {
        this.mCallRemindType = mCallRemindType;
        return this;
    }

    @Override
    public void execAction()
    {
        byte[] boundInfo;
        try
        {
            byte[] contents = mRemindMessage.getBytes("GBK");
            int len = contents.length;
            byte type = (byte) (mCallRemindType.getValue() & 0xff);
            // Two header bytes plus the text: "abc" with type 0x02 gives 0x02, 0x03, then the
            // three text bytes, five bytes in all.
            ByteBuffer byteBuffer = ByteBuffer.allocate(2 + len);
            byteBuffer.put(type);
            // Only the low 8 bits of the length are stored, so a 300-byte text records 44.
            byteBuffer.put((byte) (len & 0xff));
            byteBuffer.put(contents);
            boundInfo = byteBuffer.array();
        }
        catch (UnsupportedEncodingException e)
        {
            // If GBK is unavailable, nothing is sent to the device and the failure path runs
            // instead.
            processFailed();
            return;

        }

        getDeviceController().setCallRemind(boundInfo);
        execProcessSuccess();
    }

    @Override
    public void processSuccess()
    {
        ((SetCallRemindActionResultListener) getActionResultListener()).onSetCallRemindSuccess();
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }


    /**
     * Each constant carries the code written as the first byte of the frame.
     */
    public static enum CallRemindType
    {
        CALL_REMIND_TYPE_INCOMING(0x00), CALL_REMIND_TYPE_RECEIVED(0x01), CALL_REMIND_TYPE_MISSED(0x02), CALL_REMIND_TYPE_REJECT(0x03);

        private int mValue;

        CallRemindType(int value)
        {
            this.mValue = value;
        }

        public int getValue()
        {
            return mValue;
        }

        /**
         * Enum constants are shared singletons, so this changes the code for every user of that
         * constant in the process.
         */
        public void setValue(int mValue)
        {
            this.mValue = mValue;
        }
    }

    public interface SetCallRemindActionResultListener extends ActionResultListener
    {
        void onSetCallRemindSuccess();
    }

}
