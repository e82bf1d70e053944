/*
 * First step of the cut sequence: it shows the progress text at 0% and pauses the preview player
 * before cutting starts.
 */
package com.garridor.video_edit.import_video;

import com.garridor.video_edit.VideoHelper;

class CutStartRunnable implements Runnable {
	final VideoCutActivity activity;

	CutStartRunnable(VideoCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String text = String.format("正在生成视频...%d%%", 0);
		VideoHelper.showProgress(activity, text);
		activity.mPlayer.pause();
	}
}
