/*
 * Shows a confirmation toast when a chat message request from the user home page succeeds.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.manager.ChatMsgManager;

class UserHomeInviteShareCallback implements ChatMsgManager.ChatCallback {

    final UserHomePageArcOld activity;

    UserHomeInviteShareCallback(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ChatMsgManager.ChatMsgOptRes res) {
        if (XKApplication.checkResMsgSuc(res.resCode)) {
            // orignReq must be a ChatMsgOptReq or the cast throws; only operation 501 with message
            // type 203 or 202 toasts, others stay silent.
            ChatMsgManager.ChatMsgOptReq req = (ChatMsgManager.ChatMsgOptReq) res.orignReq;
            if (req != null && req.getOptType() == 501) {
                if (req.getMsgType() == 203) {
                    XKApplication.toastMsg("已发出邀请！");
                } else if (req.getMsgType() == 202) {
                    XKApplication.toastMsg("已分享");
                }
            }
        }
    }
}
