/*
 * Decodes one full-size frame on the manager's executor and posts it to the manager's handler as
 * message 1 with an (index, bitmap) pair.
 */
package com.garridor.video_edit.decorate;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Pair;

class BitmapTask implements Runnable {
	final FrameManager frameManager;
	final int index;

	BitmapTask(FrameManager frameManager, int index) {
		this.frameManager = frameManager;
		this.index = index;
	}

	@Override
	public void run() {
		// Skips the decode when a newer requestThumbnail call has replaced the pending index, so
		// in a burst of requests only the latest one reaches the reader.
		if (frameManager.getPendingIndex() == index) {
			synchronized(frameManager.reader) {
				Bitmap bitmap = frameManager.decodeFrame(index);
				// decodeFrame returns null when the reader hits an error or end of file, and then
				// nothing is posted.
				if (bitmap != null) {
					Pair<Integer, Bitmap> arg = new Pair<Integer, Bitmap>(index, bitmap);
					Message msg = new Message();
					// 1: decoded bitmap
					msg.what = 1;
					msg.obj = arg;
					frameManager.handler.sendMessage(msg);
				}
			}
		}
	}
}
