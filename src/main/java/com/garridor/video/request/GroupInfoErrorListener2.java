package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class GroupInfoErrorListener2 implements Response.ErrorListener {
    final UnreadMsgFetcher owner;

    GroupInfoErrorListener2(UnreadMsgFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(owner.TAG, "Error: " + error.getMessage());
    }
}
