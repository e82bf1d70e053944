/*
 * Worker thread started by VideoInfoResponseListener once the response code check passes. It
 * parses the JSON into a CachedVideoInfoDto, passes any entry with a non-zero id to the request's
 * data store for removal, wraps the result in a VideoInfoDto and posts it paired with the
 * requested video id. If parsing yields null, the thread ends without posting anything.
 */
package com.garridor.video.request;

import android.util.Pair;

import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.dto.VideoInfoDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the video info response off the main thread, stores it locally and posts the result.
 */
class VideoInfoParseThread extends Thread {
    final String json;
    final VideoInfoResponseListener owner;

    VideoInfoParseThread(VideoInfoResponseListener videoInfoResponseListener, String json) {
        super();
        owner = videoInfoResponseListener;
        this.json = json;
    }

    @Override
    public void run() {
        CachedVideoInfoDto singleData = BaseAction.parseResJson(json, CachedVideoInfoDto.class);
        if (singleData != null) {
            // A video_id of 0 skips the store call, but the result is still wrapped and posted
            // below.
            if (singleData.getVideo_id() != 0) {
                List<CachedVideoInfoDto> cachedVideos = new ArrayList<CachedVideoInfoDto>();
                cachedVideos.add(singleData);
                owner.owner.dataStore.removeVideos(cachedVideos);
            }

            VideoInfoDto singleVideoInfo = new VideoInfoDto(singleData);
            Pair<Long, VideoInfoDto> res = new Pair<Long, VideoInfoDto>(new Long(owner.videoId),
                    singleVideoInfo);
            owner.owner.obtainDataMsg(owner.owner.handler, owner.owner.msgWhat, res, "")
                    .sendToTarget();
        }
    }
}
