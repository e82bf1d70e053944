/*
 * Handles a Volley error on a comment publish: it sets code 1002 on the presenter's shared comment
 * result, posts it through postCommentOpt, then logs the message.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class CommentPostErrorListener implements Response.ErrorListener {
	final VideoOptPresenter presenter;
	
	CommentPostErrorListener(VideoOptPresenter parent) {
		this.presenter = parent;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		presenter.commentOptReq.resCode = 1002;
		presenter.postCommentOpt(presenter.commentOptReq);
		LogUtil.debug(presenter.TAG, "Error: " + error.getMessage());
	}
}
