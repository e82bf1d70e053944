/*
 * Runs the trimmed export on a worker thread through the activity's FrameManager, writing to the
 * given path without the chosen frames. It then posts an empty message so that SaveHandler can
 * close the screen.
 */
package com.garridor.video_edit.excerpt;

import android.os.Handler;

import java.util.ArrayList;

class SaveThread extends Thread {
	final ArrayList items;
	final String path;
	final Handler handler;
	final ExcerptActivity activity;
	
	SaveThread(ExcerptActivity activity, ArrayList items, String path, Handler handler) {
		this.activity = activity;
		this.items = items;
		this.path = path;
		this.handler = handler;
	}
	@Override
	public void run() {
		activity.mFrameManager.exportTrimmed(items, path);
		handler.sendEmptyMessage(0);
	}
}
