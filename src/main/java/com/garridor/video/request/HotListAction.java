/*
 * Loads the hot video list and the follow video list, first from the local cache and then page by
 * page from the server. Each result goes as a Message to the handler stored by the public entry
 * points. Each network load builds a GET URL from the common parameters plus paging parameters,
 * then queues a Volley StringRequest whose listeners parse the reply on a new thread. Paging state
 * lives in CurrentUserStore: the hot page index and the follow last video id are read here and
 * advanced by the parse threads.
 */
package com.garridor.video.request;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.VideoInfoManager.VideoListOptReq;
import com.garridor.manager.VideoInfoManager.VideoListRes;
import com.garridor.app.CurrentUserStore;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotListAction extends BaseAction {

    static String TAG8 = "GetHotListAct";
    /**
     * Replaced on each doAction call and read by sendResult.
     */
    VideoListRes resultHolder;

    public HotListAction(ImageRequestManager requestQueue,
                         LocalDataStore dataStore, Map<String, String> commParams) {
        super(requestQueue, dataStore, commParams);
    }

    /**
     * A lastResId of "0" means a first load, which may be served from cache. Any other value
     * continues from the page index stored in CurrentUserStore, and the value itself is never
     * sent. A null lastResId throws.
     */
    public void getHotPagedList(Handler targetHandler, int resMsgType, String lastResId) {
        LogUtil.info(TAG8, "[getHotPaged]...start.resMsgType:" + resMsgType);
        setTarget(targetHandler, resMsgType);
        loadHotPage(lastResId);
        LogUtil.info(TAG8, "[getHotPaged]...start.resMsgType:" + resMsgType);
    }

    /**
     * Resets the stored page index to 0 and always goes to the network, skipping the cache.
     */
    public void getFreshHotList(Handler targetHandler, int resMsgType) {
        LogUtil.info(TAG8, "[getFresh]...start.resMsgType:" + resMsgType);
        setTarget(targetHandler, resMsgType);
        CurrentUserStore.getInstance().setCurrHotPageIndex(0);
        fetchNetHotList(0);
        LogUtil.info(TAG8, "[getFresh]...end.resMsgType:" + resMsgType);
    }

    private void loadHotPage(String lastResId) {
        LogUtil.info(TAG8, "[getPagedHotList]...lastIndex:" + lastResId);

        // On a first load, cached list "10" is shown if it has rows. With no rows, the page index
        // is reset and page 0 is fetched.
        if (lastResId.equals("0")) {
            List<CachedVideoInfoDto> vl = dataStore.getCachedVideoList("10");
            if (vl != null && vl.size() > 0) {
                List<VideoInfoDto> uvl = toVideoInfoList(vl);
                Message msg = obtainDataMsg(handler, msgWhat, uvl, "db cache data.");
                msg.sendToTarget();
            } else {
                CurrentUserStore.getInstance().setCurrHotPageIndex(0);
                fetchNetHotList(0);
            }
        } else {
            fetchNetHotList(CurrentUserStore.getInstance().getCurrHotPageIndex());
        }
    }

    private void fetchNetHotList(int pageIndex) {
        LogUtil.info(TAG8, "[getNetHotList]...start.page:" + pageIndex);
        Map<String, String> params = buildPageParams(pageIndex);
        String url = genMoreParamUrl(ApiUrls.getNewHotInfoUrl(), params);
        LogUtil.info(TAG8, "[getNetHotList]...url:" + url);
        // The listener receives pageIndex, which the parse thread uses to choose the storage type
        // and to set the next index to pageIndex + 1.
        Listener<String> listener = new HotListResponseListener(this, pageIndex);
        ErrorListener errorListener = new HotListErrorListener(this);
        StringRequest req = new StringRequest(Method.GET, url, listener, errorListener);
        requestQueue.addRequest(req, "");
        LogUtil.info(TAG8, "[getNetHotList]...end.page:" + pageIndex);
    }

    protected Map<String, String> buildPageParams(int pageIndex) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageIndex));
        LogUtil.info(TAG8, "[getMoreParams]..." + params);
        return params;
    }

    //关注数据
    public void getFollowMore(Handler targetHandler, int msgType, String lastResId) {
        LogUtil.info(TAG8, "[getFollowMore]...start.lastVid:" + lastResId);
        setTarget(targetHandler, msgType);
        // A lastResId of "0" loads the first page from cache or the network; other values continue
        // from the stored follow last video id.
        loadFollowMore(lastResId);
        LogUtil.info(TAG8, "[getFollowMore]...end.lastVid:" + lastResId);
    }

    public void getFollowFresh(Handler targetHandler, int msgType) {
        LogUtil.info(TAG8, "[getFollowFresh]...start.resMsgType:" + msgType);
        setTarget(targetHandler, msgType);
        long followFreshTime = CurrentUserStore.getInstance().getFollowFreshTime();
        // A stored fresh time of 0 is sent as 1, so last_time is never 0.
        if (followFreshTime == 0) {
            followFreshTime = 1;
        }
        // Type 1 reaches the parse thread as its msgWhat, where it triggers saveFollowVideoIds before
        // the new rows are stored.
        fetchNetFollowList(1, followFreshTime, 1, false);
        LogUtil.info(TAG8, "[getFollowFresh]...end.resMsgType:" + msgType);
    }

    private void loadFollowMore(String lastResId) {
        LogUtil.info(TAG8, "[getMoreFollowList]...lastIndex:" + lastResId);
        // On a first load, cached list "20" is shown if it has rows. If it is empty, type 1 is
        // fetched with last_time 1 and video_id 1 and flagged fresh.
        if (lastResId.equals("0")) {
            List<CachedVideoInfoDto> vl = dataStore.getCachedVideoList("20");
            if (vl != null && vl.size() > 0) {
                List<VideoInfoDto> uvl = toVideoInfoList(vl);
                Message msg = obtainDataMsg(handler, msgWhat, uvl, "db_follow_data");
                msg.sendToTarget();
            } else {
                fetchNetFollowList(1, 1, 1, true);
            }
        } else {
            // Type 2 pages backward from the oldest video id saved by the previous follow
            // response, and last_time stays fixed at 1.
            long videoId = CurrentUserStore.getInstance().getFollowLastVid();
            fetchNetFollowList(2, 1, videoId, false);
        }
    }


    private void fetchNetFollowList(int type, long lastTime, long videoId, boolean isFresh) {
        LogUtil.info(TAG8, "[getNetFollowList]...start.type :" + type + ",last_time:" + lastTime + ",video_id:" + videoId);
        Map<String, String> params = buildFollowParams(type, lastTime, videoId);
        String url = genMoreParamUrl(ApiUrls.getFollowVideoInfoUrl(), params);
        LogUtil.info(TAG8, "[getNetFollowList]...url:" + url);
        // type becomes the listener's msgWhat, which the parse thread checks for 1, while the
        // outgoing message still uses this action's msgWhat.
        Listener<String> listener = new FollowListResponseListener(this, type, isFresh);
        ErrorListener errorListener = new FollowListErrorListener(this);
        StringRequest req = new StringRequest(Method.GET, url, listener, errorListener);
        requestQueue.addRequest(req, "");


        LogUtil.info(TAG8, "[getNetFollowList]...end.");
    }

    /**
     * Returns the id of the row with the smallest create_time, keeping the first row on ties. For
     * example, times 50, 30, 30 return the second row's id. An empty list throws.
     */
    long findOldestVideoId(List<CachedVideoInfoDto> vl) {
        long oidestId = vl.get(0).getVideo_id();
        long oidestTime = vl.get(0).getCreate_time();
        for (CachedVideoInfoDto dto : vl) {
            if (dto.getCreate_time() < oidestTime) {
                oidestTime = dto.getCreate_time();
                oidestId = dto.getVideo_id();
            }
        }
        return oidestId;
    }


    protected Map<String, String> buildFollowParams(int type, long lastTime, long videoId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("last_time", String.valueOf(lastTime));
        params.put("video_id", String.valueOf(videoId));
        LogUtil.info(TAG8, "[getFollowParams]..." + params);
        return params;
    }


    /**
     * Only optType 101 is handled; any other type still replaces resultHolder but sends nothing.
     * req must be a VideoListOptReq, or the cast throws.
     */
    public void doAction(BaseReq req) {
        LogUtil.info(TAG8, "doAction...req:" + req);
        VideoListOptReq vlReq = (VideoListOptReq) req;
        int optType = vlReq.getOptType();
        resultHolder = new VideoListRes();
        resultHolder.orignReq = req;

        switch (optType) {
            case 101: {
                handlePagedHotList(vlReq);
            }
            break;

            default:
                break;
        }
    }

    private void handlePagedHotList(VideoListOptReq vlReq) {
        LogUtil.info(TAG8, "dealGetPagedHotList...req:" + vlReq);
        long lastId = vlReq.videoLastId;
        // Only a lastId of 0 gets a reply, taken from cached list "10". resCode is set to 1 even
        // when the cache is empty, in which case videos is left unset. Any other lastId sends
        // nothing.
        if (lastId == 0) {
            List<CachedVideoInfoDto> vl = dataStore.getCachedVideoList("10");
            if (vl != null && vl.size() > 0) {
                resultHolder.videos = vl;
            }

            //send back
            resultHolder.resCode = 1;
            sendResult();
        }
    }

    private void sendResult() {
        // The what code comes from the original request's resType, not msgWhat, and the handler
        // must already be set.
        Message msg = obtainDataMsg(handler, resultHolder.orignReq.resType, resultHolder, "desc.");
        msg.sendToTarget();
    }
}
