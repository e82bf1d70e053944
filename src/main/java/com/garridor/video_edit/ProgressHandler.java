/*
 * Delivers progress values posted from AudioMixHelper to its listener; only messages with what 0
 * and a Float in obj are handled, and nothing happens when no listener is set.
 */
package com.garridor.video_edit;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final AudioMixHelper item;

	ProgressHandler(AudioMixHelper item) {
		this.item = item;
	}

	@Override
	public void handleMessage(Message msg) {
		if ((msg.what == 0) && (this.item.progressListener != null)) {
			this.item.progressListener.onProgress(((Float) msg.obj).floatValue());
		}
	}
}
