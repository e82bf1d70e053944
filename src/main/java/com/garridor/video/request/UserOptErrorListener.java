/*
 * On a Volley error for a user opt post, logs it, sets code 1002 on the shared userOptReq and
 * sends it via sendUserOptResult, which relies on setUserOpt having set orignReq.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class UserOptErrorListener implements Response.ErrorListener {
	final VideoOptPresenter presenter;
	
	UserOptErrorListener(VideoOptPresenter parent) {
		this.presenter = parent;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug(presenter.TAG, "Error: " + error.getMessage());
		presenter.userOptReq.resCode = 1002;
		presenter.sendUserOptResult(presenter.userOptReq);
	}
}
