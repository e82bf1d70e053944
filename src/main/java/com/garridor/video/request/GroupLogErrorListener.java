/*
 * Error callback for a group-log request that sets code 1002 and sends the response without
 * logging anything.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GroupLogErrorListener implements Response.ErrorListener {

	final GroupOptAction activity;
	
	GroupLogErrorListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.response.resCode = 1002;
		
		activity.sendResponse();
	}
}
