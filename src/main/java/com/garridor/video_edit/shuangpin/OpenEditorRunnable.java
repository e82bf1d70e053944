/*
 * Closes the shared progress display, then opens the edit screen for a result from the activity,
 * passing the given path, the activity's mSrc and fixed arguments.
 */
package com.garridor.video_edit.shuangpin;

import com.garridor.video_edit.VideoEditActivity;
import com.garridor.video_edit.VideoHelper;

class OpenEditorRunnable implements Runnable {

	final ShuangpinActivity activity;
	final String path;

	OpenEditorRunnable(ShuangpinActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		VideoHelper.dismissProgress();
		VideoEditActivity.startForResult(activity, path, activity.mSrc, 6, 0, -1);
	}
}
