/*
 * Dispatches clicks from the chat screen's popup menu: open the other user's home page, blacklist
 * them, show the group notice, open group settings, or cancel. Every action except cancel reports
 * an analytics event first. Each listed button closes the shared popup through PopupHelper, and
 * other ids do nothing.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;

class ChatDetailClickListener implements View.OnClickListener {
	final ChatDetailActivity chatDetail;
	ChatDetailClickListener(ChatDetailActivity chatDetail) {
		this.chatDetail = chatDetail;
	}

	@Override
	public void onClick(View v) {
		LogUtil.info("ChatDetailActivity", "onClick...v:" + v);
		switch (v.getId()) {
		case R.id.to_home_page_btn:
			EventReporter.reportEvent(chatDetail, "chat_msg_to_home_page");
			UserHomePageArc.start(chatDetail.mOtherUid);
			PopupHelper.dismissDialog();
			break;
		case R.id.add_black_ulist_btn:
			EventReporter.reportEvent(chatDetail, "chat_msg_black");
			chatDetail.popUpAddBlack(chatDetail.mOtherUid);
			PopupHelper.dismissDialog();
			break;
		case R.id.g_notice_btn:
			EventReporter.reportEvent(chatDetail, "group_chat_gonggao_clk");
			// For the notice and settings buttons the popup is closed before the next popup or
			// screen opens; the first two cases close it afterwards.
			PopupHelper.dismissDialog();
			chatDetail.popUpNotice("圈子公告", chatDetail.mGroupinfo.getAnnounce());
			break;
		case R.id.g_setting_btn:
			EventReporter.reportEvent(chatDetail, "group_chat_set_clk");
			PopupHelper.dismissDialog();
			EditGroupInfoActivity.startToSetGChat(chatDetail, 201, chatDetail.mGroupinfo.getGroup_id());
			break;
		case R.id.cancel_btn:
			PopupHelper.dismissDialog();
			break;
		default:
			break;
		}
	}

}
