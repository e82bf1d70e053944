/*
 * Each run fetches the current conversation's messages, then reposts activity.loopGet on uiHandler
 * after 5000 ms to keep the poll going.
 */
package com.garridor.activity;

class ChatLoopGetRunnable implements Runnable{

	final ChatDetailActivity activity;
	int delay;
	ChatLoopGetRunnable(ChatDetailActivity act){
		activity = act;
		delay = 5000;
	}
	@Override
	public void run() {
		// A viewType other than 1 or 2 fetches nothing and skips the repost, which ends the loop.
		// viewType 2 needs mGroupinfo to be set.
		if(activity.viewType == 1){
			activity.getChatList(202, activity.mOtherUid, 0L);
			activity.uiHandler.postDelayed(activity.loopGet, delay);
		}else if(activity.viewType == 2){
			activity.getGChatList(204, activity.mGroupinfo.getGroup_id(), 0L);
			activity.uiHandler.postDelayed(activity.loopGet, delay);
		}
	}

}
