/*
 * Click handler for the menu of one bound message. It checks which button was tapped and reports
 * the matching analytics event. It then copies, resends or deletes the message through the
 * activity and closes the popup; cancel only reports and closes.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.dto.ChatMsgDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;

class MsgMenuClickListener implements View.OnClickListener {

	final ChatDetailActivity activity;
	final ChatMsgDto msg;
	
	MsgMenuClickListener(ChatDetailActivity a, ChatMsgDto m) {
		activity = a;
		msg = m;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.copy_btn){
			EventReporter.reportEvent(activity, "chat_msg_l_c_copy");
			CommonUtils.copyToClipboard(activity, msg.getLetter_content());
			PopupHelper.dismissDialog();
		}
		
		if(id == R.id.resend_btn){
			EventReporter.reportEvent(activity, "chat_msg_l_c_resend");
			activity.resendMsg(msg);
			PopupHelper.dismissDialog();
		}
		
		// Resource ids differ, so at most one branch runs per click even though these checks are
		// separate ifs.
		if(id == R.id.del_btn){
			EventReporter.reportEvent(activity, "chat_msg_l_c_del");
			activity.delMsg(msg);
			PopupHelper.dismissDialog();
		} else if (id == R.id.cancel_btn){
			EventReporter.reportEvent(activity, "chat_msg_l_c_cancel");
			PopupHelper.dismissDialog();
		}
		
	}

}
