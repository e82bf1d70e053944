/*
 * Forwards MsgManager events to the chat fragment: a new message count goes to the static
 * updateMsgNum with the fragment, and a changed folder list goes to onGetUnreadInfos.
 */
package com.garridor.activity.fragment;

import com.garridor.dto.MsgUnreadInfo;
import com.garridor.manager.MsgManager;
import com.garridor.util.LogUtil;

import java.util.List;

class ChatMsgNumListener implements MsgManager.MsgListener {

	final Chatfragment	fragment;

	ChatMsgNumListener(Chatfragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onMsgNumChange(int num) {
		LogUtil.info("Chatfragment", "onMsgNumChange...num:" + num);
		Chatfragment.updateMsgNum(fragment, num);
	}

	@Override
	public void onMsgFolderChanged(List<MsgUnreadInfo> list) {
		fragment.onGetUnreadInfos(list);
	}

}
