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
        LogUtil.debug("GetVideoCommentAct", "[onResponse]..." + result.toString());
        try {
            // Only a response that passes checkResCode reaches the handler. A failed code or any
            // parse exception is just logged, and nothing is sent.
            if (BaseAction.checkResCode(result)) {
                List<VideoCommentDto> datas = BaseAction.parseResList(result, VideoCommentDto.class);

                // The pair's first element is the owner's TAG, so the receiver can tell which feed
                // request these comments belong to.
                Pair<String, List<VideoCommentDto>> rets = new Pair<String, List<VideoCommentDto>>(
                        owner.TAG, datas);
                owner.obtainDataMsg(owner.handler, owner.msgWhat, rets, "paged video commmens res...")
                        .sendToTarget();
            }
        } catch (Exception e) {
            LogUtil.printException("GetVideoCommentAct", e);
        }
    }
}
