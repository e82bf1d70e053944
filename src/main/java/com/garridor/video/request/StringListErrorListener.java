/*
 * Error callback for a string-list request that sets code 1002 and sends the response without
 * logging.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StringListErrorListener implements Response.ErrorListener {

	final GroupOptAction activity;
	
	StringListErrorListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.response.resCode = 1002;
		
		activity.sendResponse();
	}
}
