/*
 * Volley success callback for follow-list requests. It keeps the requested type in msgWhat along
 * with the isFresh flag, and hands the body to a FollowListParseThread so that parsing and
 * database work run off the callback thread.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class FollowListResponseListener implements Response.Listener<String> {
    final HotListAction owner;
    final int msgWhat;
    final boolean isFresh;

    FollowListResponseListener(HotListAction owner, int msgWhat, boolean isFresh) {
        this.owner = owner;
        this.msgWhat = msgWhat;
        this.isFresh = isFresh;
    }

    @Override
    public void onResponse(String arg0) {
        dispatchFollowResponse(arg0);
    }

    public void dispatchFollowResponse(String body) {
        LogUtil.debug(HotListAction.TAG8, "[onResponse]..." + body.toString());
        new FollowListParseThread(this, body).start();
    }
}
