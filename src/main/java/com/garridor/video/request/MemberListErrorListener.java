/*
 * Error callback for a member-list request: it logs the error, sets the shared response code to
 * 1002 and sends the response.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class MemberListErrorListener implements Response.ErrorListener {

	final GroupOptAction activity;
	
	MemberListErrorListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("GroupOptAct", "Error: " + error.getMessage());
		activity.response.resCode = 1002;
		
		activity.sendResponse();
	}
}
