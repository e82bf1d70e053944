/*
 * Publishes a video through a bound upload service and also answers upload-record requests against
 * LocalDataStore. startPublish posts MSG_UPLOAD_START, builds a service request with the token URL
 * and a JSON body, then starts and binds the service. Once connected, the service gets the
 * callback and the request. UploadServiceListener filters events by request id and routes
 * progress, success and failure back here, where the binding is released and UI-thread runnables
 * send the done messages to the same handler. doAction is a separate path that reads and writes
 * upload records.
 */
package com.garridor.video.request;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.PublishVideoDto;
import com.garridor.dto.UploadVideoInfoDto;
import com.garridor.service.UploadCallback;
import com.garridor.service.UploadServiceApi;
import com.garridor.service.XkService;
import com.garridor.upload.UploadManager2;
import com.garridor.util.LogUtil;
import com.garridor.video_edit.VideoHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoUploadTask extends BaseAction {
	private static final String TAG11 = "UploadVideoAct";

	public static final int MSG_UPLOAD_START = 1,
			MSG_PROGRESS = 2,// progress
			MSG_UPLOAD_DONE = 3,
			MSG_SHARE_DONE = 4;

	/**
	 * Set on connect and cleared on disconnect or release; releaseService checks it for null
	 * before unregistering.
	 */
	UploadServiceApi service;
	/**
	 * Last progress the service reported; it stays 0 until the first update.
	 */
	float progress = 0;
	/**
	 * Rebuilt on each doAction call and sent by notifyResult; its orignReq supplies the message's
	 * what value.
	 */
	UploadManager2.UploadEvent uploadResult;
	/**
	 * Starts as the caller's DTO and is replaced by the DTO from the service result on success.
	 */
	PublishVideoDto publishVideo;

	private VideoHelper.VideoSize videoEditorRef;
	/**
	 * A single listener instance per task, so the same object is registered on connect and
	 * unregistered on release.
	 */
	UploadCallback serviceListener = new UploadServiceListener(this);
	/**
	 * isCurrentTask compares its requestId against each event, so it must be built before the
	 * service starts.
	 */
	private XkService.UploadRequest serviceRequest;
	private ServiceConnection connection;

	public VideoUploadTask(ImageRequestManager imageRequestManager,
			LocalDataStore dataStore,
			Map<String, String> params) {
		super(imageRequestManager, dataStore, params);
	}

	public void startPublish(Handler handler, int msgWhat, PublishVideoDto videoInfo){
		setTarget(handler, msgWhat);
		publishVideo = videoInfo;
		LogUtil.info(TAG11, "uploadFile...videoInfo: " + videoInfo);
		// The start message is sent before the service is bound or started.
		Message msg = this.handler.obtainMessage();
		msg.what = this.msgWhat;
		msg.arg1 = MSG_UPLOAD_START;
		msg.obj = this;
		msg.sendToTarget();

		serviceRequest = new XkService.UploadRequest();
		serviceRequest.videoDto = videoInfo;
		serviceRequest.tokenUrl = genCommUrl(AppConstants.ApiUrls.getQnKeyUrl());
		// buildBody reads publishVideo, so publishVideo has to be set first, as it is above.
		serviceRequest.body = buildBody();
		// serviceRequest must be complete by now, because onServiceConnected hands it to
		// startUpload.
		bindUploadService();
	}

	class UploadServiceConnection implements ServiceConnection {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder rawBinder) {
			LogUtil.info(TAG11, "绑定服务成功..onServiceConnected");
			// The binder is cast directly, so the service must return an UploadServiceApi object
			// in this process.
			service = (UploadServiceApi) rawBinder;
			// The callback is registered before startUpload, so events raised by the upload have a
			// listener.
			service.registerCallback(serviceListener);
			service.startUpload(serviceRequest);
		}
	}

	private void bindUploadService() {
		Intent intent = new Intent();
		intent.setClass(XKApplication.getContext(), XkService.class);
		// Binding uses flags 0, which does not create the service, so it is started explicitly
		// first; a started service also keeps running after unbind.
		XKApplication.getApp().startService(intent);
		connection = new UploadServiceConnection();
		XKApplication.getApp().bindService(intent, connection, 0);
	}

	boolean isCurrentTask(XkService.UploadResult result) {
		// Only events carrying the request id set in startPublish count; serviceRequest is null
		// before that call.
		return serviceRequest.requestId == result.request.requestId;
	}

	/**
	 * Holds the same fields as buildBody, as form-parameter strings with detail URL-encoded. If
	 * encoding throws, detail is left out and the other fields still go.
	 */
	protected Map<String, String> buildParams(){
		Map<String, String> rsMap = new HashMap<String, String>();
		rsMap.put("file_type", "101");
		rsMap.put("w_size", String.valueOf(publishVideo.getW_size()));
		rsMap.put("h_size", String.valueOf(publishVideo.getH_size()));
		rsMap.put("v_rotate", String.valueOf(publishVideo.getV_rotate()));
		rsMap.put("file_md5", publishVideo.getFile_md5());
		try{
			rsMap.put("detail", URLEncoder.encode(publishVideo.getDetail(), "utf-8"));
		}catch (UnsupportedEncodingException e){
			LogUtil.printException(TAG11, e);
		}
		rsMap.put("users", publishVideo.getUsers());
		rsMap.put("video_tag", publishVideo.getVideo_tag());
		rsMap.put("video_local", publishVideo.getVideo_local());
		rsMap.put("record_type", String.valueOf(publishVideo.getRecord_type()));
		rsMap.put("enable_add_tail", String.valueOf(publishVideo.getEnable_add_tail()));
		rsMap.put("private_level", String.valueOf(publishVideo.getPrivate_level()));

		LogUtil.info(TAG11, "JsonObjectRequest...rsMap:" + rsMap.toString());
		return rsMap;
	}

	// publish shared video info.
	private byte[] buildBody() {
		// Any exception leaves this null, and the null is returned as the body.
		byte[] body = null;
		JSONObject jsonRs = new JSONObject();
		try {
			jsonRs.put("file_type", "101");
			jsonRs.put("w_size", String.valueOf(publishVideo.getW_size()));
			jsonRs.put("h_size", String.valueOf(publishVideo.getH_size()));
			jsonRs.put("v_rotate", String.valueOf(publishVideo.getV_rotate()));
			jsonRs.put("file_md5", publishVideo.getFile_md5());
			// Here detail goes in unencoded, unlike in buildParams; JSONObject escapes it when the
			// object is written out.
			jsonRs.put("detail", publishVideo.getDetail());
			jsonRs.put("users", publishVideo.getUsers());
			jsonRs.put("video_tag", publishVideo.getVideo_tag());
			jsonRs.put("video_local", publishVideo.getVideo_local());
			jsonRs.put("record_type", String.valueOf(publishVideo.getRecord_type()));
			jsonRs.put("enable_add_tail", String.valueOf(publishVideo.getEnable_add_tail()));
			jsonRs.put("private_level", String.valueOf(publishVideo.getPrivate_level()));

			String rs = jsonRs.toString();
			LogUtil.info(TAG11, "[getBody]...rs:" + rs);

			body = rs.getBytes("utf-8");
		} catch (Exception e) {
			LogUtil.printException(TAG11, e);
		}
		return body;
	}

	public float getProgress() {
		return progress;
	}

	final void onUploadFailed(String videoPath) {
		// The binding is released before the post, so no further service events reach this task.
		// The posted runnable sends MSG_SHARE_DONE.
		releaseService();
		XKApplication.postToUiThread(new ProgressMessageRunnable(this));
	}

	final void onUploadShared(String videoPath) {
		// Same order as on failure; ShareVideoRunnable then publishes the video and sends
		// MSG_UPLOAD_DONE.
		releaseService();
		XKApplication.postToUiThread(new ShareVideoRunnable(this));
	}

	/**
	 * Each field is nulled after use, so a second call does nothing.
	 */
	private void releaseService() {
		if (service != null) {
			service.unregisterCallback(serviceListener);
			service = null;
		}
		if (connection != null) {
			XKApplication.getApp().unbindService(connection);
			connection = null;
		}
	}

	public  String getVideoPath() {
		return publishVideo.getVideoPath();
	}

	public PublishVideoDto getPublishVideo() {
		return publishVideo;
	}

	public void doAction(BaseReq action) {
		// The cast throws unless the request is an UploadManager2.UploadRequest. Types 101 to 105
		// list all records, fetch one by path, save one, delete one by path and delete all. Each
		// ends with resCode 1 and notifyResult, and an unknown type sends nothing.
		UploadManager2.UploadRequest uploadReq = (UploadManager2.UploadRequest) action;
		LogUtil.info(TAG11, "doActoin req:" + uploadReq);
		uploadResult = new UploadManager2.UploadEvent();
		uploadResult.orignReq = uploadReq;
		switch (uploadReq.getType()) {
		case 101: {
			List<UploadVideoInfoDto> result = dataStore
					.queryUploadVideos();
			uploadResult.setVideoInfoList(result);
			uploadResult.resCode = 1;
			notifyResult();
		}
			break;
		case 102: {
			String videoPath = uploadReq.getPath();
			UploadVideoInfoDto result = dataStore.queryUploadVideo(videoPath);
			uploadResult.setVideoInfo(result);
			uploadResult.resCode = 1;
			notifyResult();
		}
			break;
		case 103: {
			UploadVideoInfoDto videoInfo = uploadReq.getVideoInfo();
			dataStore.saveUploadVideo(videoInfo);
			uploadResult.resCode = 1;
			notifyResult();
		}
			break;

		case 104:
			String videoPath = uploadReq.getPath();
			dataStore.deleteUploadVideo(videoPath);
			uploadResult.resCode = 1;
			notifyResult();
			break;

		case 105:
			dataStore.delAllUploadInfos();
			uploadResult.resCode = 1;
			notifyResult();
			break;
		default:
			break;
		}
	}

	private void notifyResult() {
		// The message's what value is the request's resType, not msgWhat, so replies to doAction
		// arrive under a code of the requester's choosing.
		Message msg = obtainDataMsg(handler, uploadResult.orignReq.resType,
				uploadResult, "desc.");
		msg.sendToTarget();
	}

}
