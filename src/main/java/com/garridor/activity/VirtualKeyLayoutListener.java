/*
 * On every global layout pass, has the activity recompute its virtual key height, logging the
 * stored value before and after.
 */
package com.garridor.activity;

import android.view.ViewTreeObserver;

import com.garridor.util.LogUtil;

class VirtualKeyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ChatDetailActivity activity;
	
	VirtualKeyLayoutListener(ChatDetailActivity a) {
		activity = a;
	}
	
	@Override
	public void onGlobalLayout() {
		LogUtil.info("ChatDetailActivity", "onGlobalLayout...start.virtural_key_h=" + activity.virtual_key);
		activity.getVirturalKeyH();
		LogUtil.info("ChatDetailActivity", "onGlobalLayout...end.virtural_key_h=" + activity.virtual_key);
	}

}
