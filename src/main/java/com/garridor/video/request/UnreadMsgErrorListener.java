package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class UnreadMsgErrorListener implements Response.ErrorListener {
    final UnreadMsgFetcher owner;

    UnreadMsgErrorListener(UnreadMsgFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(owner.TAG, "Error: " + error.getMessage());
        owner.unreadStatus.resCode = 1002;
        owner.notifyResult();
    }
}
