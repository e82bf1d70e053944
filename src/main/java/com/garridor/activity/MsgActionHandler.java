package com.garridor.activity;

import com.garridor.adapter.ChatMsgAdapter;
import com.garridor.dto.ChatMsgDto;

/**
 * Receives resend requests from the message adapter (a tap on a failed message's label): onResend
 * resends the message as the long-press 重发 does.
 */
class MsgActionHandler implements ChatMsgAdapter.ResendListener {

	final ChatDetailActivity activity;
	
	MsgActionHandler(ChatDetailActivity a) {
		activity = a;
	}
	@Override
	public void onResend(ChatMsgDto msg) {
		activity.resendMsg(msg);
	}

}
