/*
 * Keeps the emoji tabs in step with the emoji pager. Page 0 selects the history tab and hides the
 * indicator row. Any later page selects the original tab, shows the indicator and passes the page
 * index minus one, so page 3 highlights indicator 2. shouldReflashEmojiHistory is true only while
 * a non-history page is shown.
 */
package com.garridor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class EmojiPageListener implements ViewPager.OnPageChangeListener{
	final ChatDetailActivity activity;
	EmojiPageListener(ChatDetailActivity act){
		activity =act;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		if (index > 0) {
			activity.setEmojiOrignSelected();
			activity.emoji_inditor_ll.setVisibility(View.VISIBLE);
			activity.setEmojiIndex(index - 1);
			activity.shouldReflashEmojiHistory = true;
		} else {
			activity.setEmojiHisSelected();
			activity.shouldReflashEmojiHistory = false;
			activity.emoji_inditor_ll.setVisibility(View.INVISIBLE);
		}
	}
}
