/*
 * Treats a shrink of more than 200 pixels in the chat view as the keyboard opening and responds by
 * calling scrollend and then onETFocuseIn on the activity.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.LogUtil;

/** 聊天窗口,弹起键盘 */
class ChatDetailLayoutListener implements View.OnLayoutChangeListener {
	final ChatDetailActivity chatDetail;

	ChatDetailLayoutListener(ChatDetailActivity chatDetail) {
		this.chatDetail = chatDetail;
	}

	@Override
	public void onLayoutChange(View arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7,
			int arg8) {
		LogUtil.info("ChatDetailActivity", "[onLayoutChange]....start.arg1:" + arg1 + ",arg2:" + arg2 + ",arg3:" + arg3 + ",arg4:"
				+ arg4 + ",arg5:" + arg5 + ",arg6:" + arg6 + ",arg7:" + arg7 + ",arg8:" + arg8);
		// arg4 is the new bottom edge and arg8 the old one. For example, old 1800 and new 1100
		// gives 700, which is over the 200 threshold.
		if (arg4 - arg8 > 200) {
			if (chatDetail.emojiVisible) {
			}
		} else if (arg8 - arg4 > 200) {
			chatDetail.scrollend();
			chatDetail.onETFocuseIn();
		}

	}

}
