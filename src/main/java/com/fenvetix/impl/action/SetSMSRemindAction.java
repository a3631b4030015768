/*
 * Encodes the reminder message in GBK, puts one length byte in front of it, and sends the result
 * to the device controller as the short-message reminder.
 */
package com.fenvetix.impl.action;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class SetSMSRemindAction extends BaseAction {

	private final String TAG = getClass().getSimpleName();

	private String mRemindMessage;

	public interface SetSMSRemindActionResultListener extends ActionResultListener {
		void onSetSMSRemindSuccess();
	}

	public String getRemindMessage() {
		return mRemindMessage;
	}

	public SetSMSRemindAction setRemindMessage(String mRemindMessage) {
		this.mRemindMessage = mRemindMessage;
		return this;
	}

	@Override
	public void execAction() {
		byte[] data;
		try {
			// mRemindMessage must be set first, because a null message throws NullPointerException
			// here.
			byte[] notice = mRemindMessage.getBytes("GBK");
			int length = notice.length;
			ByteBuffer buffer = ByteBuffer.allocate(length + 1);
			// Only the low 8 bits of the byte count are kept, so "hi" becomes the three bytes
			// 0x02, 'h', 'i'.
			buffer.put((byte) (length & 0xff));
			buffer.put(notice);
			data = buffer.array();
		} catch (UnsupportedEncodingException e) {
			// Fails through processFailed directly and returns before anything is sent.
			processFailed();
			return;
		}

		getDeviceController().setShortMsgRemind(data);
		execProcessSuccess();
	}

	@Override
	public void processSuccess() {
		((SetSMSRemindActionResultListener) getActionResultListener()).onSetSMSRemindSuccess();
	}

	@Override
	public boolean isValidation() {
		return true;
	}

}
