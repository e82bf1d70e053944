/*
 * Handles a Volley error on a video opt request, such as the one likeVideo sends, by logging it;
 * nothing is posted to the handler.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class ReportErrorListener implements Response.ErrorListener {
	final VideoOptPresenter presenter;
	
	ReportErrorListener(VideoOptPresenter parent) {
		this.presenter = parent;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug(presenter.TAG, "Error: " + error.getMessage());
	}
}
