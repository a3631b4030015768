/*
 * Sends the boot file at mBootFilePath to the device as a TURNON profile, either as an opened
 * stream with the extension-less file name or as a plain path. It then reports success or failure
 * through the base action.
 */
package com.fenvetix.impl.action;

import com.fenvetix.platform.watch.bean.LKLFileType;
import com.landicorp.android.landibandb3sdk.utils.LDFileUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 下载文件到手环
 */

public class UpdateBootFileAction extends BaseAction {

	private String mBootFilePath;

	private boolean mUseStream;

	public String getBootFilePath() {
		return mBootFilePath;
	}

	public void setBootFilePath(String mBootFilePath) {
		this.mBootFilePath = mBootFilePath;
	}

	public boolean isUseStream() {
		return mUseStream;
	}

	public void setUseStream(boolean mUseStream) {
		this.mUseStream = mUseStream;
	}

	public interface UpdateBootFileActionResultListener extends ActionResultListener {
		void onUpdateBootFileFileSuccess();
	}

	@Override
	public void execAction() {
		// In stream mode only a missing file is caught, and success is signalled inside the try
		// once writeProfile returns.
		if (isUseStream()) {
			try {
				String fileName = LDFileUtils.getFileNameWithNOExt(mBootFilePath);
				FileInputStream inputStream = new FileInputStream(mBootFilePath);
				getDeviceController().writeProfile(inputStream, fileName, LKLFileType.TURNON);
				execProcessSuccess();
			} catch (FileNotFoundException e) {
				execProcessFailed();
			}
		} else {
			try {
				getDeviceController().writeProfile(mBootFilePath, LKLFileType.TURNON);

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
		((UpdateBootFileActionResultListener) getActionResultListener()).onUpdateBootFileFileSuccess();
	}

	@Override
	public boolean isValidation() {
		return true;
	}
}
