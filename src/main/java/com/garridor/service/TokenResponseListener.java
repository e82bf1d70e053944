/*
 * Receives the token endpoint's raw response in Volley's response callback and reads its result
 * code. It reports that code together with the current network type as an analytics event, then
 * hands parsing and any follow-up to a new TokenResultHandler thread. The blocking work and any
 * retry delay therefore stay off the callback.
 */
package com.garridor.service;

import com.garridor.app.XKApplication;
import com.garridor.video.request.BaseAction;
import com.garridor.service.XkService.UploadRequest;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

class TokenResponseListener implements com.android.volley.Response.Listener<String> {
	final XkService service;
	final UploadRequest request;

	TokenResponseListener(XkService xkService, UploadRequest uploadRequest) {
		service = xkService;
		request = uploadRequest;
	}

	@Override
	public void onResponse(String s) {
		handleTokenResponse(s);
	}

	public void handleTokenResponse(String res) {
		LogUtil.info("XkService", "dealUploadVideo getUploadToken..res received");
		int code = BaseAction.getResCode(res);
		String netType = String.valueOf(CommonUtils.getNetType(XKApplication.getContext()));
		// The reported value joins the code and the network type with a dash. For example, code 0
		// on network type 1 gives "0-1".
		EventReporter.reportEventKeyValues(XKApplication.getContext(), "d_upload_to_get_token", "res_code", (new StringBuilder()).append(String.valueOf(code)).append("-").append(netType)
		        .toString());
		(new TokenResultHandler(this, res, code)).start();
	}
}
