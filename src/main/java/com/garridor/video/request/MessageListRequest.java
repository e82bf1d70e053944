package com.garridor.video.request;

import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.MsgNoticeDto;
import com.garridor.dto.MsgNumDto;
import com.garridor.dto.MsgUnreadInfo;
import com.garridor.manager.MsgManager.MsgOptReq;
import com.garridor.manager.MsgManager.MsgOptRes;
import com.garridor.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's messages (notices): the folders with their unread counts (get_msg_unread_list), the
 * messages of a folder (get_msg_info) and the count of new ones (get_msg_num_info).
 */
public class MessageListRequest extends BaseAction {
    static String TAG = "MessageListRequest";

    public MessageListRequest(ImageRequestManager requestQueue, LocalDataStore dataStore,
            Map<String, String> commParams) {
        super(requestQueue, dataStore, commParams);
    }

    /** 108001: the messages after lastMsgId, page by page; obj the List of MsgNoticeDto or null. */
    public void getMsgList(Handler h, int what, String lastMsgId, String page) {
        setTarget(h, what);
        Map<String, String> params = new HashMap<String, String>();
        params.put("msg_id", lastMsgId);
        params.put("index", page);
        get(genMoreParamUrl(ApiUrls.getMsgInfoUrl(), params), MsgNoticeDto.class, true, null);
    }

    /** 108002: obj the MsgNumDto, or null when it could not be had. */
    public void getMsgFlowNum(Handler h, int what) {
        setTarget(h, what);
        get(genCommUrl(ApiUrls.getMsgNumInfoUrl()), MsgNumDto.class, false, null);
    }

    /**
     * 115001, answered under the request's resType with a MsgOptRes (resCode 1, 1001 or 1002):
     * optType 103 the notices of folder msgType from msgIndex; the others the folders, which are
     * stored (optType 201 first marks folder readFolderType read).
     */
    public void handleDotReq(BaseReq req) {
        MsgOptReq optReq = (MsgOptReq) req;
        MsgOptRes res = new MsgOptRes();
        res.orignReq = req;
        Map<String, String> params = new HashMap<String, String>();
        if (optReq.getOptType() == MsgOptReq.OPT_TYPE_CONTENT) {
            params.put("t", String.valueOf(optReq.getMsgType()));
            params.put("index", String.valueOf(optReq.getMsgIndex()));
            get(genMoreParamUrl(ApiUrls.getMsgInfoUrl(), params), MsgNoticeDto.class, true, res);
        } else {
            params.put("read_t", String.valueOf(optReq.getReadFolderType()));
            get(genMoreParamUrl(ApiUrls.getMsgUnreadListUrl(), params), MsgUnreadInfo.class, true, res);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void get(String url, final Class<T> type, final boolean list, final MsgOptRes res) {
        LogUtil.info(TAG, "[get]...url:" + url);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                Object rs = null;
                if (checkResCode(body)) {
                    rs = list ? parseResList(body, type) : parseResJson(body, type);
                }
                if (res == null) {
                    obtainDataMsg(handler, msgWhat, rs, "msg res").sendToTarget();
                    return;
                }
                res.resCode = rs == null ? 1001 : 1;
                if (rs != null && type == MsgUnreadInfo.class) {
                    dataStore.saveUnreadInfos((List<MsgUnreadInfo>) rs);
                    res.setUnreadInfos((List<MsgUnreadInfo>) rs);
                } else if (rs != null) {
                    res.setNotices((List<MsgNoticeDto>) rs);
                }
                obtainDataMsg(handler, msgWhat, res, "msg opt res").sendToTarget();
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
