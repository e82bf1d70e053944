/*
 * Turns touches and swipes on the video detail screen into actions. A right swipe finishes the
 * screen, a touch down hides the soft keyboard, and down and up events are passed to mVideoHead
 * when it exists. touchStartY holds the y of the current press and is reset to 0 on up or cancel;
 * onTouchMove returns early while it is 0.
 */
package com.garridor.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.garridor.util.LogUtil;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.view.SlideListener;

class VideoDetailSlideListener implements SlideListener {
	final VideoDetailArc videoDetail;

	private float touchStartY;

	private float lastTouchY;

	VideoDetailSlideListener(VideoDetailArc videoDetail) {
		this.videoDetail = videoDetail;
		touchStartY = 0;
		lastTouchY = 0;
	}

	@Override
	public void slideToRight() {
		LogUtil.info(VideoDetailArc.TAG, "slideToRight... finish()");
		videoDetail.finish();
	}

	@Override
	public void slideToLeft() {
	}

	@Override
	public void onTouchDown(float x, float y) {
		// 手指触摸,收回键盘
		if (null != videoDetail.getCurrentFocus() && null != videoDetail.getCurrentFocus().getWindowToken()) {
			InputMethodManager imm = (InputMethodManager) videoDetail.getApplicationContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(videoDetail.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}

		touchStartY = y;
		lastTouchY = y;

		if (videoDetail.mVideoHead != null) {
			videoDetail.mVideoHead.onTouchDown(x, y);
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
		if (videoDetail.mVideoHead != null) {
			videoDetail.mVideoHead.onTouchUp(x, y);
		}

		touchStartY = 0;
	}

	@Override
	public void onTouchMove(float x, float y) {

		// A press that began exactly at y 0 is also treated as no press.
		if (touchStartY == 0) {
			return;
		}

		final float MAX_Y = AlbumUtils.dpToPx(videoDetail, 0);

		lastTouchY = y;

	}

	@Override
	public void onTouchCancel(float x, float y) {
		touchStartY = 0;
	}
}
