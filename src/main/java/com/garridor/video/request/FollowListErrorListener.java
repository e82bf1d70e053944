/*
 * Volley error callback for follow-list requests: it logs the error and sends HotListAction's
 * current target a message with null data and the description net_follow_data_net_err.
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class FollowListErrorListener implements Response.ErrorListener {
    final HotListAction owner;

    FollowListErrorListener(HotListAction owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.error(HotListAction.TAG8, "Error: " + error);
        Message msg = owner.obtainDataMsg(owner.handler, owner.msgWhat, null, "net_follow_data_net_err");
        msg.sendToTarget();
    }
}
