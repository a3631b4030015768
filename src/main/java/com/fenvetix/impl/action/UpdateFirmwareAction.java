/*
 * Starts an OTA firmware update for the given Bluetooth device address and firmware path, then
 * relays the progress, error and completion callbacks to the action's result listener on the main
 * thread. execAction only starts the update, and the outcome arrives later through those
 * callbacks.
 */
package com.fenvetix.impl.action;

import android.os.Handler;
import android.os.Looper;

import com.fenvetix.platform.watch.listener.LKLUpdateInOTAListener;

/**
 * OTA升级Firmware
 */

public class UpdateFirmwareAction extends BaseAction {

	private String mFirmwarePath;

	private String mBluetoothDeviceAddress;

	public String getFirmwarePath() {
		return mFirmwarePath;
	}

	public void setFirmwarePath(String mFirmwarePath) {
		this.mFirmwarePath = mFirmwarePath;
	}


	public String getBluetoothDeviceAddress() {
		return mBluetoothDeviceAddress;
	}

	public void setBluetoothDeviceAddress(String mBluetoothDeviceAddress) {
		this.mBluetoothDeviceAddress = mBluetoothDeviceAddress;
	}

	/**
	 * The registered listener must also accept error codes and progress counts, since both are
	 * forwarded unchanged.
	 */
	public interface UpdateFirmwareActionResultListener extends ActionResultListener {
		void onUpdateFirmwareSuccess();
		void onUpdateFirmwareError(int errorCode);
		void onUpdateFirmwareProgress(int progress, int currentPart, int total);
	}

	@Override
	public void execAction() {
		getDeviceController().updateInOTAMode(mBluetoothDeviceAddress, mFirmwarePath, new LKLUpdateInOTAListener() {
			@Override
			public void onOTAProgress(final int progress, final int currentpart, final int totalparts) {
				// A Handler on the main looper runs the listener on the UI thread whatever thread
				// the OTA code calls from. The parameters are final so the Runnable can capture
				// them.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						((UpdateFirmwareActionResultListener) getActionResultListener()).onUpdateFirmwareProgress(progress,currentpart,totalparts);
					}
				});

			}

			@Override
			public void onOTAError(final int errorcode) {
				// Errors go straight to onUpdateFirmwareError and do not pass through the base
				// failure path.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						((UpdateFirmwareActionResultListener) getActionResultListener()).onUpdateFirmwareError(errorcode);
					}
				});

			}

			@Override
			public void onOTACompleted() {
				// Completion goes through execProcessSuccess, which posts it to the main looper.
				execProcessSuccess();
			}
		});
	}

	@Override
	public void processSuccess() {
		((UpdateFirmwareActionResultListener) getActionResultListener()).onUpdateFirmwareSuccess();
	}

	@Override
	public boolean isValidation() {
		return true;
	}
}
