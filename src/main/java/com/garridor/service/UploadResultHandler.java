/*
 * Decides, on its own thread, what a finished Qiniu put means. An OK HTTP response counts as
 * success only if its body also carries code 0. In that case the cover URL is stored on the dto
 * before onUploadVideoSuc runs. A retryable result repeats the same put with the same token, and a
 * 400 or 401 asks for a new token and starts over. Anything else, or reaching maxRetryCnt, reports
 * failure.
 */
package com.garridor.service;

import com.garridor.app.XKApplication;
import com.garridor.video.request.BaseAction;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

class UploadResultHandler extends Thread {
	final UploadCompleteHandler handler;
	final ResponseInfo info;
	final String token;
	final JSONObject response;

	UploadResultHandler(UploadCompleteHandler completeHandler, ResponseInfo responseInfo, String s, JSONObject jsonObject) {
		handler = completeHandler;
		info = responseInfo;
		token = s;
		response = jsonObject;
	}

	@Override
	public void run() {
		LogUtil.info("XkService", (new StringBuilder()).append("complete ... res:").append(info.statusCode).append(",complete_1:").append(token).append("ResponseInfo:").append(info)
		        .toString());
		CommonUtils.logThreadInfo("doUploadFile res..");
		// The tests run in order: isOK first, then needRetry, then the status codes, and the first
		// match decides.
		if (info.isOK()) {
			EventReporter.reportEvent(XKApplication.getContext(), "upload_file_suc");
			LogUtil.info("XkService", (new StringBuilder()).append("complete ... res data:").append(response.toString()).toString());
			if (BaseAction.getResCode(response.toString()) == 0) {
				EventReporter.reportEvent(XKApplication.getContext(), "upload_file_xks_suc");
				// If cover_url is missing or parsing throws, coverUrl stays null and success is
				// still reported, with a null cover.
				String coverUrl = null;
				try {
					com.alibaba.fastjson.JSONObject jsonObj = BaseAction.parseResObject(response.toString());
					coverUrl = jsonObj.getString("cover_url");
				} catch (Exception e) {
					LogUtil.printException("XkService", e);
				}
				handler.request.videoDto.setVideoCoverUrl(coverUrl);
				handler.service.onUploadVideoSuc(handler.request);
			} else {
				EventReporter.reportEvent(XKApplication.getContext(), "upload_file_xks_err");
				handler.service.onUploadVideoFaild(handler.request);
			}
		} else if (info.needRetry()) {
			EventReporter.reportEvent(XKApplication.getContext(), "upload_file_err");
			// retryCount is shared with the token retries in TokenResultHandler. With maxRetryCnt
			// 3, counts 0, 1 and 2 retry.
			if (handler.request.retryCount >= handler.service.maxRetryCnt) {
				handler.service.onUploadVideoFaild(handler.request);
			} else {
				// Reuses the token and path kept by UploadCompleteHandler. uploadFile builds new
				// handlers for the same request object.
				handler.service.uploadFile(handler.token, handler.filePath, handler.request);
				handler.request.retryCount++;
			}
		} else if (info.statusCode == 401 || info.statusCode == 400) {
			// Request a new upload token and start over
			if (handler.request.retryCount >= handler.service.maxRetryCnt) {
				handler.service.onUploadVideoFaild(handler.request);
			} else {
				// Re-enters the full token flow, so a new token success calls onGetUpTokenRes with
				// true again before the new put starts.
				handler.service.requestUploadToken(handler.request);
				handler.request.retryCount++;
			}
		} else {
			// Any other status fails at once, with no retry.
			handler.service.onUploadVideoFaild(handler.request);
		}
	}
}
