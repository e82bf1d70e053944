package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class UnreadMsgResponseListener implements Response.Listener<String> {
    final UnreadMsgFetcher owner;

    UnreadMsgResponseListener(UnreadMsgFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        LogUtil.debug(owner.TAG, "[onResponse]..." + response.toString());
        if (BaseAction.checkResCode(response)) {
            owner.unreadStatus.resCode = 1;
        }
        else {
            owner.unreadStatus.resCode = 1001;
        }
        owner.notifyResult();
    }
}
