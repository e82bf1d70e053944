/*
 * When the tail post fails, sets 1002 on the shared tailResult and posts it before logging, so the
 * caller gets a result under the stored request's resType.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class TailPostErrorListener implements Response.ErrorListener {
    final TailOptAction tailAct;

    TailPostErrorListener(TailOptAction tailAct) {
        this.tailAct = tailAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        tailAct.tailResult.resCode = 1002;
        tailAct.sendTailResult(tailAct.tailResult);
        LogUtil.debug(TailOptAction.TAG, "Error: " + error.getMessage());
    }
}
