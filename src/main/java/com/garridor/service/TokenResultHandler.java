/*
 * Acts on the token response on its own thread. On code 0 it extracts the upload token and video
 * id, stores the id on the video dto, reports token success to the service and starts the file
 * put. On any other code it retries the token request after a random delay, unless the retry limit
 * is reached or the code is 900, in which case it reports failure. Any exception, from
 * checkResCode or from JSON parsing, also reports failure.
 */
package com.garridor.service;

import com.alibaba.fastjson.JSONObject;
import com.garridor.app.XKApplication;
import com.garridor.video.request.BaseAction;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

class TokenResultHandler extends Thread {
	final TokenResponseListener listener;
	final String token;
	final int code;

	TokenResultHandler(TokenResponseListener responseListener, String s, int i) {
		listener = responseListener;
		token = s;
		code = i;
	}

	@Override
	public void run() {
		try {
			BaseAction.checkResCode(token);
			if (code == 0) {
				EventReporter.reportEvent(XKApplication.getContext(), "upload_get_token_suc");
				JSONObject json = BaseAction.parseResObject(token);
				String upTk = json.getString("up_tk");
				long videoId = json.getLong("video_id");
				listener.request.videoDto.setVideo_id(videoId);
				LogUtil.info("XkService", (new StringBuilder()).append("[dealUploadVideo...] video_id:").append(videoId).toString());
				// video_id is stored on the dto first, and the callback hears success before the
				// put is queued, so a put that fails at once is told after it, not overwritten.
				listener.service.onGetUpTokenRes(listener.request, true);
				listener.service.uploadFile(upTk, listener.request.videoDto.getVideoPath(), listener.request);
			} else {
				EventReporter.reportEvent(XKApplication.getContext(), "upload_get_token_err");
				// retryCount is shared with the file retries in UploadResultHandler, so both draw
				// on one budget. With maxRetryCnt 3, counts 0, 1 and 2 retry and count 3 fails.
				if (listener.request.retryCount >= listener.service.maxRetryCnt || code == 900) {
					listener.service.onGetUpTokenRes(listener.request, false);
				} else {
					// Waits 0 to 999 ms, because Math.random is below 1 and the cast truncates.
					Thread.sleep((int) (1000D * Math.random()));
					listener.request.retryCount++;
					// A new Volley request re-enters this same flow through TokenResponseListener.
					listener.service.requestUploadToken(listener.request);
				}
			}
		} catch (Exception e) {
			LogUtil.printException("XkService", e);
			listener.service.onGetUpTokenRes(listener.request, false);
		}
	}
}
