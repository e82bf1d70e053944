/*
 * Chat operation callback held by TailActivity that shows a forwarded toast when a forward request
 * succeeds.
 */
package com.garridor.tail;

import com.garridor.app.XKApplication;
import com.garridor.manager.ChatMsgManager.ChatCallback;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.manager.ChatMsgManager.ChatMsgOptRes;

class ForwardResultListener implements ChatCallback {
    final TailActivity activity;

    ForwardResultListener(TailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ChatMsgOptRes result) {
        // Failed results, and successful results whose original request is missing or has another
        // operation type, end silently.
        if (XKApplication.checkResMsgSuc(result.resCode)) {
            // 501: forward operation
            if (result.orignReq != null && ((ChatMsgOptReq) result.orignReq).getOptType() == 501) {
                XKApplication.toastMsg("已转发");
            }
        }
    }
}
