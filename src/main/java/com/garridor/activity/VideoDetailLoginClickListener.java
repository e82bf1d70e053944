package com.garridor.activity;

import android.view.View;

import com.garridor.app.XKApplication;

/**
 * Click handler whose only action is to run the app's login-state check for the video detail
 * screen; the returned result is not used.
 */
class VideoDetailLoginClickListener implements View.OnClickListener {
	final VideoDetailArc videoDetail;

	VideoDetailLoginClickListener(VideoDetailArc videoDetail) {
		this.videoDetail = videoDetail;
	}

	@Override
	public void onClick(View v) {
		XKApplication.getApp().checkLoginState(videoDetail);
	}

}
