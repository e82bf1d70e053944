/*
 * Error callback for a group-info request: it logs the Volley error, sets code 1002 on the
 * action's shared response and sends that response.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class GroupInfoErrorListener implements Response.ErrorListener {

	final GroupOptAction activity;
	
	GroupInfoErrorListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("GroupOptAct", "Error: " + error.getMessage());
		activity.response.resCode = 1002;
		
		activity.sendResponse();
	}
}
