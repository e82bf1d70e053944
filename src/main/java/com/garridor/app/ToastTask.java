/*
 * Shows the given message as a long toast; as a Runnable, it can be posted to a thread with a
 * looper.
 */
package com.garridor.app;

import android.widget.Toast;

final class ToastTask implements Runnable {

	ToastTask(String msg) {
		message = msg;
	}

	final String message;

	@Override
	public void run() {
		Toast.makeText(XKApplication.getContext(), message, Toast.LENGTH_LONG)
				.show();
	}
}
