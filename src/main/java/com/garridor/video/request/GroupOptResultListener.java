/*
 * Reports only a status code for a group-operation reply and attaches no payload, then sends the
 * response.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class GroupOptResultListener implements Response.Listener<String> {

	final GroupOptAction activity;
	
	GroupOptResultListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		LogUtil.debug("GroupOptAct",
				"[onResponse]..." + response.toString());
		
		// Result 0 becomes code 1, 900 becomes 301, and any other result becomes 1001.
		int rsCode = activity.handleResult(response);
		
		if(rsCode == 0) {
			activity.response.resCode = 1;
		} else if(rsCode == 900) {
			activity.response.resCode = 301;
		} else {
			activity.response.resCode = 1001;
		}
		
		activity.sendResponse();
	}
}
