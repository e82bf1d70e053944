/*
 * Maps the reply to a forward request onto the presenter's current resultDto and posts it with
 * postResult. The presenter's handleResult gives the code: 0 becomes 1, 900 becomes 301 and any
 * other value becomes 1001.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class VideoOptResponseListener implements Response.Listener<String> {
	final VideoOptPresenter presenter;
	
	VideoOptResponseListener(VideoOptPresenter parent) {
		this.presenter = parent;
	}
	
	@Override
	public void onResponse(String response) {
		handleForwardResponse(response);
	}
	public void handleForwardResponse(String response) {
		LogUtil.debug(presenter.TAG, "[onResponse]..." + response.toString());
		int code = presenter.handleResult(response);
		if (code == 0) {
			presenter.resultDto.resCode = 1;
		} else if(code == 900){
			presenter.resultDto.resCode = 301;
		} else{
			presenter.resultDto.resCode = 1001;
		}
		presenter.postResult(presenter.resultDto);
	}
}
