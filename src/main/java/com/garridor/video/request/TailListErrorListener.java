/*
 * Error callback for the tail list request: it only logs the error message, so no result is
 * written or posted for the caller.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class TailListErrorListener implements Response.ErrorListener {
    final TailOptAction tailAct;

    TailListErrorListener(TailOptAction tailAct) {
        this.tailAct = tailAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(TailOptAction.TAG, "Error: " + error.getMessage());
    }
}
