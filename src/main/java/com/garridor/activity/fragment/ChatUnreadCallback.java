/*
 * Callback for MsgManager operations that passes unread info back to the chat fragment.
 */
package com.garridor.activity.fragment;

import com.garridor.dto.MsgUnreadInfo;
import com.garridor.manager.MsgManager;
import com.garridor.util.LogUtil;

import java.util.List;

class ChatUnreadCallback implements MsgManager.MsgOptCallback {

	final Chatfragment	fragment;

	ChatUnreadCallback(Chatfragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onMsgOptResult(MsgManager.MsgOptRes res) {
		MsgManager.MsgOptReq req = res.getRequest();
		LogUtil.info("Chatfragment", "callBack...res:" + res);
		// Only results of request type 102 hand their unread info to the fragment; every other
		// result is just logged.
		if (req.getOptType() == 102) {
			List<MsgUnreadInfo> list = res.getUnreadInfos();
			fragment.onGetUnreadInfos(list);
		}
	}

}
