package com.garridor.video.request;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants;
import com.garridor.manager.MsgManager.MsgOptRes;
import com.garridor.util.LogUtil;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;

import java.util.HashMap;
import java.util.Map;

public class UnreadMsgFetcher extends BaseAction {
    private static final boolean VERBOSE = false;
    static String TAG = "";

    MsgOptRes unreadStatus = new MsgOptRes();


    public UnreadMsgFetcher(ImageRequestManager requestQueue,
                            LocalDataStore dataStore, Map<String, String> commParams) {
        super(requestQueue, dataStore, commParams);
    }

    final void notifyResult() {
        obtainDataMsg(handler, unreadStatus.orignReq.resType, unreadStatus, "desc.").sendToTarget();
    }

    /**
     * 获取未读消息列表
     */
    private void fetchUnreadMsgInfo() {
        LogUtil.info(TAG, "[getUnreadMsgInfo]...start.");
        String url = genMoreParamUrl(AppConstants.ApiUrls.getDialogListUrl(), buildUnreadParams(1));

        LogUtil.info(TAG, "[getUnreadMsgInfo]...url:" + url);

        UnreadMsgResponseListener res = new UnreadMsgResponseListener(this);
        UnreadMsgErrorListener errListener = new UnreadMsgErrorListener(this);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, res, errListener);

        // Add the request to the RequestQueue.
        requestQueue.addRequest(stringRequest, "");
        LogUtil.info(TAG, "[getUnreadMsgInfo]...end.");
    }

    protected Map<String, String> buildUnreadParams(int status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("xxxx", String.valueOf(status));
        LogUtil.info(TAG, "[getUnreadMsgInfo]..." + params);
        return params;
    }

    public void doVideoLikeOpt(final long videoId, final int opt) {
        LogUtil.info(TAG, "[doVideoLikeOpt]...start." + "video_id:" + videoId + ",opt" + opt);
        VideoOptPresenter likeOpt = new VideoOptPresenter(requestQueue, dataStore, getCommParams());
        likeOpt.setTarget(handler, msgWhat);
        likeOpt.doVideoLikeOpt(videoId, opt);
        LogUtil.info(TAG, "[doVideoLikeOpt]...start.");
    }

    private void fetchGroupInfo(int orignReqType, String tmpId, final long videoId) {
        LogUtil.info(TAG, "[getGroupInfo]...start.");
        String url = genCommUrl(AppConstants.ApiUrls.getGroupInfoUrl());

        LogUtil.info(TAG, "[getGroupInfo]...url:" + url);

        GroupInfoResponseListener2 res = new GroupInfoResponseListener2(this);
        GroupInfoErrorListener2 errListener = new GroupInfoErrorListener2(this);

        // Request a string response from the provided URL.

        GroupInfoRequest logReq = new GroupInfoRequest(this
                , com.android.volley.Request.Method.POST, url, res, errListener);
        // Add the request to the RequestQueue.
        requestQueue.addRequest(logReq, "");
        LogUtil.info(TAG, "[getGroupInfo]...end.");
    }

}
