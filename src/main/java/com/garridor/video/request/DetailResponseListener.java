/*
 * Volley success callback for the detail request. It keeps the original TailOptReq so the check
 * thread can attach it to a successful result.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.db.UserProtocol.TailOptReq;
import com.garridor.util.LogUtil;

class DetailResponseListener implements Response.Listener<String> {
    final TailOptAction owner;
    final TailOptReq request;

    DetailResponseListener(TailOptAction owner, TailOptReq req) {
        this.owner = owner;
        this.request = req;
    }

    @Override
    public void onResponse(String response) {
        handleDetailResponse(response);
    }

    public void handleDetailResponse(String response) {
        LogUtil.debug(TailOptAction.TAG, "[onResponse]..." + response.toString());
        // The result-code check and the database write run on a new DetailCheckThread, not on the
        // thread that delivered the response.
        new DetailCheckThread(this, response).start();
    }
}
