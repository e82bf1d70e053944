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
		LogUtil.debug(presenter.TAG, "Error: " + error.getMessage());
		// A network failure is sent as code 1002, with no id, like a server error code.
		presenter.obtainDescMsg(presenter.handler, presenter.msgWhat, "1002", "del video err").sendToTarget();
	}
}
