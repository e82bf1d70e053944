/*
 * On a Volley error for a forward request, logs it, sets code 1002 on the presenter's resultDto as
 * it stands when the error arrives, and posts it through postResult.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class ForwardErrorListener implements Response.ErrorListener {
	final VideoOptPresenter presenter;
	
	ForwardErrorListener(VideoOptPresenter parent) {
		this.presenter = parent;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug(presenter.TAG, "Error: " + error.getMessage());
		presenter.resultDto.resCode = 1002;
		presenter.postResult(presenter.resultDto);
		
	}
}
