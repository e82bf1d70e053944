/*
 * Error listener for device registration: it only logs, so nothing is sent back to the owner's
 * handler.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class RegDeviceIdErrorListener implements Response.ErrorListener {
	
	final DeviceInfoLoader owner;

	RegDeviceIdErrorListener(DeviceInfoLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("DeviceInfoOpt", "Error: " + error.getMessage());
	}

}
