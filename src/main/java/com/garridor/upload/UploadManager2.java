/*
 * A lazily created singleton that links upload UI with background upload work. startUpload and
 * sendRequest pass work to the application's process worker together with an UploadHandler. That
 * handler's messages come back through the notify methods to the registered UploadListeners. The
 * manager keeps a coarse state value, a map of upload info keyed by path, and a one-shot
 * publishSrc that the next startUpload attaches to its dto. UploadRequest and UploadEvent are the
 * request and response types of the request channel, carrying type codes 121001 and 221001.
 */
package com.garridor.upload;

import android.os.Handler;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol;
import com.garridor.dto.PublishVideoDto;
import com.garridor.dto.UploadVideoInfoDto;
import com.garridor.rough_box.RoughBoxManager;
import com.garridor.util.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class UploadManager2 {

	public static final int STATE_IDLE = 0;
	public static final int STATE_UPLOADING = 1;
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_FAILED = 3;

	private static final String TAG = "uploadManager";

	private static UploadManager2 instance = null;

	private UploadManager2() {
	}

	/**
	 * Set to uploading by UploadHandler on start, to success by both success notifiers and to
	 * failed by notifyUploadFail; STATE_IDLE appears here only as the initial value.
	 */
	public int state = STATE_IDLE;// 上传状态

	/**
	 * Entries are added by putUploadInfo and removed only when a failure is reported for the same
	 * path.
	 */
	private HashMap<String, UploadInfo> uploadInfos = new HashMap<String, UploadManager2.UploadInfo>();// 存储视频上传信息

	public void putUploadInfo(String key, UploadInfo uploadInfo) {
		uploadInfos.put(key, uploadInfo);
	}

	/**
	 * The first call creates the instance, and its field initializers also create the
	 * UploadHandler, which binds to the looper of the calling thread.
	 */
	public static UploadManager2 getInstance() {
		if (instance == null) {
			instance = new UploadManager2();
		}
		return instance;
	}

	public static class UploadInfo implements Serializable {

		@Override
		public String toString() {
			return "UploadInfo [orginType=" + originType + ", path=" + path
					+ ", state=" + state + ", foward_group_id="
					+ forwardGroupId + ", groupType=" + groupType + "]";
		}

		public final static int ORIGIN_NORMAL = 101;// 普通上传

		public final static int ORIGIN_FORWARD = 102;// 转发上传

		/**
		 * The default of 0 matches neither ORIGIN_NORMAL nor ORIGIN_FORWARD until a caller sets
		 * one.
		 */
		public int originType = 0;// 上传来源

		public String path;// 文件路径

		public int state = 0;// 上传状态

		public long forwardGroupId;// 转发上传的分组ID

		public String groupType;// 视频分组type
	}

	List<UploadListener> listeners = new LinkedList<UploadListener>();
	private Handler handler = new UploadHandler(this);

	public void addListener(UploadListener listener) {
		LogUtil.info(TAG, "addListener...listener:" + listener);
		// contains uses equals, so registering the same listener twice still gives it one callback
		// per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			LogUtil.info(TAG, "addListener...mListeners:" + listeners);
		}
	}

	public void removeListener(UploadListener listener) {
		LogUtil.info(TAG, "removeListener...listener:" + listener);
		listeners.remove(listener);
		LogUtil.info(TAG, "removeListener...mListeners:" + listeners);
	}

	public static interface UploadListener {

		public void onUploadStart(String filePath);

		public void onUploadProgress(String filePath, float progress);

		public void onUploadTokenRes(String filePath, boolean needToken);

		public void onUploadSuc(PublishVideoDto dto);

		public void onUploadFail(String filePath, String errMsg);

	}

	/**
	 * The request has a null callback, so UploadHandler ignores the response to it.
	 */
	void sendCancelRequest(String path) {
		UploadRequest req = new UploadRequest();
		req.setCallback(null);
		req.setType(UploadRequest.ACTION_CANCEL);
		req.setPath(path);
		getInstance().sendRequest(req);
	}

	/**
	 * Every listener is notified before the video path is passed to RoughBoxManager for saving to
	 * the album.
	 */
	public void notifyUploadSuccess(PublishVideoDto dto) {
		LogUtil.info(TAG, "notifyUploadSuc...dto:" + dto);
		state = STATE_SUCCESS;
		for (UploadListener l : listeners) {
			LogUtil.info(TAG, "notifyUploadSuc...l:" + l);
			l.onUploadSuc(dto);
		}
		String videoPath = dto.getVideoPath();
		RoughBoxManager.getInstance().saveToAlbum(videoPath);
	}

	/**
	 * Listeners are matched by toString equality, so a listener that should receive this call must
	 * return exactly listenerName from toString. Unlike notifyUploadSuccess, this does not save
	 * the video to the album.
	 */
	public void notifyUploadSuccessForGroup(PublishVideoDto dto,
			String listenerName) {
		state = STATE_SUCCESS;
		for (UploadListener l : listeners) {
			if (listenerName.equals(l.toString())) {
				l.onUploadSuc(dto);
			}
		}

	}

	/**
	 * The upload info is removed before listeners run, so a listener that looks up the path no
	 * longer finds it.
	 */
	public void notifyUploadFail(String path, String errMsg) {
		uploadInfos.remove(path);
		state = STATE_FAILED;
		for (UploadListener l : listeners) {
			l.onUploadFail(path, errMsg);
		}
	}

	/**
	 * Token responses are forwarded to listeners without changing state.
	 */
	public void notifyUploadTokenRes(String path, boolean needToken) {
		for (UploadListener l : listeners) {
			l.onUploadTokenRes(path, needToken);
		}
	}

	/**
	 * publishSrc is consumed once: it is copied onto this dto and cleared, so a later upload does
	 * not carry it unless it is set again.
	 */
	public void startUpload(PublishVideoDto dto) {
		if (publishSrc != null) {
			dto.setMpublishSrc(publishSrc);
			publishSrc = null;
		}
		// The manager's handler goes with the video, so the worker's status messages reach
		// UploadHandler.
		XKApplication.getApp().getProcessWork().submitVideo(handler, dto);
	}

	public void sendRequest(UploadRequest req) {
		LogUtil.info(TAG, "sendReq...req:" + req);
		XKApplication.getApp().getProcessWork().sendRequest(handler, req);
	}

	public static interface UploadEventCallback {
		public void onEvent(UploadEvent event);
	}

	/**
	 * A request for the process worker whose type holds one of the ACTION_ codes; the constructor
	 * fixes the request and response type codes to 121001 and 221001.
	 */
	public static class UploadRequest extends UserProtocol.BaseReq {

		public static final int ACTION_ADD = 101;
		public static final int ACTION_PROGRESS = 102;
		public static final int ACTION_SUCCESS = 103;
		public static final int ACTION_CANCEL = 104;
		public static final int ACTION_RETRY = 105;

		private int type;

		private String path;
		private UploadVideoInfoDto videoInfo;

		/**
		 * This field is package-private so UploadHandler can read it directly; null means nobody
		 * is called back.
		 */
		UploadEventCallback callback;

		public UploadRequest() {
			super();
			this.reqType = 121001;
			this.resType = 221001;
		}

		public void setCallback(UploadEventCallback callback) {
			this.callback = callback;
		}

		public UploadEventCallback getCallback() {
			return callback;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public UploadVideoInfoDto getVideoInfo() {
			return videoInfo;
		}

		public void setVideoInfo(UploadVideoInfoDto uploadInfo) {
			this.videoInfo = uploadInfo;
		}

		@Override
		public String toString() {
			return "uploadReq [path=" + path + ", uploadInfo=" + videoInfo
					+ ", toString()=" + super.toString() + "]";
		}

	}

	public static class UploadEvent extends UserProtocol.BaseRes {

		private UploadVideoInfoDto videoInfo;
		private List<UploadVideoInfoDto> videoInfoList;

		/**
		 * The cast assumes the event was produced for an UploadRequest, which is how the 221001
		 * branch of UploadHandler uses it.
		 */
		public UploadRequest getRequest() {
			return (UploadRequest) orignReq;
		}

		public UploadVideoInfoDto getVideoInfo() {
			return videoInfo;
		}

		public void setVideoInfo(UploadVideoInfoDto videoInfo) {
			this.videoInfo = videoInfo;
		}

		public List<UploadVideoInfoDto> getVideoInfoList() {
			return videoInfoList;
		}

		public void setVideoInfoList(List<UploadVideoInfoDto> videoInfoList) {
			this.videoInfoList = videoInfoList;
		}

	}

	/**
	 * Set by callers before startUpload, which moves it onto the dto as its mpublishSrc.
	 */
	public UploadInfo publishSrc = null;

}
