/*
 * Receives the raw comment response from Volley and, when checkResCode accepts it, parses it into
 * a list of VideoCommentDto and posts that list to the owning FeedRequest's handler under its
 * message code. A rejected response code posts nothing, and parse exceptions are only logged.
 */
package com.garridor.video.request;

import android.util.Pair;

import com.android.volley.Response;
import com.garridor.dto.VideoCommentDto;
import com.garridor.util.LogUtil;

import java.util.List;

class VideoCommentResponseListener implements Response.Listener<String> {
    final FeedRequest owner;

    VideoCommentResponseListener(FeedRequest feedRequest) {
        owner = feedRequest;
    }

    @Override
    public void onResponse(String response) {
        parseVideoComments(response);
    }

    public void parseVideoComments(String result) {
        // This runs outside the try block, so a null result throws here rather than being caught
        // and logged below.
        LogUtil.debug("GetVideoCommentAct", "[onResponse]..." + result.toString());
        try {
            if (BaseAction.checkResCode(result)) {
                List<VideoCommentDto> datas = BaseAction.parseResList(result, VideoCommentDto.class);

                // The pair's first element is the video id, so the receiver can tell which video
                // these comments belong to.
                Pair<Long, List<VideoCommentDto>> rets = new Pair<Long, List<VideoCommentDto>>(
                        owner.videoId, datas);
                // The message goes to the handler and what code stored on the owner, so it is
                // handled on whichever thread that handler's looper serves.
                owner.obtainDataMsg(owner.handler, owner.msgWhat, rets, "paged video commmens res...")
                        .sendToTarget();
            }
        } catch (Exception e) {
            LogUtil.printException("GetVideoCommentAct", e);
        }
    }
}
