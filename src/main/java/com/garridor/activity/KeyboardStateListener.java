/*
 * Handles keyboard state changes reported by KeyboardLayout. Only state -1 is acted on; every
 * other state is ignored.
 */
package com.garridor.activity;

import android.view.View;
import android.view.WindowManager;

import com.garridor.view.emoji.KeyboardLayout;

class KeyboardStateListener implements KeyboardLayout.onKybdsChangeListener{
	final ChatDetailActivity activity;
	KeyboardStateListener(ChatDetailActivity act){
		this.activity = act;
	}

	@Override
	public void onKeyBoardStateChange(int state) {
		switch (state) {
		case -1:// keyboard hidden
			if (activity.imm != null) {
				activity.imm.isActive();
			}
			// Only an INVISIBLE panel is collapsed, which is the state the toggle and touch
			// listeners leave it in. The window goes back to ADJUST_RESIZE and the panel becomes
			// GONE so it stops reserving space. A VISIBLE panel is left as it is.
			if (activity.emoji_ll.getVisibility() == View.INVISIBLE) {
				activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.emoji_ll.setVisibility(View.GONE);
			}
			break;
		}
	}

}
