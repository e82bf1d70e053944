package com.garridor.activity;

import com.garridor.adapter.ChatMsgAdapter;
import com.garridor.dto.ChatMsgDto;

/**
 * Receives resend requests from the message adapter. onResend takes no action.
 */
class MsgActionHandler implements ChatMsgAdapter.ResendListener {

	final ChatDetailActivity activity;
	
	MsgActionHandler(ChatDetailActivity a) {
		activity = a;
	}
	@Override
	public void onResend(ChatMsgDto msg) {
	}

}
