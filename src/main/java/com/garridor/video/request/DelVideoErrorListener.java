package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class DelVideoErrorListener implements Response.ErrorListener {
	final VideoOptPresenter presenter;
	
	DelVideoErrorListener(VideoOptPresenter parent) {
		this.presenter = parent;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Only logs, so no message reaches the handler on a network failure.
		LogUtil.debug(presenter.TAG, "Error: " + error.getMessage());
	}
}
