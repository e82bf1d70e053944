/*
 * Confirm handler that builds one chat-message operation request for a single chat entry, passes
 * it with the fragment's UI handler to the application's process worker, then closes the dialog.
 */
package com.garridor.activity.fragment;

import android.content.DialogInterface;

import com.garridor.app.XKApplication;
import com.garridor.dto.ChatDto;
import com.garridor.manager.ChatMsgManager;

class ChatDeleteChatListener implements DialogInterface.OnClickListener {

	final Chatfragment	fragment;
	final ChatDto		dto;

	ChatDeleteChatListener(Chatfragment fragment, ChatDto dto) {
		super();
		this.fragment = fragment;
		this.dto = dto;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		// A nonzero group id selects operation 405 keyed by that group; otherwise operation 401
		// targets the sender uid, e.g. group_id 0 with from_uid 42 sends type 401 with target 42.
		if (dto.getGroup_id() != 0) {
			req.setOptType(405);
			req.setGroupId(dto.getGroup_id());
		} else {
			req.setOptType(401);
			req.setTargetUid(dto.getFrom_uid());
		}
		XKApplication.getApp().getProcessWork().process(fragment.uiH, req);
		dialog.dismiss();
	}
}
