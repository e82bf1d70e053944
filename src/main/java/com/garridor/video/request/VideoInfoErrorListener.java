/*
 * Error callback for VideoInfoRequest that logs the Volley error and still posts a message to the
 * request's handler, using a null payload to mark the network failure.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class VideoInfoErrorListener implements Response.ErrorListener {
    final VideoInfoRequest owner;

    VideoInfoErrorListener(VideoInfoRequest videoInfoRequest) {
        owner = videoInfoRequest;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(VideoInfoRequest.logTag, "Error: " + error.getMessage());
        owner.obtainDataMsg(owner.handler, owner.msgWhat, null, "res net err ...").sendToTarget();
    }
}
