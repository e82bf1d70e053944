/*
 * Handles a group-status reply through handleResult, maps the result to a response code and sends
 * the response. On success it first triggers a follow-up id-list request.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class GroupStatusResponseListener implements Response.Listener<String> {

	final GroupOptAction activity;
	
	GroupStatusResponseListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		LogUtil.debug("GroupOptAct",
				"[onResponse]..." + response.toString());
		
		int rsCode = activity.handleResult(response);
		
		if(rsCode == 0) {
			activity.response.resCode = 1;
			
			// A type-4 id list is requested with id 0, and this happens before sendResponse runs.
			activity.requestIdList(
					4, 0L);
		} else if(rsCode == 900) {
			activity.response.resCode = 301;
		} else {
			activity.response.resCode = 1001;
		}
		
		activity.sendResponse();
	}
}
