package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

/**
 * A failed id list request answers the pending result with resCode 1002 (network error).
 */
class IdListErrorListener implements Response.ErrorListener {
    final IdListAction owner;

    IdListErrorListener(IdListAction owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.info(IdListAction.TAG, "Error: " + error.getMessage());
        owner.pendingReq.resCode = 1002;
        owner.sendIdListResult(owner.pendingReq);
    }
}
