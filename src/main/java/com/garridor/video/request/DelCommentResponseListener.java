/*
 * Logs the reply to a comment delete and hands the body to a DelCommentParseThread, which checks
 * the code off the Volley callback thread; req lets that thread find the video id.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;
import com.garridor.db.UserProtocol.PostVideoCommentReq;

class DelCommentResponseListener implements Response.Listener<String> {
	final VideoOptPresenter presenter;
	final PostVideoCommentReq req;
	
	DelCommentResponseListener(VideoOptPresenter parent, PostVideoCommentReq req) {
		this.presenter = parent;
		this.req = req;
	}
	
	@Override
	public void onResponse(String response) {
		handleDelCommentResponse(response);
	}
	
	public void handleDelCommentResponse(String response) {
		LogUtil.debug(presenter.TAG, "[onResponse]..." + response.toString());
		
		new DelCommentParseThread(this, response).start();
	}
}
