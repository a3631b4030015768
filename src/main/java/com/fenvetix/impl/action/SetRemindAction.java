/*
 * Packs the reminder switches into a fixed 12-byte table, hands it to the device controller's
 * setRemind, then signals success. Call, SMS and raise values sit at slots 0 to 2, while the heart
 * rate, WeChat, Weibo and QQ values go to the slots given by each LDRemindType tag. Every slot
 * left unwritten keeps the filler value 3.
 */
package com.fenvetix.impl.action;

import com.landicorp.android.landibandb3sdk.bean.LDRemindType;

public class SetRemindAction extends BaseAction {

	private final String TAG = getClass().getSimpleName();

	private byte mInComingCallNotice;
	private byte mSMSNotice;
	private byte mRaiseNotice;
	//heart rate
	private byte mHeartRemind;
	//wechat
	private byte mWechatRemind;
	//weibo
	private byte mWEIBOREMIND;
	//qq
	private byte mQQRemind;

	public interface SetRemindActionResultListener extends ActionResultListener {
		void onSetRemindSuccess();
	}

	public byte getInComingCallNotice() {
		return mInComingCallNotice;
	}

	public void setInComingCallNotice(byte mInComingCallNotice) {
		this.mInComingCallNotice = mInComingCallNotice;
	}

	public byte getSMSNotice() {
		return mSMSNotice;
	}

	public void setSMSNotice(byte mSMSNotice) {
		this.mSMSNotice = mSMSNotice;
	}

	public byte getRaiseNotice() {
		return mRaiseNotice;
	}

	public void setRaiseNotice(byte mRaiseNotice) {
		this.mRaiseNotice = mRaiseNotice;
	}

	@Override
	public void execAction() {
		byte[] data = new byte[12];
		// The fill must run before the field writes, since each later write replaces a 3; if a tag
		// equals 0, 1 or 2, that write also replaces the fixed slot.
		for (int i = 0; i < 12; i++) {
			data[i] = 3;
		}
		data[0] = mInComingCallNotice;
		data[1] = mSMSNotice;
		data[2] = mRaiseNotice;
		// Fields never set keep the byte default 0, and that is what is sent for them.
		data[LDRemindType.HEART_REMIND.getLklTag()] = mHeartRemind;
		data[LDRemindType.WECHAT_REMIND.getLklTag()] = mWechatRemind;
		data[LDRemindType.WEIBO_REMIND.getLklTag()] = mWEIBOREMIND;
		data[LDRemindType.QQ_REMIND.getLklTag()] = mQQRemind;
		getDeviceController().setRemind(data);
		execProcessSuccess();
	}

	@Override
	public void processSuccess() {
		((SetRemindActionResultListener) getActionResultListener()).onSetRemindSuccess();
	}


	public void setmHeartRemind(byte mHeartRemind) {
		this.mHeartRemind = mHeartRemind;
	}

	public void setmWEIBOREMIND(byte mWEIBOREMIND) {
		this.mWEIBOREMIND = mWEIBOREMIND;
	}

	public void setmWechatRemind(byte mWechatRemind) {
		this.mWechatRemind = mWechatRemind;
	}

	public void setmQQRemind(byte mQQRemind) {
		this.mQQRemind = mQQRemind;
	}

	@Override
	public boolean isValidation() {
		return true;
	}

}
