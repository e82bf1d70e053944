/*
 * Parses a reply as a list of strings and stores it as the tag list with code 1, or sets 1001 on a
 * failed check. The response is sent in both cases.
 */
package com.garridor.video.request;

import com.android.volley.Response;

import java.util.List;

class StringListResponseListener implements Response.Listener<String> {

	final GroupOptAction activity;
	
	StringListResponseListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		if (BaseAction.checkResCode(response)) {
			activity.response.resCode = 1;
			
			List<String> tags = BaseAction.parseResList(response, String.class);
			activity.response.setTagList(tags);
		} else {
			// The tag list stays unset when the check fails, and nothing is logged here.
			activity.response.resCode = 1001;
		}
		
		activity.sendResponse();
	}
}
