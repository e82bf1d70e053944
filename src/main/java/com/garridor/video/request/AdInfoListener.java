/*
 * Success listener for the ad info request. When BaseAction.checkResCode accepts the body, the
 * parsed AdInfoDto list goes into the owner's message with code 1; otherwise the message gets code
 * 1001.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.AdInfoDto;
import com.garridor.util.LogUtil;

import java.util.List;

class AdInfoListener implements Response.Listener<String> {
	final DeviceInfoLoader owner;
	AdInfoListener(DeviceInfoLoader owner){
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		LogUtil.debug("DeviceInfoOpt", "[onResponse]..." + response.toString());
		if(BaseAction.checkResCode(response)){
        	List<AdInfoDto> adList = BaseAction.parseResList(response, AdInfoDto.class);
        	owner.message.setResCode(1);
        	owner.message.setAdList(adList);
        }else{
        	owner.message.resCode = 1001;
        }
		// Sent in both cases, so the handler always hears back once a response arrives.
		owner.sendResult();
	}
}
