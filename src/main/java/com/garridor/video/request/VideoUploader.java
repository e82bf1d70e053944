/*
 * Uploads a video file directly through the Qiniu SDK. startUpload sends a token request whose
 * body comes from buildBody, and UploadTokenListener pulls out the token and calls doUploadFile.
 * The SDK's progress and completion handlers then report back through callback. Token failures and
 * 401 responses re-enter requestUploadToken while the shared retryCount is below 3; other failures
 * end in onError.
 */
package com.garridor.video.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.PublishVideoDto;
import com.garridor.util.LogUtil;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoUploader extends BaseAction {

	private static final String TAG10 = "UploadUtils";

	private final int MAX_RETRIES = 3;

	/**
	 * Counts retries from 0 across both token-response failures and 401 upload failures.
	 */
	int retryCount = 0;
	/**
	 * Receives progress, the final file URL, or the error codes 1001 and 1002.
	 */
	UploadCallback callback;

	/**
	 * onSuccess receives the full file URL. onError receives 1001 once retries run out or when an
	 * upload fails with anything but 401, and 1002 when the token request hits a network error.
	 */
	public static interface UploadCallback {
		public abstract void onProgress(double prog);

		public abstract void onSuccess(String imageKey);

		public abstract void onError(int code);

	}

	public VideoUploader(ImageRequestManager imageRequestManager,LocalDataStore dataStore,Map<String ,String> params,UploadCallback callback) {
		super(imageRequestManager,dataStore,params);
		this.callback = callback;
	}

	public void startUpload(String videoPath) {
		requestUploadToken(videoPath);
	}

	public void onPublish(PublishVideoDto publishVideo) {

	}

	/**
	 * Each call builds a fresh request and listeners bound to this uploader, so every retry shares
	 * the same retryCount and callback.
	 */
	final void requestUploadToken(final String videoPath) {
		LogUtil.info(TAG10, "[dealUploadVideo]...start");
		String url = genCommUrl(AppConstants.ApiUrls.getQnKeyUrl());
		LogUtil.info(TAG10, "[dealUploadVideo]...url:" + url);


		UploadTokenListener listener = new UploadTokenListener(
				this, videoPath);
		ErrorListener errorListener=new UploadTokenErrorListener(this);
		StringRequest request = new UploadTokenRequest(this, Method.POST,
				url, listener, errorListener);


		LogUtil.info(TAG10, "dealUploadVideo...url:" + request.getUrl());

		requestQueue.addRequest(request, "");

	}

	protected Map<String, String> buildParams() {
		Map<String, String> rsMap = new HashMap<String, String>();

		// Fixed values with file_type 102; buildBody sends the same fields as JSON.
		rsMap.put("file_type", "102");
		rsMap.put("w_size", "1");
		rsMap.put("h_size", "1");
		rsMap.put("v_rotate", "1");
		rsMap.put("file_md5", "file_md5");
		rsMap.put("detail", "detail");
		rsMap.put("users", "13");
		rsMap.put("video_tag", "video_tag");
		rsMap.put("video_local", "11:12");

		LogUtil.info(TAG10, "JsonObjectRequest...rsMap:" + rsMap.toString());

		return rsMap;
	}

	/**
	 * UploadTokenRequest calls this each time Volley asks for the body. On any exception it
	 * returns null.
	 */
	final byte[] buildBody() {
		byte[] body = null;
		JSONObject jsonRs = new JSONObject();

		try {
			jsonRs.put("file_type", "102");
			jsonRs.put("w_size", "1");
			jsonRs.put("h_size", "1");
			jsonRs.put("v_rotate", "1");
			jsonRs.put("file_md5", "file_md5");
			jsonRs.put("detail", "detail");
			jsonRs.put("users", "13");
			jsonRs.put("video_tag", "video_tag");
			jsonRs.put("video_local", "11:12");

			String rs = jsonRs.toString();
			LogUtil.info(TAG10, "[getBody]...rs:" + rs);

			body = rs.getBytes("utf-8");

		} catch (Exception e) {
			LogUtil.printException(TAG10, e);
		}

		return body;
	}

	void doUploadFile(String upToken, String videoPath) {
		LogUtil.info(TAG10, "doUploadFile....filePath:" + videoPath);

		// A new SDK UploadManager is built for each upload from AppConstants.uploadConfig.
		UploadManager uploadManager = new UploadManager(AppConstants.uploadConfig());

		// Only the progress handler is set among the options.
		UploadOptions options = new UploadOptions(null, null, false,
				new UploadProgressHandler(this), null);

		// The key passed is null, so the stored name is taken from the key field of the completion
		// result, which UploadCompletionHandler reads.
		uploadManager.put(videoPath, null, upToken, new UploadCompletionHandler(
				this, videoPath), options);
	}

}
