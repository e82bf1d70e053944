/*
 * Volley error callback for hot-list pages: it logs the error and sends HotListAction's current
 * target null data, the same data an empty page produces but with a different description.
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class HotListErrorListener implements Response.ErrorListener {
    final HotListAction owner;

    HotListErrorListener(HotListAction owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(HotListAction.TAG8, "Error: " + error.getMessage());
        Message msg = owner.obtainDataMsg(owner.handler, owner.msgWhat, null, "res net err ...");
        msg.sendToTarget();

    }
}
