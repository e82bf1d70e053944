package com.garridor.video.request;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of a video's comments (101004). The answer goes to the target as a
 * Pair of the video id and the comments (VideoCommentResponseListener); floor 0 asks for the
 * newest page, any other floor for the comments below it.
 */
public class FeedRequest extends BaseAction {
    final String TAG = "GetVideoCommentAct";
    long videoId;

    public FeedRequest(ImageRequestManager requestQueue, LocalDataStore dataStore,
            Map<String, String> commParams) {
        super(requestQueue, dataStore, commParams);
    }

    public void loadFeed(long vid, int floor) {
        videoId = vid;
        Map<String, String> params = new HashMap<String, String>();
        params.put("video_id", String.valueOf(vid));
        params.put("floor", String.valueOf(floor));
        String url = genMoreParamUrl(ApiUrls.getCommentInfoUrl(), params);
        LogUtil.info(TAG, "[loadFeed]...url:" + url);
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new VideoCommentResponseListener(this), new VideoCommentErrorListener(this));
        requestQueue.addRequest(req, "");
    }
}
