/*
 * Success callback for VideoInfoRequest. It logs the body and, when checkResCode accepts it, hands
 * parsing to a new VideoInfoParseThread so that the work runs off the Volley callback thread. A
 * rejected code or any exception posts a null-payload message instead, the same signal
 * VideoInfoErrorListener sends.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class VideoInfoResponseListener implements Response.Listener<String> {
    final VideoInfoRequest owner;
    final String videoId;

    VideoInfoResponseListener(VideoInfoRequest videoInfoRequest, String videoId) {
        owner = videoInfoRequest;
        this.videoId = videoId;
    }

    @Override
    public void onResponse(String response) {
        handleVideoInfoResponse(response);
    }

    public void handleVideoInfoResponse(String result) {
        LogUtil.info(VideoInfoRequest.logTag, "response..." + result);

        try {
            if (BaseAction.checkResCode(result)) {
                // The listener passes itself so the thread can read videoId and reach the owning
                // request's store and handler.
                VideoInfoParseThread vipt = new VideoInfoParseThread(this, result);
                vipt.start();
            } else {
                owner.obtainDataMsg(owner.handler, owner.msgWhat, null, "res net err ...").sendToTarget();
            }
        } catch (Exception e) {
            owner.obtainDataMsg(owner.handler, owner.msgWhat, null, "res net err ...").sendToTarget();
        }
    }

}
