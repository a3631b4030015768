/*
 * Sends the card-script file at mCardScriptFilePath to the device as a SCRIPT profile, either as a
 * stream with the file name minus its extension or as the bare path. It then routes the outcome to
 * the base success or failure path.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.watch.bean.LKLFileType;
import com.landicorp.android.landibandb3sdk.utils.LDFileUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 下载文件到手环
 */

public class UpdateCardScriptFileAction extends BaseAction {

	private String mCardScriptFilePath;

	private boolean mUseStream;

	public String getCardScriptFilePath() {
		return mCardScriptFilePath;
	}

	public void setCardScriptFilePath(String mCardScriptFilePath) {
		this.mCardScriptFilePath = mCardScriptFilePath;
	}

	public boolean isUseStream() {
		return mUseStream;
	}

	public void setUseStream(boolean mUseStream) {
		this.mUseStream = mUseStream;
	}

	public interface UpdateCardScriptFileActionResultListener extends ActionResultListener {
		void onUpdateCardScriptFileSuccess();
	}

	@Override
	public void execAction() {
		if (isUseStream()) {
			try {
				String fileName = LDFileUtils.getFileNameWithNOExt(mCardScriptFilePath);
				// A missing file makes this constructor throw FileNotFoundException, the only
				// exception this branch turns into failure.
				FileInputStream inputStream = new FileInputStream(mCardScriptFilePath);
				getDeviceController().writeProfile(inputStream, fileName, LKLFileType.SCRIPT);
				execProcessSuccess();
			} catch (FileNotFoundException e) {
				execProcessFailed();
			}
		} else {
			try {
				getDeviceController().writeProfile(mCardScriptFilePath, LKLFileType.SCRIPT);

			} catch (Exception e) {
				e.printStackTrace();
				execProcessFailed();
				return;
			}
			execProcessSuccess();
		}
	}

	@Override
	public void processSuccess() {
		((UpdateCardScriptFileActionResultListener) getActionResultListener()).onUpdateCardScriptFileSuccess();
	}

	@Override
	public boolean isValidation() {
		return true;
	}
}
