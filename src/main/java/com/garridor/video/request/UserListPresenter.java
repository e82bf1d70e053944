/*
 * Loads lists of users: loadUserList picks an endpoint from the request's optType and queues a
 * Volley GET, and the matching listener parses the reply and posts the result. All list requests
 * share one GetUserListRes, userList. Its orignReq is overwritten on each load, and its resType
 * sets the message what value in deliverResult. Follow status comes from the local data store,
 * both to tag parsed users and to answer checkIfFollowed synchronously.
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserListPresenter extends BaseAction {
    
    static String TAG = "UserListAct";

    /**
     * Shared result object, reused by every request. Parse threads and error listeners fill it
     * before deliverResult sends it.
     */
    UserProtocol.GetUserListRes userList;

    public UserListPresenter(ImageRequestManager imgMgr, LocalDataStore dataStore, Map<String, String> destStrings) {
        super(imgMgr, dataStore, destStrings);
        userList = new UserProtocol.GetUserListRes();
    }

    /**
     * Opt types 1, 2 and 3 go to fetchUserList, 101 to the video list, 102 to the top list, and
     * 103 or 104 to the search. Any other value sends no request and delivers nothing.
     */
    public void loadUserList(UserProtocol.GetUserListReq query) {
        userList.orignReq = query;
        if (query.getOptType() == 2 || query.getOptType() == 1
                || query.getOptType() == 3) {
            fetchUserList(query);
        } else if (query.getOptType() == 101) {
            fetchVideoUserList(query);
        } else if (query.getOptType() == 102) {
            fetchTopUserList(query);
        } else if (query.getOptType() == 103) {
            fetchSearchUserList(query);
        } else if (query.getOptType() == 104) {
            fetchSearchUserList(query);
        }
    }
    
    /**
     * Uses the resType of the request last stored in orignReq as the message what. It is called
     * from parse threads as well as from Volley listeners.
     */
    void deliverResult(UserProtocol.GetUserListRes data) {
        obtainDataMsg(handler, data.orignReq.resType, data, "").sendToTarget();
    }

    /**
     * Type 3 queries getBlackInfoUrl with only an index, while types 1 and 2 send check_uid, t and
     * index. Replies go to UserListResponseListener, which keeps the query for the parse thread.
     */
    private void fetchUserList(UserProtocol.GetUserListReq query) {
        LogUtil.info(TAG, "[getUserList]...start.req:" + query);
        String url;
        if (query.getOptType() == 3) {
            url = genMoreParamUrl(AppConstants.ApiUrls.getBlackInfoUrl(), getIndexParams(query.getIndex()));
        } else {
            url = genMoreParamUrl(AppConstants.ApiUrls.getUserListInfoUrl(), getPageParams(query.getTargetUid(), query.getOptType(), query.getIndex()));
        }
        LogUtil.info(TAG, "[getUserList]...url:" + url);

        Response.Listener<String> listener = new UserListResponseListener(this, query);
        Response.ErrorListener errorListener = new UserListErrorListener(this);
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
        requestQueue.addRequest(request, "");
    }

    private void fetchVideoUserList(UserProtocol.GetUserListReq query) {
        LogUtil.info(TAG, "[getVideoUserList]...start.");
        // Throws unless optType is 101 and the video id is non-zero. After this guard, t below is
        // always 1.
        if (query.getOptType() != 101 || query.getTargetVideoId() == 0) {
            throw new RuntimeException("getVideoUserList....param err. req:" + query);
        }
        int t = (query.getOptType() == 101) ? 1 : 0;
        String url = genMoreParamUrl(AppConstants.ApiUrls.getVideoUserListUrl(), getVideoUserListParams(query.getTargetVideoId(), t, query.getIndex()));
        LogUtil.info(TAG, "[getVideoUserList]...url:" + url);
        
        Response.Listener<String> listener = new VideoUserListResponseListener(this);
        Response.ErrorListener errorListener = new VideoUserListErrorListener(this);
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
        requestQueue.addRequest(request, "");
    }

    /**
     * Example: video 55, type 1 and index 20 give check_video_id=55, t=1 and index=20.
     */
    private Map<String, String> getVideoUserListParams(long videoId, int type, int index) {
        Map<String, String> rsMap = new HashMap<String, String>();
        rsMap.put("check_video_id", String.valueOf(videoId));
        rsMap.put("t", String.valueOf(type));
        rsMap.put("index", String.valueOf(index));
        LogUtil.info(TAG, "getVideoUListParams....rs:" + rsMap);
        return rsMap;
    }

    /**
     * Requests the top-user list with only the common URL parameters. Replies go to
     * TopUserListResponseListener and failures to UserListErrorListener2.
     */
    private void fetchTopUserList(UserProtocol.GetUserListReq query) {
        LogUtil.info(TAG, "[getTopUserList]...start.");
        if (query.getOptType() != 102) {
            throw new RuntimeException("getTopUserList....access err. req:" + query);
        }
        String url = genCommUrl(AppConstants.ApiUrls.getUserTopUrl());
        LogUtil.info(TAG, "[getTopUserList]...url:" + url);
        
        Response.Listener<String> listener = new TopUserListResponseListener(this);
        Response.ErrorListener errorListener = new UserListErrorListener2(this);
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
        requestQueue.addRequest(request, "");
    }

    /**
     * Maps optType 103 to t=0 and 104 to t=1, and sends t with the searched id as check_xk_id. Any
     * other type throws before a request is built.
     */
    private void fetchSearchUserList(UserProtocol.GetUserListReq query) {
        LogUtil.info(TAG, "[getSearchUserList]...start.req:" + query);
        if (query.getOptType() != 103 && query.getOptType() != 104) {
            throw new RuntimeException("getSearchUserList....access err. req:" + query);
        }
        int t = 0;
        if (query.getOptType() == 103) {
            t = 0;
        } else if (query.getOptType() == 104) {
            t = 1;
        }
        String url = genMoreParamUrl(AppConstants.ApiUrls.getSearchIdUrl(), getSearchUserListParams(t, query.getSearchXkId()));
        LogUtil.info(TAG, "[getSearchUserList]...url:" + url);

        Response.Listener<String> listener = new GroupResponseListener(this, query);
        Response.ErrorListener errorListener = new GroupErrorListener(this);
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
        requestQueue.addRequest(request, "");
    }
    
    private Map<String, String> getSearchUserListParams(int t, long checkUid) {
        Map<String, String> rsMap = new HashMap<String, String>();
        rsMap.put("t", String.valueOf(t));
        rsMap.put("check_xk_id", String.valueOf(checkUid));
        LogUtil.info(TAG, "getSearchUListParams....rs:" + rsMap);
        return rsMap;
    }

    /**
     * Marks, in place, each user whose uid has a follow_type entry in the local store by setting
     * info type 1003. It returns the same list object.
     */
    List<BaseUserInfoDto>  markFollowed(List<BaseUserInfoDto> uList) {
        for (BaseUserInfoDto temp : uList) {
            String ky = "follow_type";
            if (dataStore.existsIdAndKey(temp.getUid(), ky)) {
                temp.setInfoType(1003);
            }
        }
        return uList;
    }

    /**
     * Example: uid 42, optType 2 and index 0 give check_uid=42, t=2 and index=0.
     */
    protected Map<String, String> getPageParams(long uid, int optType, int index) {
        Map<String, String> rsMap = new HashMap<String, String>();
        rsMap.put("check_uid", String.valueOf(uid));
        rsMap.put("t", String.valueOf(optType));
        rsMap.put("index", String.valueOf(index));

        LogUtil.info(TAG, "[getMoreParams]..." + rsMap);
        return rsMap;
    }

    protected Map<String, String> getIndexParams(int index) {
        Map<String, String> rsMap = new HashMap<String, String>();
        rsMap.put("index", String.valueOf(index));
        LogUtil.info(TAG, "[getMoreParams]..." + rsMap);
        return rsMap;
    }

    /**
     * Answers from the local store without a network request. The message carries the result code
     * key with "1" and the exists key with "true" or "false", and obj holds the queried id.
     * Nothing is sent when no handler is set.
     */
    public void checkIfFollowed(long uId) {
        LogUtil.info(TAG, "[checkIfMyFollow]...start.userId:" + uId);
        String ky = "follow_type";

        String res = "false";
        if (dataStore.existsIdAndKey(uId, ky)) {
            res = "true";
        }

        if (handler != null) {
            Message msg = obtainParamMsg(handler, msgWhat, new String[]{AppConstants.RES_CODE_KEY, "1", AppConstants.RES_IF_EXIT_KEY, res});
            msg.obj = new Long(uId);
            msg.sendToTarget();
            LogUtil.info(TAG, "[checkIfMyFollow]...end.res:" + res);
        }
    }
}
