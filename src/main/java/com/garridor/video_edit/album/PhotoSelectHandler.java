package com.garridor.video_edit.album;

import android.os.Handler;
import android.os.Message;

import com.garridor.video_edit.VideoEditActivity;
import com.garridor.video_edit.VideoHelper;

/**
 * Ends the export of ExportThread: on success the slideshow opens in the editor (record type 3,
 * request code 0, which PhotoActivity passes on when it comes back OK).
 */
class PhotoSelectHandler extends Handler {
	final PhotoActivity activity;
	final String videoPath;

	PhotoSelectHandler(PhotoActivity activity, String videoPath) {
		this.activity = activity;
		this.videoPath = videoPath;
	}

	@Override
	public void handleMessage(Message msg) {
		VideoHelper.dismissProgress();
		if (msg.what == 0) {
			VideoEditActivity.startForResult(activity, videoPath, activity.mSrc, 3, 0, -1);
		} else {
			AlbumUtils.showToast(activity, "生成视频失败");
		}
	}
}
