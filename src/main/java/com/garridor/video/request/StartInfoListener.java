/*
 * Success listener for the start info request: code 1 when BaseAction.checkResCode accepts the
 * body, 1001 otherwise, then the message is sent either way.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class StartInfoListener implements Response.Listener<String> {
	final DeviceInfoLoader owner;
	StartInfoListener(DeviceInfoLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		LogUtil.debug("DeviceInfoOpt", "[onResponse]..." + response.toString());
		if(BaseAction.checkResCode(response)){
        	owner.message.setResCode(1);
        }else{
        	owner.message.resCode = 1001;
        }
		owner.sendResult();
	}


}
