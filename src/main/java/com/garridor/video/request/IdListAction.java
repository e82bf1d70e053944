/*
 * Fetches a list of user ids of a requested type from the server and converts the returned id
 * entries into BaseUserInfoDto objects. requestUserIds checks the type, records the request in
 * pendingReq and queues a GET that carries the type as parameter t. The response and error
 * listeners then report back, and sendIdListResult addresses its message by the request's resType.
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.db.UserProtocol.GetIdListReq;
import com.garridor.db.UserProtocol.GetIdListRes;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.TmpIdDto;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdListAction extends BaseAction {
    static String TAG = "GetIdListAct";
    /**
     * A single response object is reused across calls. Each requestUserIds call overwrites its
     * orignReq, so only the latest request is kept.
     */
    GetIdListRes pendingReq;

    public IdListAction(ImageRequestManager requestQueue,
                        LocalDataStore dataStore, Map<String, String> commParams) {
        super(requestQueue, dataStore, commParams);
        pendingReq = new GetIdListRes();
    }

    public void requestUserIds(GetIdListReq req) {
        int type = req.getType();
        // A type of -1 throws before anything is queued.
        if (type == -1) {
            throw new RuntimeException("param err req.getType():" + req.getType());
        }
        pendingReq.orignReq = req;

        fetchUserIds(req);
    }

    /**
     * The constructor leaves handler unset, so setTarget must be called before a result can be
     * sent.
     */
    void sendIdListResult(GetIdListRes res) {
        Message msg = obtainDataMsg(handler, res.orignReq.resType, res, "");
        msg.sendToTarget();
    }

    private void fetchUserIds(GetIdListReq req) {
        LogUtil.info(TAG, "[getUserIds]...start.");
        Map<String, String> params = buildIdParams(req.getType());
        String url = genMoreParamUrl(ApiUrls.getIdListUrl(), params);
        LogUtil.info(TAG, "[getUserIds]...url:" + url);
        Listener<String> listener = new IdListResponseListener(this, req);
        ErrorListener errorListener = new IdListErrorListener(this);
        StringRequest jsonObjReq = new StringRequest(Method.GET,
                url, listener, errorListener);
        requestQueue.addRequest(jsonObjReq, "");


    }

    protected Map<String, String> buildIdParams(int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", String.valueOf(type));
        LogUtil.info(TAG, "[getMoreParams]..." + params);
        return params;
    }


    /**
     * Copies id, name, head_url and if_verify from each entry in order; idList must not be null.
     */
    List<BaseUserInfoDto> convertToUserInfo(List<TmpIdDto> idList) {
        List<BaseUserInfoDto> userList = new ArrayList<BaseUserInfoDto>();
        for (TmpIdDto idDto : idList) {
            BaseUserInfoDto baseUser = new BaseUserInfoDto();
            baseUser.setUid(idDto.getId());
            baseUser.setName(idDto.getName());
            baseUser.setHead_url(idDto.getHead_url());
            baseUser.setIf_verify(idDto.getIf_verify());
            userList.add(baseUser);
        }
        return userList;
    }

}
