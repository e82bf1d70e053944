/*
 * The Qiniu completion callback for one file put. It reports the HTTP status and network type as
 * an analytics event, then passes the response to a new UploadResultHandler thread, which chooses
 * success, retry, a fresh token, or failure. The upload token and file path are kept so that
 * thread can repeat the same put.
 */
package com.garridor.service;

import com.garridor.app.XKApplication;
import com.garridor.service.XkService.UploadRequest;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompleteHandler implements UpCompletionHandler {
	final XkService service;
	final UploadRequest request;
	final String token;
	final String filePath;

	UploadCompleteHandler(XkService xkService, UploadRequest uploadRequest, String s, String s1) {
		service = xkService;
		request = uploadRequest;
		token = s;
		filePath = s1;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject data) {
		// The reported value is the status and network type joined by a dash, for example "200-1".
		int code = info.statusCode;
		String netType = String.valueOf(CommonUtils.getNetType(XKApplication.getContext()));
		EventReporter.reportEventKeyValues(XKApplication.getContext(), "d_upload_file", "res_code", (new StringBuilder()).append(String.valueOf(code)).append("-").append(netType)
		        .toString());
		(new UploadResultHandler(this, info, key, data)).start();
	}
}
