/*
 * Runs on the UI thread after a successful registration and records it through
 * DeviceInfoStore.markRegDevice.
 */
package com.garridor.video.request;

import com.garridor.app.DeviceInfoStore;

class RegDeviceIdSuccessTask implements Runnable {
	final RegDeviceIdListener owner;
	RegDeviceIdSuccessTask(RegDeviceIdListener listener) {
		owner = listener;
	}
	
	@Override
	public void run() {
		DeviceInfoStore.getInstance().markRegDevice();
	}
}
