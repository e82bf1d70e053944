/*
 * Error callback for a group operation. It always logs the error and sets code 1002, but it sends
 * the response only in mode 0.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class GroupOptErrorListener implements Response.ErrorListener {

	final int mode;
	final GroupOptAction activity;
	
	GroupOptErrorListener(GroupOptAction a, int m) {
		activity = a;
		mode = m;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("GroupOptAct", "Error: " + error.getMessage());
		activity.response.resCode = 1002;
		
		// Other modes leave code 1002 set on the shared response without sending it.
		if(mode == 0) {
			activity.sendResponse();
		}
	}
}
