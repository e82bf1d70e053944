/*
 * Volley error callback for the video-comment request built by FeedRequest; it only logs the error
 * message and posts nothing to the owner's handler.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class VideoCommentErrorListener implements Response.ErrorListener {
    final FeedRequest owner;

    VideoCommentErrorListener(FeedRequest feedRequest) {
        owner = feedRequest;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug("GetVideoCommentAct", "Error: " + error.getMessage());

    }
}
