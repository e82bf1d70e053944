/*
 * Error callback for a video-list request: it logs the Volley message, sets code 1002 on the
 * shared response and sends that response.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class VideoListErrorListener implements Response.ErrorListener {

	final GroupOptAction activity;
	
	VideoListErrorListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug("GroupOptAct", "Error: " + error.getMessage());
		activity.response.resCode = 1002;
		
		activity.sendResponse();
	}
}
