/*
 * Tracks welcome-page drags like the finish listener, but an unmoved idle stop on the last page
 * calls startMainActivity instead of finishing.
 */
package com.garridor.activity;

import android.support.v4.view.ViewPager;

class WelcomeStartMainPageListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity welcome;

	/**
	 * Holds -1 plus the current drag's pixel offsets. An idle state with the value still -1 means
	 * the page did not move, for example when over-swiping the last page.
	 */
	int scrollOffset = -1;
	WelcomeStartMainPageListener(WelcomeActivity welcome) {
		this.welcome = welcome;
	}
	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		scrollOffset += arg2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is idle; the check runs before the reset below, so the same drag's sum is
		// tested.
		if (scrollOffset == -1 && state == 0) {
			if (welcome.vp.getCurrentItem() == welcome.vp.getAdapter().getCount() - 1) {
				welcome.startMainActivity();
			}
		}
		if (state == 0) {
			scrollOffset = -1;
		}
	}
}
