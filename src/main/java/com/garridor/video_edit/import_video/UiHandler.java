/*
 * Runs each message's obj as a Runnable on the handler's thread; ThumbnailTask posts
 * ThumbnailResult objects here.
 */
package com.garridor.video_edit.import_video;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
	final ThumbnailLoader loader;
	
	UiHandler(ThumbnailLoader loader) {
		this.loader = loader;
	}
	public void handleMessage(Message msg) {
		Runnable r = (Runnable)msg.obj;
		r.run();
	}
};
