/*
 * Each run requests the chat list with getChatList(104, 0), then reposts activity.loopGet on uiH
 * after delay, which is 2000 ms.
 */
package com.garridor.activity;

class ChatListLoopRunnable implements Runnable{

	final ChatListActivity activity;
	int delay;
	ChatListLoopRunnable(ChatListActivity act){
		activity = act;
		delay = 2000;
	}
	
	@Override
	public void run() {
		activity.getChatList(104,0);
		activity.uiH.postDelayed(activity.loopGet, delay);
	}
}
