/*
 * Error listener for the ad info request: logs the error, marks the owner's message with code 1002
 * and still sends it.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class AdInfoErrorListener implements Response.ErrorListener {
	final DeviceInfoLoader owner;
	AdInfoErrorListener(DeviceInfoLoader owner){
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("DeviceInfoOpt", "Error: " + error.getMessage());
		owner.message.resCode = 1002;
		owner.sendResult();
	}

}
