/*
 * Forwards Qiniu progress for one put to the service, which wraps it for the registered callback,
 * and logs the key and the progress value.
 */
package com.garridor.service;

import com.garridor.service.XkService.UploadRequest;
import com.garridor.util.LogUtil;
import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressHandler implements UpProgressHandler {
	final XkService service;
	final UploadRequest request;

	UploadProgressHandler(XkService xkService, UploadRequest uploadRequest) {
		service = xkService;
		request = uploadRequest;
	}

	@Override
	public void progress(String key, double absoluteProgress) {
		LogUtil.info("XkService", (new StringBuilder()).append("progress...key:").append(key).append(",percent:").append(absoluteProgress).toString());
		// The service passes the progress as a separate argument and does not store it on the new
		// UploadResult.
		service.onUploadVideoProcess(request, absoluteProgress);
	}
}
