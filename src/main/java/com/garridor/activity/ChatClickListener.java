/*
 * Routes clicks on the chat detail screen to ChatDetailActivity by view id. The activity's
 * viewType decides which event name is reported and which flag clickMore receives. Ids missing
 * from the switch are ignored.
 */
package com.garridor.activity;

import android.view.KeyEvent;
import android.view.View;

import com.garridor.manager.GroupManager;
import com.garridor.util.EventReporter;

class ChatClickListener implements View.OnClickListener{

	final ChatDetailActivity activity;
	ChatClickListener(ChatDetailActivity act){
		activity = act;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_btn:
			activity.finish();
			break;

		case R.id.right_btn:
			// Only viewType 1 and 2 act on this button: 1 passes false to clickMore and 2 passes
			// true. Any other value does nothing.
			if(activity.viewType == 1){
				activity.clickMore(false);
				EventReporter.reportEvent(activity, "chat_msg_p2p_more");
			}else if(activity.viewType == 2){
				activity.clickMore(true);
				EventReporter.reportEvent(activity, "group_chat_more_clk");
			}
			break;
		case R.id.group_zone_btn:
			EventReporter.reportEvent(activity, "group_chat_zone_clk");
			GroupManager.getInstance().refreshGroupData();
			// GroupManager is refreshed in every case. The group screen opens only once mGroupinfo
			// is set, because the group id comes from it.
			if (activity.mGroupinfo != null) {
				GroupActivity.start(activity, activity.mGroupinfo.getGroup_id());
			}
			break;
		case R.id.unread_msg_cnt_tv:
			activity.onUnreadCntClick();
			break;
		case R.id.emoji_iv:
			activity.onEmojiBtnClick();
			break;
		case R.id.at_iv:
			EventReporter.reportEvent(activity, "group_chat_at_clk");
			activity.atClick();
			break;
		case R.id.msg_send_tv:
			// Unlike right_btn, any viewType other than 1 reports the group send event before the
			// text is sent.
			if(activity.viewType == 1){
				EventReporter.reportEvent(activity, "chat_msg_p2p_send_clk");
			}else{
				EventReporter.reportEvent(activity, "group_chat_send_msg");
			}
			activity.sendTextMsg();
			break;
		case R.id.emoji_his_iv:
			activity.setEmojiHisSelected();
			activity.emoji_vp.setCurrentItem(0);
			break;
		case R.id.emoji_orgin_iv:
			activity.setEmojiOrignSelected();
			activity.emoji_vp.setCurrentItem(1);
			break;
		case R.id.del_iv:
			// Backspace is done by sending a synthetic ACTION_DOWN of KEYCODE_DEL to the input
			// field's own key handling. No matching ACTION_UP is sent.
			KeyEvent downKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			activity.mInputEt.onKeyDown(KeyEvent.KEYCODE_DEL, downKeyEvent);
			break;
		}
	}

}
