/*
 * Base class for request actions: it builds GET URLs that carry a shared set of query parameters,
 * builds Android Messages addressed to a target handler and what code, and parses fastjson
 * response envelopes of the form {err_no, content}. The target is set by the five-argument
 * constructor or by setTarget, and every message helper sends to it. Subclasses queue Volley
 * requests and report results through these helpers. checkResCode reacts across the app to a few
 * server codes before callers look at the data.
 */
package com.garridor.video.request;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.db.UserProtocol.BaseRes;
import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.dto.UserIdDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAction {

    /**
     * Server codes compared against err_no; checkResCode acts on CODE_SUCCESS,
     * CODE_NEED_DEVICE_REG, CODE_NEED_RELOGIN and CODE_SERVER_MSG, and the other constants have no
     * branch there.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NEED_DEVICE_REG = 101;
    public static final int CODE_NEED_RELOGIN = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;

    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_210 = 210;

    public static final int CODE_501 = 501;

    public static final int CODE_601 = 601;
    public static final int CODE_602 = 602;
    public static final int CODE_603 = 603;
    public static final int CODE_604 = 604;
    public static final int CODE_605 = 605;

    public static final int CODE_801 = 801;

    public static final int CODE_SERVER_MSG = 900;


    private static String TAG = "BaseAct";
    /**
     * Stays -1 until the target is set. Every request made by one instance shares this value and
     * handler, so a later setTarget also redirects replies to requests that are still in flight.
     */
    protected int msgWhat = -1;
    protected ImageRequestManager requestQueue;
    protected Handler handler;
    protected final LocalDataStore dataStore;
    /**
     * The constructors replace this initial map with the caller's map by reference, so later
     * changes to that map appear in URLs built afterwards.
     */
    private Map<String, String> commParams = new HashMap<String, String>();

    public BaseAction(ImageRequestManager requestQueue,
                      LocalDataStore dataStore, Map<String, String> commParams) {
        super();
        this.requestQueue = requestQueue;
        this.dataStore = dataStore;
        this.commParams = commParams;
    }

    public BaseAction(ImageRequestManager requestQueue,
                      LocalDataStore dataStore, Map<String, String> commParams, Handler targetHandler, int what) {
        super();
        this.msgWhat = what;
        this.handler = targetHandler;
        this.requestQueue = requestQueue;
        this.dataStore = dataStore;
        this.commParams = commParams;
    }

    /**
     * Must run, or the handler-taking constructor must be used, before any helper sends to
     * handler, because obtainEmptyMsg calls obtainMessage on it.
     */
    public void setTarget(Handler targetHandler, int what) {
        this.msgWhat = what;
        this.handler = targetHandler;
    }

    protected String genCommUrl(String url) {
        LogUtil.info(TAG, "[genCommUrl]...url:" + url);
        String rs = CommonUtils.appendQueryParams(url, commParams);
        LogUtil.info(TAG, "[genCommUrl]...rs:" + rs);
        return rs;
    }

    protected Map<String, String> getCommParams() {
        return commParams;
    }

    /**
     * Copies commParams first and then params into a new map, so a key in params wins. For
     * example, commParams {v=1} with params {v=2, page=0} gives v=2 and page=0. Neither input map
     * is changed.
     */
    protected String genMoreParamUrl(String url, Map<String, String> params) {
        LogUtil.info(TAG, "[genMoreParmUrl]...url:" + url);
        Map<String, String> appendParam = new HashMap<String, String>();
        appendParam.putAll(commParams);
        appendParam.putAll(params);
        String rs = CommonUtils.appendQueryParams(url, appendParam);
        LogUtil.info(TAG, "[genMoreParmUrl]...rs:" + rs);
        return rs;
    }

    /**
     * Every message builder starts here. The message is taken from the handler's pool, so
     * sendToTarget delivers it to that handler, and the bundle always holds the description under
     * BUNDLE_KEY_DESC.
     */
    protected Message obtainEmptyMsg(Handler orignHandler, int what,
                                     String descrip) {
        LogUtil.info(TAG, "obtainEmptyMsg....handler:" + orignHandler + ", what:" + what + ",desc:" + descrip);
        Message msg = orignHandler.obtainMessage();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.BUNDLE_KEY_DESC, descrip);
        msg.setData(bundle);
        return msg;
    }

    protected Message obtainDescMsg(Handler orignHandler, int what,
                                    String resCode, String descrip) {
        // Passing BUNDLE_KEY_DESC as a pair overwrites the empty description that the base message
        // was built with.
        return obtainParamMsg(orignHandler, what, AppConstants.RES_CODE_KEY, resCode, AppConstants.BUNDLE_KEY_DESC, descrip);
    }

    protected Message obtainDataMsg(Handler orignHandler, int what,
                                    Object o, String descrip) {
        LogUtil.info(TAG, "obtainDataMsg....handler:" + orignHandler + ", what:" + what + ",desc:" + descrip + ",data:" + o);
        Message msg = obtainEmptyMsg(orignHandler, what, descrip);
        msg.obj = o;
        return msg;
    }

    /**
     * Sends the current target a BaseRes that holds the original request and result code 1002. The
     * handler must already be set.
     */
    protected void sendNetError(BaseReq req) {
        BaseRes res = new BaseRes();
        res.orignReq = req;
        res.resCode = 1002;
        Message msg = obtainDataMsg(handler, msgWhat, res, "net..Err");
        msg.sendToTarget();
    }

    protected Message obtainParamMsg(Handler orignHandler, int what,
                                     String... prarms) {
        LogUtil.info(TAG, "sendParamMsgReq...orignH:" + orignHandler + ", waht:" + what + ", prarms"
                + prarms.toString());
        // Arguments alternate between keys and values, so an odd count throws before any message
        // is built.
        if (prarms.length % 2 != 0) {
            throw new RuntimeException(
                    "sendParamMsgReq pramas is not paired!!!!!");
        }
        Message msg = obtainEmptyMsg(orignHandler, what, "");
        Bundle bundle = msg.getData();
        // The index moves twice on each pass, once in the loop header and once when the value is
        // read. For example, (a, 1, b, 2) stores a=1 and then b=2.
        for (int i = 0; i < prarms.length; i++) {
            String key = prarms[i];
            String value = prarms[++i];
            bundle.putString(key, value);
            LogUtil.info(TAG, "[obtainParamMsgReq]..." + key + ":" + value);
        }
        return msg;
    }

    protected Message obtainSerialMsg(Handler orignHandler, int what, String key, Serializable obj,
                                      String... prarms) {
        LogUtil.info(TAG, "sendParamMsgReq...orignH:" + orignHandler + ", waht:" + what + ", prarms"
                + prarms.toString());
        if (prarms.length % 2 != 0) {
            throw new RuntimeException(
                    "sendParamMsgReq pramas is not paired!!!!!");
        }
        Message msg = obtainEmptyMsg(orignHandler, what, "");
        Bundle bundle = msg.getData();
        for (int i = 0; i < prarms.length; i++) {
            String key2 = prarms[i];
            String value = prarms[++i];
            bundle.putString(key2, value);
            LogUtil.info(TAG, "[obtainParamMsgReq]..." + key2 + ":" + value);
        }

        // This is written after the string pairs, so if key matches a pair key, the serializable
        // replaces that string.
        bundle.putSerializable(key, obj);
        return msg;
    }

    /**
     * Returns content mapped to cl only when err_no is 0, and content must itself be JSON text. A
     * nonzero err_no or any parse exception gives null, so the return value can't tell the two
     * cases apart. A body without err_no reads as 0 through getIntValue and counts as success.
     */
    protected static <T> T parseResJson(String resp, Class<T> cl) {
        T rs = null;
        LogUtil.info(TAG, "[getResJson]...start.");
        try {
            JSONObject o = JSON.parseObject(resp);
            int errNo = o.getIntValue("err_no");
            if (errNo == 0) {
                String content = o.getString("content");
                rs = JSON.parseObject(content, cl);
            } else {
                LogUtil.info(TAG, "[getResJson]...errNo:" + errNo);
                return rs;
            }

        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        LogUtil.info(TAG, "[getResJson]...end.rs:" + rs);
        return rs;
    }

    public static int getResCode(String resp) {
        // Stays -1 when the body can't be parsed. No code constant uses -1, so this value marks a
        // broken body rather than a server code.
        int errNo = -1;
        try {
            JSONObject o = JSON.parseObject(resp);
            errNo = o.getIntValue("err_no");
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        LogUtil.info(TAG, "[getResCode]...end.rs:" + errNo);
        return errNo;
    }

    /**
     * Reads content whatever err_no is. Returns null when content is absent or the body can't be
     * parsed.
     */
    public static String getResContent(String resp) {
        String content = null;
        try {
            JSONObject o = JSON.parseObject(resp);
            content = o.getString("content");
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        LogUtil.info(TAG, "[getResConent]...end.rs:" + content);
        return content;
    }


    /**
     * Works like parseResJson, but content must be a JSON array whose elements are each mapped to
     * cl. Returns null on a nonzero err_no or a failure, and an empty list when content is [].
     */
    public static <T> List<T> parseResList(String res, Class<T> cl) {
        List<T> rs = null;
        LogUtil.info(TAG, "[getResJson]...start.");
        try {
            JSONObject o = JSON.parseObject(res);
            int errNo = o.getIntValue("err_no");
            if (errNo == 0) {
                String content = o.getString("content");
                rs = JSON.parseArray(content, cl);
            } else {
                LogUtil.info(TAG, "[getResJson]...errNo:" + errNo);
                return rs;
            }

        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        if (rs != null)
            LogUtil.info(TAG, "[getResJson]...end.rs:" + rs.toString());
        return rs;
    }

    /**
     * Returns content as a generic JSONObject for callers that read fields by key. The null rules
     * are the same as in parseResJson.
     */
    public static JSONObject parseResObject(String resp) {
        JSONObject rs = null;
        LogUtil.info(TAG, "[genLongArrByJson]...start.");
        try {
            JSONObject o = JSON.parseObject(resp);
            int errNo = o.getIntValue("err_no");
            if (errNo == 0) {
                String content = o.getString("content");
                rs = JSON.parseObject(content);
            } else {
                LogUtil.info(TAG, "[genLongArrByJson]...errNo:" + errNo);
                return rs;
            }

        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        if (rs != null)
            LogUtil.info(TAG, "[getResJson]...end.rs:" + rs.toString());
        return rs;
    }

    public static String getContentString(String resp) {
        String rs = null;
        LogUtil.info(TAG, "[genContent]...start.");
        try {
            JSONObject o = JSON.parseObject(resp);
            rs = o.getString("content");
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        if (rs != null)
            LogUtil.info(TAG, "[genContent]...end.rs:" + rs);
        return rs;
    }

    /**
     * Parses the body twice: once inside checkResCode for its side effects, whose boolean result
     * is dropped, and once to return the raw code.
     */
    public int handleResult(String resp) {
        checkResCode(resp);
        return getResCode(resp);
    }

    /**
     * Returns true only for code 0. Code 102 posts a relogin task to the UI thread. Code 101
     * clears the stored device registration and re-checks it on the calling thread. Code 900 shows
     * a toast. Any other code, including -1 from an unparsable body, returns false and does
     * nothing.
     */
    public static boolean checkResCode(String resp) {
        boolean rs = false;
        int sCode = getResCode(resp);
        LogUtil.info(TAG, "[checkResCode]...sCode:" + sCode);
        switch (sCode) {
            case CODE_NEED_RELOGIN:
                XKApplication.postToUiThread(new ReloginRunnable());
                break;

            case CODE_NEED_DEVICE_REG:
                DeviceInfoStore.getInstance().clearRegDevice();
                XKApplication.getApp().checkRegDeviceId();
                break;
            case CODE_SERVER_MSG:
                // For code 900, the content string is the toast text itself; when content is
                // missing, nothing is shown.
                String serverMsg = getResContent(resp);
                if (serverMsg != null)
                    XKApplication.toastMsg(serverMsg);
                break;


            case CODE_SUCCESS:
                rs = true;
                break;

        }
        return rs;
    }

    /**
     * Wraps each cached row in a VideoInfoDto and keeps their order; vl must not be null.
     */
    protected List<VideoInfoDto> toVideoInfoList(List<CachedVideoInfoDto> vl) {
        List<VideoInfoDto> uvl = new ArrayList<VideoInfoDto>();
        for (CachedVideoInfoDto cvd : vl) {
            VideoInfoDto vd = new VideoInfoDto(cvd);
            uvl.add(vd);
        }
        return uvl;
    }

    /**
     * at 某人
     *
     * @param atUserids
     */
    protected void saveAtUserIds(String atUserids) {
        LogUtil.info(TAG, "saveAtUserids...uids:" + atUserids);
        // A null or blank string saves nothing. Ids are split on '|', and an entry that is not a
        // whole number is logged and skipped, so "12|34|x" saves 12 and 34. Only the whole string
        // is trimmed, so an inner " 34" fails to parse. If every entry fails, an empty list is
        // still passed to saveUserIds.
        if (atUserids != null) {
            atUserids = atUserids.trim();
            if (!atUserids.equals("")) {
                String[] idArr = atUserids.split("\\|");
                List<UserIdDto> uil = new ArrayList<UserIdDto>();
                for (String s : idArr) {
                    try {
                        UserIdDto useridDto = new UserIdDto();
                        useridDto.setUserId(Long.valueOf(s));
                        useridDto.setUserType("last_at_type");
                        uil.add(useridDto);
                    } catch (Exception e) {
                        LogUtil.printException(TAG, e);
                    }
                }
                dataStore.saveUserIds(uil);
            }

        }
    }

    /**
     * 进入页面之前需要判断是否已经登录
     *
     * @param act
     */
    public boolean checkLoginState(Activity act) {

        return XKApplication.getApp().checkLoginState(act);
    }


}
