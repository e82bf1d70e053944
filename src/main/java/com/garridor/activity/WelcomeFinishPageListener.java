package com.garridor.activity;

import android.support.v4.view.ViewPager;

/** 在最后一页继续滑动时关闭页面 */
class WelcomeFinishPageListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity welcome;

	/**
	 * Holds -1 plus the pixel offsets reported during the current drag. It is still -1 at idle
	 * only if nothing moved, for example on a swipe past the last page.
	 */
	int scrollOffset = -1;

	WelcomeFinishPageListener(WelcomeActivity welcome) {
		this.welcome = welcome;
	};

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		scrollOffset += arg2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		// State 0 is idle: an unmoved stop on the last item (count - 1) finishes the screen, and
		// each idle resets the sum for the next drag.
		if (scrollOffset == -1 && state == 0) {
			if (welcome.vp.getCurrentItem() == welcome.vp.getAdapter().getCount() - 1) {
				welcome.finish();
			}
		}
		if (state == 0) {
			scrollOffset = -1;
		}
	}
}
