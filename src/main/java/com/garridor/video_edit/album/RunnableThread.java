package com.garridor.video_edit.album;

import android.os.Handler;

final class RunnableThread extends Thread {

	final Runnable mRunnable;
	final Handler mHandler;

	RunnableThread(Runnable runnable, Handler handler) {
		mRunnable = runnable;
		mHandler = handler;
	}

	// runs the task, then notifies the handler that it is done
	@Override
	public void run() {
		mRunnable.run();
		// This is sent only if the runnable returns normally. If it throws, the handler is never
		// notified.
		mHandler.sendEmptyMessage(0);
	}
}
