/*
 * Runs after a video has been generated: hides the progress dialog, clears the music, silence,
 * frame and theme choices, and resets both selection lists. The result then goes to sharing, after
 * first being imported into the rough box when it is not already stored there.
 */
package com.garridor.video_edit;

import com.garridor.rough_box.RoughBoxManager;
import com.garridor.video_edit.album.AlbumUtils;

class FinishEditTask implements Runnable {
	final VideoEditActivity activity;

	FinishEditTask(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		VideoHelper.dismissProgress();

		this.activity.setMusic(null);

		this.activity.setSilent(false);
		this.activity.setPicFrame(-1);
		this.activity.setZhuti(-1);

		this.activity.mZhutiList.reset();
		this.activity.mPicFrameList.reset();

		// A result outside the rough box is imported first, and the path returned by the import
		// replaces the activity's video path before sharing.
		if (!this.activity.isInRoughBox(this.activity.mResultPath)) {
			this.activity.mPlayer.stop();
			String videoPath = RoughBoxManager.getInstance().importVideo(this.activity.mResultPath);
			AlbumUtils.showToast(this.activity, "视频已保存至草稿箱");
			this.activity.setVideoPath(videoPath);
			this.activity.finishAndStartShare(videoPath);
		} else {
			this.activity.finishAndStartShare(this.activity.mResultPath);
		}
	}
}
