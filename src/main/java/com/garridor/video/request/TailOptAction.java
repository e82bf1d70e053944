/*
 * Sends the video tail requests: deleting a layer, posting a tail onto a video, enabling a tail
 * and fetching a paged tail list. handleTailOpt picks one of the first three by request mode and
 * stores the request in the shared tailResult. That request's resType later becomes the message
 * code when listeners call sendTailResult. Each request is queued with its own listener pair, and
 * the reply is handled there.
 */
package com.garridor.video.request;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.util.LogUtil;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.db.UserProtocol.CodeRes;
import com.garridor.db.UserProtocol.TailOptReq;

import java.util.HashMap;
import java.util.Map;

/**
 * 对视频尾巴的处理
 *
 */
public class TailOptAction extends BaseAction {
    static String TAG = "TailOptAct";

    /**
     * Shared by all tail operations. Each handleTailOpt call replaces orignReq, so a reply to an
     * earlier operation posts under the latest request's resType.
     */
    CodeRes tailResult = new CodeRes();

    public TailOptAction(ImageRequestManager imgGetter, LocalDataStore dataStore, Map<String, String> tokenMap) {
        super(imgGetter, dataStore, tokenMap);
    }

    private void postVideoTailFromReq(TailOptReq req) {
        // getUserId is passed as the host video id, getLastId as the tail video id, and getLevel
        // as the floor.
        postVideoTail(req.getUserId(), req.getLastId(), req.getLevel());
    }

    /**
     * 为视频设置尾巴
     * 
     * @param hostVideoId
     * @param tailVideoId
     * @param reFloor
     */
    private void postVideoTail(long hostVideoId, long tailVideoId, int reFloor) {
        LogUtil.info(TAG, "[post_video_tail]...start.");
        String url = ApiUrls.postVideoTailUrl();
        url = genCommUrl(url);
        LogUtil.info(TAG, "[post_video_tail]...url:" + url);

        // The response listener keeps hostVideoId so it can raise that video's tail count on
        // success.
        TailPostResponseListener listener = new TailPostResponseListener(this, hostVideoId);
        TailPostErrorListener errorListener = new TailPostErrorListener(this);
        TailPostRequest stringRequest = new TailPostRequest(this, Method.POST, url, listener,
                errorListener, hostVideoId, tailVideoId, reFloor);
        requestQueue.addRequest(stringRequest, "");
        LogUtil.info(TAG, "[postReportInfo]...end.");
    }

    public void handleTailOpt(TailOptReq req) {
        tailResult.orignReq = req;
        // Mode 1 deletes, 2 posts and 3 enables; any other mode sends nothing, although
        // tailResult.orignReq has already been replaced.
        if (req.getMode() == 1) {
            delTailOpt(req);
        } else if (req.getMode() == 2) {
            postVideoTailFromReq(req);
        } else if (req.getMode() == 3) {
            enableTail(req);
        }
    }

    void sendTailResult(CodeRes tailResult) {
        // Relies on tailResult.orignReq having been set, which handleTailOpt does before any
        // request is sent.
        obtainDataMsg(handler, tailResult.orignReq.resType, tailResult, "TailOpt").sendToTarget();
    }

    /**
     * 删除一层视频尾巴
     * 
     * @param req
     */
    private void delTailOpt(TailOptReq req) {
        LogUtil.info(TAG, "[delTailOpt]...start.");
        // Guard against a call with the wrong mode; handleTailOpt calls this only with mode 1, so
        // it does not throw on that path.
        if (req.getMode() != 1) {
            throw new RuntimeException("delTailOpt....access err. req:" + req);
        }
        String url = ApiUrls.deleteVideoTailUrl();
        // The video id comes from getUserId and the floor from getSortType, e.g. 12 and 3 give
        // video_id=12 and floor=3 in the URL.
        url = genMoreParamUrl(url, getDelTailParam(req.getUserId(), req.getSortType()));
        LogUtil.info(TAG, "[delTailOpt]...url:" + url);

        TailDelResponseListener listener = new TailDelResponseListener(this, req);
        TailErrorListener errorListener = new TailErrorListener(this);
        StringRequest stringRequest = new StringRequest(Method.GET, url, listener, errorListener);
        requestQueue.addRequest(stringRequest, "");
    }

    /**
     * 启用视频尾巴
     * 
     * @param req
     */
    private void enableTail(TailOptReq req) {
        LogUtil.info(TAG, "[enableTail]...start.");
        // Same guard for mode 3; handleTailOpt reaches this only with mode 3.
        if (req.getMode() != 3) {
            throw new RuntimeException("enableTail....access err. req:" + req);
        }
        String url = ApiUrls.enableTailUrl();
        url = genCommUrl(url);
        LogUtil.info(TAG, "[enableTail]...url:" + url);
        DetailResponseListener listener = new DetailResponseListener(this, req);
        DetailErrorListener errorListener = new DetailErrorListener(this);
        EnableVideoRequest stringRequest = new EnableVideoRequest(this, Method.POST, url, listener,
                errorListener, req);
        requestQueue.addRequest(stringRequest, "");
    }

    private Map<String, String> getDelTailParam(long id, long floor) {
        Map<String, String> rs = new HashMap<String, String>();
        rs.put("video_id", String.valueOf(id));
        rs.put("floor", String.valueOf(floor));
        LogUtil.info(TAG, "getDelTailParam....rs:" + rs);
        return rs;
    }

    // 获取视频尾巴列表
    public void getTailList(long video_id, int index) {
        LogUtil.info(TAG, "[get_tail_list]...start.");
        String url = ApiUrls.getVideoTailListUrl();
        url = genMoreParamUrl(url, getTailParams(video_id, index));
        LogUtil.info(TAG, "[get_tail_list]...url:" + url);

        PagedTailListener listener = new PagedTailListener(this, video_id);
        TailListErrorListener errorListener = new TailListErrorListener(this);
        StringRequest stringRequest = new StringRequest(Method.GET, url, listener, errorListener);
        requestQueue.addRequest(stringRequest, "");
        LogUtil.info(TAG, "[postReportInfo]...end.");
    }

    protected Map<String, String> getTailParams(long video_id, int index) {
        Map<String, String> rs = new HashMap<String, String>();
        // Both values go into the URL, e.g. video 7 and index 0 give index=0 and video_id=7.
        rs.put("index", String.valueOf(index));
        rs.put("video_id", String.valueOf(video_id));
        LogUtil.info(TAG, "[getMoreParams]..." + rs);
        return rs;
    }
}
