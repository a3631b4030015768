/*
 * Collects an alarm's time, weekdays, on or off state, title and index through chained setters,
 * then writes them to the device as one AlarmClockRecord. execAction turns the seven weekday flags
 * into a space-separated list of day numbers, fills the record and sends it under a command number
 * derived from the index. The listener must implement SetAlarmClockActionResultListener. All
 * setters should run before execAction, since unset fields keep Java defaults of zero, false and
 * null.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.device.entity.AlarmClockRecord;

/**
 * 设置闹钟Action
 *
 */
public class SetAlarmClockAction extends BaseAction
{
    private final String TAG = this.getClass().getSimpleName();
    private int mHour;
    private int mMinutes;
    private boolean mMonSelected;
    private boolean mTueSelected;
    private boolean mWedSelected;
    private boolean mThursSelected;
    private boolean mFriSelected;
    private boolean mSatSelected;
    private boolean mSunSelected;
    /**
     * Alarm position; it shifts the command number used in execAction.
     */
    private int mIndex;
    private boolean mOpen;
    private String mAlarmClockTitle;


    /**
     * One record per instance, overwritten by each execAction run.
     */
    private AlarmClockRecord mRecord = new AlarmClockRecord();

    public int getHour()
    {
        return mHour;
    }

    /**
     * Returns this so calls chain, for example setHour(7).setMinutes(30).setIndex(1).
     */
    public SetAlarmClockAction setHour(int mHour)
    {
        this.mHour = mHour;
        return this;
    }

    public int getMinutes()
    {
        return mMinutes;
    }

    public SetAlarmClockAction setMinutes(int mMinutes)
    {
        this.mMinutes = mMinutes;
        return this;
    }

    public boolean isMonSelected()
    {
        return mMonSelected;
    }

    public SetAlarmClockAction setMonSelected(boolean mMonSelected)
    {
        this.mMonSelected = mMonSelected;
        return this;
    }

    public boolean isTueSelected()
    {
        return mTueSelected;
    }

    public SetAlarmClockAction setTueSelected(boolean mTueSelected)
    {
        this.mTueSelected = mTueSelected;
        return this;
    }

    public boolean isWedSelected()
    {
        return mWedSelected;
    }

    public SetAlarmClockAction setWedSelected(boolean mWedSelected)
    {
        this.mWedSelected = mWedSelected;
        return this;
    }

    public boolean isThursSelected()
    {
        return mThursSelected;
    }

    public SetAlarmClockAction setThursSelected(boolean mThursSelected)
    {
        this.mThursSelected = mThursSelected;
        return this;
    }

    public boolean isFriSelected()
    {
        return mFriSelected;
    }

    public SetAlarmClockAction setFriSelected(boolean mFriSelected)
    {
        this.mFriSelected = mFriSelected;
        return this;
    }

    public boolean isSatSelected()
    {
        return mSatSelected;
    }

    public SetAlarmClockAction setSatSelected(boolean mSatSelected)
    {
        this.mSatSelected = mSatSelected;
        return this;
    }

    public boolean isSunSelected()
    {
        return mSunSelected;
    }

    public SetAlarmClockAction setSunSelected(boolean mSunSelected)
    {
        this.mSunSelected = mSunSelected;
        return this;
    }

    public int getIndex()
    {
        return mIndex;
    }

    public SetAlarmClockAction setIndex(int mIndex)
    {
        this.mIndex = mIndex;
        return this;
    }

    public boolean isOpen()
    {
        return mOpen;
    }

    public SetAlarmClockAction setOpen(boolean mOpen)
    {
        this.mOpen = mOpen;
        return this;
    }

    public String getAlarmClockTitle()
    {
        return mAlarmClockTitle;
    }

    public SetAlarmClockAction setAlarmClockTitle(String mAlarmClockTitle)
    {
        this.mAlarmClockTitle = mAlarmClockTitle;
        return this;
    }

    @Override
    public void execAction()
    {
        StringBuffer repeatDayBuffer = new StringBuffer();
        // Slot 0 is Monday through slot 6 Sunday; a 1 marks a selected day.
        byte[] bytes = new byte[7];

        if (mMonSelected)
        {
            bytes[0] = 1;
        }

        if (mTueSelected)
        {
            bytes[1] = 1;
        }

        if (mWedSelected)
        {
            bytes[2] = 1;
        }

        if (mThursSelected)
        {
            bytes[3] = 1;
        }

        if (mFriSelected)
        {
            bytes[4] = 1;
        }

        if (mSatSelected)
        {
            bytes[5] = 1;
        }

        if (mSunSelected)
        {
            bytes[6] = 1;
        }
        // Builds the repeat text from slot numbers: with Monday and Wednesday selected it reads "0
        // 2 " before trimming.
        for (int i = 0; i < 7; i++)
        {
            if (bytes[i] == 1)
            {
                repeatDayBuffer.append(i + " ");
            }
        }

        // Drops the trailing space to give "0 2"; with no day selected the buffer is empty, the
        // repeat string stays "", and the guard avoids deleting at index -1.
        if (repeatDayBuffer.length() > 0)
        {
            repeatDayBuffer.deleteCharAt(repeatDayBuffer.length() - 1);
        }
        // Only the low 8 bits are kept: hour 7 stays 7, while 300 would become 44.
        mRecord.setHour((byte) (mHour & 0xff));
        mRecord.setMinute((byte) (mMinutes & 0xff));
        mRecord.setOpen(mOpen);
        mRecord.setTitle(mAlarmClockTitle);
        // The command number sent next is mIndex + 57183, so index 1 maps to 57184 and index 3 to
        // 57186.
        mRecord.setRepeat(repeatDayBuffer.toString());
        //闹钟命令号从 57184 起，按闹钟序号递增
        getDeviceController().setAlarmClock(mIndex + 57184 - 1, mRecord);
        // Success is reported without checking any result from setAlarmClock.
        execProcessSuccess();
    }

    @Override
    public void processSuccess()
    {
        ((SetAlarmClockActionResultListener) getActionResultListener()).onSetAlarmClockSuccess();
    }

    @Override
    public boolean isValidation()
    {
        return true;
    }


    public interface SetAlarmClockActionResultListener extends ActionResultListener
    {
        void onSetAlarmClockSuccess();
    }
}
