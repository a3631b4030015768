/*
 * Builds a personal-info record from height, weight and sex, pushes it to the device controller,
 * then reports success through the base action, which ends in the listener's
 * onSetPersonalInfoSuccess.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.watch.bean.LKLPersonalInfo;

public class SetPersonalInfoAction extends BaseAction {
	private String mBirthday;
	private int mHeight, mWeight;
	private int mSex;

	public String getBirthday() {
		return mBirthday;
	}

	public void setBirthday(String mBirthday) {
		this.mBirthday = mBirthday;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int mHeight) {
		this.mHeight = mHeight;
	}

	public int getWeight() {
		return mWeight;
	}

	public void setWeight(int mWeight) {
		this.mWeight = mWeight;
	}

	public int getSex() {
		return mSex;
	}

	public void setSex(int mSex) {
		this.mSex = mSex;
	}

	public interface SetPersonalInfoActionResultListener extends ActionResultListener {
		void onSetPersonalInfoSuccess();
	}

	@Override
	public void execAction() {
		// Only height, weight and sex are copied into the record, and any of them never set is
		// sent as 0.
		LKLPersonalInfo info = new LKLPersonalInfo();
		info.setHeight(mHeight);
		info.setWeight(mWeight);
		info.setSex(mSex);
		getDeviceController().setPersonalParams(info);
		execProcessSuccess();
	}

	/**
	 * The registered listener must implement SetPersonalInfoActionResultListener, or this cast
	 * throws ClassCastException.
	 */
	@Override
	public void processSuccess() {
		((SetPersonalInfoActionResultListener) getActionResultListener()).onSetPersonalInfoSuccess();
	}

	@Override
	public boolean isValidation() {
		return true;
	}

}
