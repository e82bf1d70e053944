/*
 * Receives the reply to a video opt request, such as the one likeVideo sends, and logs the body;
 * no result code is set or sent to the handler.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class ReportResponseListener implements Response.Listener<String> {
	final VideoOptPresenter presenter;
	
	ReportResponseListener(VideoOptPresenter parent) {
		this.presenter = parent;
	}
	
	@Override
	public void onResponse(String response) {
		handleReportResponse(response);
	}
	
	public void handleReportResponse(String response) {
		LogUtil.debug(presenter.TAG, "[onResponse]..." + response.toString());
		if(BaseAction.getResCode(response) == 0);
	}
}
