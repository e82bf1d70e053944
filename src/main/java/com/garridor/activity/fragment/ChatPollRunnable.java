/*
 * Polls the chat every 5000 ms (intervalMs). Each run re-posts the fragment's loopGet on uiH
 * before fetching, so polling continues while the fragment is hidden.
 */
package com.garridor.activity.fragment;

import com.garridor.util.LogUtil;

class ChatPollRunnable implements Runnable {
	final Chatfragment	chatFragment;
	
	int					intervalMs;

	ChatPollRunnable(Chatfragment chatFragment) {
		this.chatFragment = chatFragment;
		intervalMs=5000;
	}

	@Override
	public void run() {
		LogUtil.info("Chatfragment", "isHidden():" + chatFragment.isHidden());
		chatFragment.uiH.postDelayed(chatFragment.loopGet, intervalMs);

		// Only a visible fragment fetches list 102 and read status; hidden runs just reschedule.
		if(!chatFragment.isHidden()){
			chatFragment.getChatList(102, -1);
			chatFragment.getReadStatus();
		}
	}
}
