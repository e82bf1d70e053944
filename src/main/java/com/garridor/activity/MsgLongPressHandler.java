/*
 * Handles message taps from the chat adapter. onMsgClick opens the message menu and reports an
 * analytics event. onMsgLongClick acts only when the activity's view type is 2, passing the sender
 * to the activity's mention list.
 */
package com.garridor.activity;

import com.garridor.adapter.ChatMsgAdapter;
import com.garridor.app.CurrentUserStore;
import com.garridor.dto.ChatMsgDto;
import com.garridor.util.EventReporter;

import java.util.HashMap;

class MsgLongPressHandler implements ChatMsgAdapter.ChatMsgListener {

	final ChatDetailActivity activity;
	
	MsgLongPressHandler(ChatDetailActivity a) {
		activity = a;
	}
	
	@Override
	public void onMsgClick(ChatMsgDto msg) {
		activity.popupDelMenu(msg);
		// 消息长按统计
		EventReporter.reportEvent(activity, "chat_msg_long_click");
	}

	@Override
	public void onMsgLongClick(ChatMsgDto msg) {
		if(activity.viewType == 2){
			String fromUid = String.valueOf(msg.getFrom_uid());
    		String currentUid = String.valueOf(CurrentUserStore.getInstance().getCurrUserId());
    		// Senders with uid 0, or the signed-in user, are skipped, so nobody mentions
    		// themselves.
    		if ("0".equals(fromUid) || currentUid.equals(fromUid)) {
    			return;
    		}
    	
			// One-entry map keyed by the sender uid string, with the sender's display name as
			// value.
			HashMap<String, String> map = new HashMap<>(); 
			String fromNick = msg.getFrom_name(); 

			map.put(fromUid, fromNick);
			activity.dealAtUserList(map);
		}
	}

}
