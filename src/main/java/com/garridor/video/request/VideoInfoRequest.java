/*
 * Starts a one-shot GET for a single video's details. loadVideoInfo records the handler and what
 * code, builds the URL with a check_video_id parameter and queues a Volley StringRequest whose
 * success and error listeners both report back through that same handler.
 */
package com.garridor.video.request;

import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;

import java.util.HashMap;
import java.util.Map;

public class VideoInfoRequest extends BaseAction {
    static String logTag = "GetVideoInfoAct";

    public VideoInfoRequest(ImageRequestManager imgMgr, LocalDataStore localMgr, Map<String, String> urlMap) {
        super(imgMgr, localMgr, urlMap);
    }

    public void loadVideoInfo(Handler handler, int what, final String videoId) {
        // This must run before the request is queued, because both listeners read handler and
        // msgWhat back from this object when the reply arrives.
        setTarget(handler, what);

        HashMap params = new HashMap<String, String>();
        params.put("check_video_id", videoId);

        String getSinglevideoInfoUrl = genMoreParamUrl(AppConstants.ApiUrls.getVideoInfoUrl(), params);

        StringRequest getSingleVideoInfo = new StringRequest(Request.Method.GET, getSinglevideoInfoUrl,
                new VideoInfoResponseListener(this, videoId), new VideoInfoErrorListener(this));
        requestQueue.addRequest(getSingleVideoInfo, "");
    }
}
