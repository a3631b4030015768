/*
 * Holds two sitting-reminder time windows, a reminder interval and an on/off flag, and passes them
 * in one call to the controller's current adapter before signalling success. The setters return
 * this, so the options can be chained, for example new
 * SetSittingRemindAction().setmStartTime(a).setmInterval(b).setOpen(true).
 */
package com.fenvetix.impl.action;

/**
 * 设置久坐提醒Action
 *
 */

public class SetSittingRemindAction extends BaseAction {

	private final String TAG = getClass().getSimpleName();

	//开始时间
	private int mStartTime;
	//结束时间
	private int mEndTime;
	//第二段开始时间
	private int mStartTime1;
	//第二段结束时间
	private int mEndTime1;
	//时间间隔
	private int mInterval;
	//开关
	private boolean isOpen;

	public int getmStartTime() {
		return mStartTime;
	}

	public SetSittingRemindAction setmStartTime(int mStartTime) {
		this.mStartTime = mStartTime;
		return this;
	}

	public int getmEndTime() {
		return mEndTime;
	}

	public SetSittingRemindAction setmEndTime(int mEndTime) {
		this.mEndTime = mEndTime;
		return this;
	}

	public int getmStartTime1() {
		return mStartTime1;
	}

	public SetSittingRemindAction setmStartTime1(int mStartTime1) {
		this.mStartTime1 = mStartTime1;
		return this;
	}

	public int getmEndTime1() {
		return mEndTime1;
	}

	public SetSittingRemindAction setmEndTime1(int mEndTime1) {
		this.mEndTime1 = mEndTime1;
		return this;
	}

	public int getmInterval() {
		return mInterval;
	}

	public SetSittingRemindAction setmInterval(int mInterval) {
		this.mInterval = mInterval;
		return this;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public SetSittingRemindAction setOpen(boolean open) {
		isOpen = open;
		return this;
	}

	public interface SetSittingRemindActionResultListener extends ActionResultListener {

		void onSetSittingRemindSuccess();
	}

	@Override
	public void execAction() {
		// The adapter receives the interval between the first and second window rather than last.
		// The flag goes as an int, 1 for true and 0 for false, and any option never set is passed
		// as 0 or false.
		getDeviceController().getCurrentAdapter().setSittingRemindOptions(mStartTime, mEndTime, mInterval, mStartTime1, mEndTime1, isOpen ? 1 : 0);
		execProcessSuccess();
	}

	@Override
	public void processSuccess() {
		((SetSittingRemindActionResultListener) getActionResultListener()).onSetSittingRemindSuccess();
	}

	@Override
	public boolean isValidation() {
		return true;
	}
}
