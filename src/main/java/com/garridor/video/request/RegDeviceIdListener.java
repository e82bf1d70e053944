/*
 * Success listener for device registration: a result code of 0 posts RegDeviceIdSuccessTask to the
 * UI thread, other codes are ignored, and no result is sent.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.app.XKApplication;
import com.garridor.util.LogUtil;

class RegDeviceIdListener implements Response.Listener<String> {
	final DeviceInfoLoader owner;

	RegDeviceIdListener(DeviceInfoLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		LogUtil.debug("DeviceInfoOpt", "[onResponse]..." + response.toString());
		int resCode = BaseAction.getResCode(response);
		if (resCode == 0) {
			XKApplication.postToUiThread(new RegDeviceIdSuccessTask(this));
		} 
	}

}
