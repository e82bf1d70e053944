/*
 * Chat-message callback for the video detail screen. It shows the "已分享" toast only when the result
 * succeeds and its original request has operation type 501; every other result is ignored.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.manager.ChatMsgManager.ChatCallback;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.manager.ChatMsgManager.ChatMsgOptRes;

/** 分享成功后给出提示 */
class ShareResponseCallback implements ChatCallback {
	final VideoDetailArc videoDetail;

	ShareResponseCallback(VideoDetailArc videoDetail) {
		this.videoDetail = videoDetail;
	}

	@Override
	public void onResult(ChatMsgOptRes result) {
		if (XKApplication.checkResMsgSuc(result.resCode)) {
			ChatMsgOptReq req = (ChatMsgOptReq) result.orignReq;
			if (req != null && req.getOptType() == 501) {
				XKApplication.toastMsg("已分享");
			}
		}
	}

}
