/*
 * Volley error callback for the detail request: it logs the failure, stores code 1002 in the
 * owner's shared tailResult and sends it.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class DetailErrorListener implements Response.ErrorListener {
    final TailOptAction owner;

    DetailErrorListener(TailOptAction owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(TailOptAction.TAG, "Error: " + error.getMessage());
        owner.tailResult.resCode = 1002;
        owner.sendTailResult(owner.tailResult);
    }
}
