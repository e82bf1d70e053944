package com.garridor.video.request;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.db.UserProtocol.GetUserVListReq;
import com.garridor.db.UserProtocol.GetUserVListRes;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.dto.VideoIdDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's videos from get_user_video_info: t 1 the user's own works, t 2 the videos the user
 * liked. Also answers whether this device's user liked a video (105006) from the local store.
 */
public class VideoRequest extends BaseAction {
    static String TAG = "VideoRequest";

    public VideoRequest(ImageRequestManager requestQueue, LocalDataStore dataStore,
            Map<String, String> commParams) {
        super(requestQueue, dataStore, commParams);
    }

    /** 103001: one page (from 0) of the user's own works, answered as a List of VideoInfoDto. */
    public void getUserVideos(Handler h, int what, Long uid, Long page) {
        setTarget(h, what);
        loadPage(uid, 1, "page", page, null);
    }

    /** 103002: the same for the videos the user liked. */
    public void getLikedVideos(Handler h, int what, Long uid, Long page) {
        setTarget(h, what);
        loadPage(uid, 2, "page", page, null);
    }

    /**
     * 103003: the page after req.lastVid (0 = the first page) of the list req.vListType names,
     * answered under req.resType as a GetUserVListRes (resCode 1, 1001 or 1002).
     */
    public void getVideoList(Handler h, BaseReq req) {
        GetUserVListReq vReq = (GetUserVListReq) req;
        GetUserVListRes res = new GetUserVListRes();
        res.orignReq = req;
        setTarget(h, req.resType);
        loadPage(vReq.userId, vReq.vListType, "video_id", vReq.lastVid, res);
    }

    /** 105006: RES_KEY_IF_EXIT "true" when the video is among the liked ones; obj the video id. */
    public void checkIfLiked(long videoId) {
        boolean liked = dataStore.hasRecord(videoId, VideoIdDto.type_liked);
        Message msg = obtainParamMsg(handler, msgWhat, AppConstants.RES_CODE_KEY, "1",
                AppConstants.RES_IF_EXIT_KEY, String.valueOf(liked));
        msg.obj = Long.valueOf(videoId);
        msg.sendToTarget();
    }

    /** res null: the list itself (or null on a failure) is the answer. */
    private void loadPage(long uid, int type, String indexKey, long index, final GetUserVListRes res) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("check_uid", String.valueOf(uid));
        params.put("t", String.valueOf(type));
        params.put(indexKey, String.valueOf(index));
        String url = genMoreParamUrl(ApiUrls.getUserVideoInfoUrl(), params);
        LogUtil.info(TAG, "[loadPage]...url:" + url);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                List<CachedVideoInfoDto> rs = checkResCode(body)
                        ? parseResList(body, CachedVideoInfoDto.class) : null;
                List<VideoInfoDto> videos = rs == null ? null : toVideoInfoList(rs);
                if (res != null) {
                    res.resCode = rs == null ? 1001 : 1;
                    res.videoList = videos;
                }
                obtainDataMsg(handler, msgWhat, res != null ? res : videos, "user videos").sendToTarget();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.debug(TAG, "Error: " + error.getMessage());
                if (res != null) res.resCode = 1002;
                obtainDataMsg(handler, msgWhat, res, "net err").sendToTarget();
            }
        };
        requestQueue.addRequest(new StringRequest(Request.Method.GET, url, listener, errorListener), "");
    }
}
