/*
 * Keeps the emoji panel's tabs in step with its ViewPager. Page 0 is the history page, and every
 * later page belongs to the default emoji set.
 */
package com.garridor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/** 表情页切换时控制默认表情和历史表情的选中状态 */
class VideoDetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final VideoDetailArc videoDetail;

	VideoDetailPageChangeListener(VideoDetailArc videoDetail) {
		this.videoDetail = videoDetail;
	}

	/** 控制默认表情和历史表情的显示 */
	@Override
	public void onPageSelected(int arg0) {
		// A page after 0 maps to dot arg0 - 1 on the indicator, so page 3 selects dot 2; the
		// history is also flagged for refreshing.
		if (arg0 > 0) {
			videoDetail.setEmojiOrignSelected();
			videoDetail.emoji_inditor_ll.setVisibility(View.VISIBLE);
			videoDetail.setEmojiIndex(arg0 - 1);
			videoDetail.shouldReflashEmojiHistory = true;
		} else {
			// The history page hides the dot indicator and clears the refresh flag.
			videoDetail.setEmojiHisSelected();
			videoDetail.shouldReflashEmojiHistory = false;
			videoDetail.emoji_inditor_ll.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
