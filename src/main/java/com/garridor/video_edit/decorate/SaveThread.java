package com.garridor.video_edit.decorate;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the export off the UI thread and hands the written path to SaveHandler in msg.obj.
 */
class SaveThread extends Thread {
	final VideoDecorateActivity activity;
	final Handler handler;

	SaveThread(VideoDecorateActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		msg.obj = activity.doSave();
		handler.sendMessage(msg);
	}
}
