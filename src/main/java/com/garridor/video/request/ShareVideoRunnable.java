/*
 * Runs after an upload succeeds. It publishes the video through the application, forwards any
 * attached tail request, then tells the task's handler the upload is done.
 */
package com.garridor.video.request;

import android.os.Message;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol.TailOptReq;
import com.garridor.tail.TailManager;
import com.garridor.util.LogUtil;

import java.io.Serializable;

class ShareVideoRunnable implements Runnable {
	final VideoUploadTask task;
	ShareVideoRunnable(VideoUploadTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		XKApplication.getApp().shareVideoPublish(task.publishVideo);

		Serializable sc = task.publishVideo.getSrc();
		// src is optional. When present it must be a TailOptReq, or the cast throws.
		if (sc != null) {
			TailOptReq tailOptReq = (TailOptReq) sc;
			// The tail request gets the uploaded video's path and server id before it is sent, so
			// it points at the newly published video.
			tailOptReq.setRegion(task.publishVideo.getVideoPath());
			tailOptReq.setLastId(task.publishVideo.getVideo_id());
			TailManager.getInstance().sendRequest(tailOptReq);
		}

		// The done message is sent after the share call and the tail request, so the receiver sees
		// it only once both have been issued.
		Message msg = task.handler.obtainMessage();
		msg.what = task.msgWhat;
		msg.arg1 = VideoUploadTask.MSG_UPLOAD_DONE;
		msg.obj = task;
		msg.sendToTarget();

		LogUtil.info("UploadVideoAct", "onUploadSuc ...");
	}
}
