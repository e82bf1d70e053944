/*
 * Volley success callback for hot-list requests. msgWhat holds the requested page index, and the
 * body goes to a HotListParseThread so that parsing and database work run on a separate thread.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class HotListResponseListener implements Response.Listener<String> {
    final HotListAction owner;
    final int msgWhat;

    HotListResponseListener(HotListAction owner, int msgWhat) {
        this.owner = owner;
        this.msgWhat = msgWhat;
    }

    @Override
    public void onResponse(String arg0) {
        dispatchResponse(arg0);
    }

    public void dispatchResponse(String body) {
        LogUtil.debug(HotListAction.TAG8, "[onResponse]..." + body.toString());
        new HotListParseThread(this, body).start();
    }
}
