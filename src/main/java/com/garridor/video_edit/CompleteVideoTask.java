/*
 * Runs the activity's doComplete with the given mix helper and stores the returned path on the
 * activity, leaving it null if an IOException is thrown.
 */
package com.garridor.video_edit;

import java.io.IOException;

class CompleteVideoTask implements Runnable {
	final VideoEditActivity activity;
	final AudioMixHelper theme;

	CompleteVideoTask(VideoEditActivity activity, AudioMixHelper theme) {
		this.activity = activity;
		this.theme = theme;
	}

	@Override
	public void run() {
		String result = null;
		try {
			result = this.activity.doComplete(this.theme);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Written even on failure, so a null mResultPath is how later code can tell generation did
		// not produce a file.
		this.activity.mResultPath = result;
	}
}
