/*
 * Receives the messages the process worker posts for the upload manager and turns them into state
 * changes, analytics events and listener callbacks. Messages with what 202001 carry a
 * VideoUploadTask, and arg1 selects start, progress, success or failure. Messages with what 221001
 * carry an UploadEvent, which is passed to the callback of the request that produced it.
 */
package com.garridor.upload;

import android.os.Handler;
import android.os.Message;

import com.garridor.app.XKApplication;
import com.garridor.video.request.VideoUploadTask;
import com.garridor.upload.UploadManager2.UploadEvent;
import com.garridor.upload.UploadManager2.UploadListener;
import com.garridor.upload.UploadManager2.UploadRequest;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

class UploadHandler extends Handler {

	final UploadManager2 manager;

	UploadHandler(UploadManager2 manager) {
		super();
		this.manager = manager;
	}

	@Override
	public String toString() {
		return "uploadManager ";
	}

	@Override
	public void handleMessage(Message msg) {
		// upload task status; arg1: 1 start, 2 progress, 3 success, 4 failure
		if (msg.what == 202001) {
			if (msg.arg1 == 1) {
				// Only the start message sets the state here; success and failure set it through
				// the manager's notify methods, and progress leaves it unchanged.
				manager.state = UploadManager2.STATE_UPLOADING;
				EventReporter.reportEvent(XKApplication.getContext(),
						"upload_begin");
				VideoUploadTask task = (VideoUploadTask) msg.obj;
				for (UploadListener l : manager.listeners) {
					l.onUploadStart(task.getVideoPath());
				}
			} else if (msg.arg1 == 2) {
				VideoUploadTask task = (VideoUploadTask) msg.obj;
				for (UploadListener l : manager.listeners) {
					l.onUploadProgress(task.getVideoPath(), task.getProgress());
				}
			} else if (msg.arg1 == 3) {
				EventReporter.reportEvent(XKApplication.getContext(),
						"upload_suc");
				VideoUploadTask task = (VideoUploadTask) msg.obj;
				LogUtil.info("uploadManager",
						"handleMessage...suc vinfo:" + task.getPublishVideo());
				// A cancel request for the finished path is queued before any listener is told
				// about the success.
				manager.sendCancelRequest(task.getPublishVideo().getVideoPath());
				// With no src, every listener is notified and the video is saved to the album.
				// With a src, only the listener whose toString is "groupActivity_uploadML" is
				// told, and only when mpublishSrc is set; otherwise no listener hears of the
				// success.
				if (task.getPublishVideo().getSrc() == null) {
					manager.notifyUploadSuccess(task.getPublishVideo());
				} else {
					if (task.getPublishVideo().getMpublishSrc() != null) {
						manager.notifyUploadSuccessForGroup(
								task.getPublishVideo(), "groupActivity_uploadML");
					}
				}
			} else if (msg.arg1 == 4) {
				EventReporter.reportEvent(XKApplication.getContext(),
						"upload_fail");
				VideoUploadTask task = (VideoUploadTask) msg.obj;
				// Listeners receive this fixed message rather than anything from the task, and the
				// manager also drops its upload info for the path.
				manager.notifyUploadFail(task.getVideoPath(), "呃...作品飞丢了，去草稿箱重飞吧");
			}
		} else if (msg.what == 221001) {
			// response to an UploadRequest
			UploadEvent event = (UploadEvent) msg.obj;
			UploadRequest req = event.getRequest();
			// Requests sent without a callback, such as the cancel request, get no response
			// handling.
			if (req.callback != null) {
				req.callback.onEvent(event);
			}
		}
	}

}
