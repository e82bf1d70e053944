/*
 * Volley success callback for id-list requests. It keeps the original request and hands the
 * response body to an IdListParseThread started on a new thread, so work on the body runs off the
 * callback thread.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.db.UserProtocol.GetIdListReq;
import com.garridor.util.LogUtil;

class IdListResponseListener implements Response.Listener<String> {
    final IdListAction owner;
    final GetIdListReq request;

    IdListResponseListener(IdListAction owner, GetIdListReq request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onResponse(String arg0) {
        dispatchIdResponse(arg0);
    }

    public void dispatchIdResponse(String body) {
        LogUtil.debug(IdListAction.TAG, "[onResponse]..." + body.toString());
        new IdListParseThread(this, body).start();
    }
}
