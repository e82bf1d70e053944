/*
 * Handles a chat-message operation result for the user home page. Only a successful result whose
 * original request has operation type 501 leads to a toast, with one message for message type 203
 * and another for 202. Everything else is silent.
 */
package com.garridor.activity.fragment;

import com.garridor.app.XKApplication;
import com.garridor.manager.ChatMsgManager;

class InviteResultListener implements ChatMsgManager.ChatCallback {

	final UserHomePageFragment fragment;

	InviteResultListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onResult(ChatMsgManager.ChatMsgOptRes res) {
		if (XKApplication.checkResMsgSuc(res.resCode)) {
			// The original request is cast back from the result, and a null request returns
			// without a toast.
			ChatMsgManager.ChatMsgOptReq req = (ChatMsgManager.ChatMsgOptReq) res.orignReq;
			if (req == null || req.getOptType() != 501) {
				return;
			}
			if (req.getMsgType() == 203) {
				XKApplication.toastMsg("已发出邀请！");
			} else if (req.getMsgType() == 202) {
                XKApplication.toastMsg("已分享");
            }
		}
	}

}
