/*
 * Runs the stored task on this handler's thread for any message it receives, ignoring the
 * message's contents; a null task is skipped.
 */
package com.garridor.video_edit.album;

import android.os.Handler;
import android.os.Message;

final class RunnableHandler extends Handler {

	final Runnable mRunnable;

	RunnableHandler(Runnable runnable) {
		mRunnable = runnable;
	}

	@Override
	public void handleMessage(Message msg) {
		if (mRunnable != null) {
			mRunnable.run();
		}
	}
}
