/*
 * Runnable that sends the task's handler a message with arg1 MSG_SHARE_DONE and the task as obj.
 * VideoUploadTask posts it from onUploadFailed.
 */
package com.garridor.video.request;

import android.os.Message;

class ProgressMessageRunnable implements Runnable {
	final VideoUploadTask task;
	
	ProgressMessageRunnable(VideoUploadTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		Message msg = task.handler.obtainMessage();
		msg.what = task.msgWhat;
		msg.arg1 = VideoUploadTask.MSG_SHARE_DONE;
		msg.obj = task;
		msg.sendToTarget();
	}
}
