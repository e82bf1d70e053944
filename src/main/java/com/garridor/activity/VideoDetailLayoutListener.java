/*
 * On every global layout pass, calls getVirturalKeyH on the video detail screen and logs
 * virtual_key before and after the call, so any change shows up in the log.
 */
package com.garridor.activity;

import android.view.ViewTreeObserver;

import com.garridor.util.LogUtil;

/** 监听布局大小变化事件 */
class VideoDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final VideoDetailArc videoDetail;

	VideoDetailLayoutListener(VideoDetailArc videoDetail) {
		this.videoDetail = videoDetail;
	}

	@Override
	public void onGlobalLayout() {
		LogUtil.info(VideoDetailArc.TAG, "onGlobalLayout...start.virtural_key_h="+videoDetail.virtual_key);
		videoDetail.getVirturalKeyH();
		LogUtil.info(VideoDetailArc.TAG, "onGlobalLayout...end.virtural_key_h="+videoDetail.virtual_key);
	}

}
