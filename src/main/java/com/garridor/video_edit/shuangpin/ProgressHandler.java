/*
 * Delivers SplitScreenComposer progress on this handler's thread: a message with what 0 calls the
 * owner's listener, if one is set, with msg.obj as a Float.
 */
package com.garridor.video_edit.shuangpin;

import android.os.Handler;
import android.os.Message;

/**
 * 回调SplitScreenComposer的进度
 */
class ProgressHandler extends Handler {

	final SplitScreenComposer owner;

	ProgressHandler(SplitScreenComposer merger) {
		this.owner = merger;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && owner.progressListener != null) {
			owner.progressListener.onProgress((Float) msg.obj);
		}
	}
}
