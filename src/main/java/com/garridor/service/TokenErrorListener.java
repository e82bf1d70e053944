/*
 * Handles a network failure of the upload-token request for one UploadRequest. It logs the error,
 * reports an analytics event, shows the app's network-error toast, and tells the service that the
 * token step failed. Unlike a non-zero server code, this path does not retry.
 */
package com.garridor.service;

import com.android.volley.VolleyError;
import com.garridor.app.XKApplication;
import com.garridor.service.XkService.UploadRequest;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

class TokenErrorListener implements com.android.volley.Response.ErrorListener {
	final XkService service;
	final UploadRequest request;

	TokenErrorListener(XkService xkService, UploadRequest uploadRequest) {
		service = xkService;
		request = uploadRequest;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.info("XkService", (new StringBuilder()).append("dealUploadVideo getUploadToken..err:").append(error.toString()).toString());
		EventReporter.reportEvent(XKApplication.getContext(), "upload_get_token_net_err");
		XKApplication.toastNetErr();
		service.onGetUpTokenRes(request, false);
	}
}
