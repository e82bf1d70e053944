/*
 * Delivers FrameManager's messages to every registered listener on this handler's thread: what 0
 * carries an Integer export progress for onSaveProgress, and what 1 carries an (index, bitmap)
 * pair for onGetBitmap.
 */
package com.garridor.video_edit.decorate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

class FrameMessageHandler extends Handler {
	private final FrameManager frameManager;
	
	FrameMessageHandler(FrameManager frameManager) {
		// The no-argument Handler constructor binds to the current thread's Looper.
		super();
		this.frameManager = frameManager;
	}

	@Override
	public void handleMessage(Message msg) {
		// 0: save progress, 1: decoded bitmap
		if (msg.what == 0) {
			for (FrameManager.FrameListener aListener: frameManager.listeners) {
				aListener.onSaveProgress((Integer) msg.obj);
			}
		} else if (msg.what == 1) {
			for (FrameManager.FrameListener aListener: frameManager.listeners) {
				@SuppressWarnings("unchecked")
				Pair<Integer, Bitmap> arg = (Pair<Integer, Bitmap>) msg.obj;
				aListener.onGetBitmap(arg.first, arg.second);
			}
		}
	}
}
