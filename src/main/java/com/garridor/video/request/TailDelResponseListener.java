/*
 * Receives the reply to a tail deletion and hands it, together with this listener, to a new
 * TailCheckThread, which it then starts. Through this listener the check can reach the tail action
 * and the stored request.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;
import com.garridor.db.UserProtocol.TailOptReq;

class TailDelResponseListener implements Response.Listener<String> {
    final TailOptAction tailAct;
    final TailOptReq tailReq;

    TailDelResponseListener(TailOptAction tailAct, TailOptReq tailReq) {
        this.tailAct = tailAct;
        this.tailReq = tailReq;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        LogUtil.debug(TailOptAction.TAG, "[onResponse]..." + response.toString());
        TailCheckThread checkThread = new TailCheckThread(this, response);
        checkThread.start();
    }
}
