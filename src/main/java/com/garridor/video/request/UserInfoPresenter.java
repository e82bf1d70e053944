/*
 * Saves a user's profile in three stages: local image paths are uploaded first, then the profile
 * is posted, then the saved info is fetched back and delivered to the inherited handler. For each
 * local path the flow is a token request, then a Qiniu upload, then QiniuUploadCompletion, which
 * swaps the path on userInfo for a hosted URL and calls checkAndSubmit. Results travel as
 * UserProtocol.SaveUinfoRes messages on msgWhat, with resCode 1 for success.
 */
package com.garridor.video.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.app.CurrentUserStore;
import com.garridor.config.AppConstants;
import com.garridor.db.LocalDataStore;
import com.garridor.db.UserProtocol;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.UInfo;
import com.garridor.util.LogUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoPresenter extends BaseAction {

    static String TAG = "UserInfoAct";

    /**
     * Holds the profile from the latest submitUserInfo call. Upload completions write hosted URLs
     * into it before checkAndSubmit reads it.
     */
    UInfo userInfo;

    public UserInfoPresenter(ImageRequestManager imgMgr,  LocalDataStore dataStore, Map<String, String> destStrings) {
        super(imgMgr, dataStore, destStrings);
    }

    /**
     * head_url and page_url must be non-null. With both fields local, two uploads start and the
     * post waits for both to complete; with neither local, the profile is posted at once.
     */
    public void submitUserInfo(UInfo uinfo) {
        LogUtil.info(TAG, "[submitUinfo]...start.uinfo:" + uinfo);
        userInfo = uinfo;

        // Local paths start with "/" and must be uploaded before the info is posted
        boolean uploadFileStarted = false;
        if (uinfo.head_url.startsWith("/")) {
            uploadFile(uinfo.head_url, 1);
            uploadFileStarted = true;
        }
        if (uinfo.page_url.startsWith("/")) {
            uploadFile(uinfo.page_url, 2);
            uploadFileStarted = true;
        }
        if (!uploadFileStarted) {
            postUserInfo(uinfo);
        }
    }

    /**
     * Trims both URLs and posts only when neither still starts with "/". Example: head and page
     * are both local. The first completion sets head_url, but page_url is still local, so nothing
     * is posted. The second completion sets page_url, and the post goes out.
     */
    final void checkAndSubmit() {
        userInfo.head_url = userInfo.head_url.trim();
        userInfo.page_url = userInfo.page_url.trim();
        if (!userInfo.head_url.startsWith("/") && !userInfo.page_url.startsWith("/")) {
            postUserInfo(userInfo);
        }
    }

    /**
     * Sends the profile as a POST built by PostUserInfoRequest. Success goes to
     * PostUserInfoSuccessListener and network failures go to PostUserInfoErrorListener.
     */
    private void postUserInfo(final UInfo uinfo) {
        LogUtil.info(TAG, "[post_u_info]...start.");
        String url = this.genCommUrl(AppConstants.ApiUrls.postUserInfoUrl());
        LogUtil.info(TAG, "[post_u_info]...url:" + url);
        Response.Listener<String> successListener = new PostUserInfoSuccessListener(this);
        Response.ErrorListener errorListener = new PostUserInfoErrorListener(this);
        StringRequest myReq = new PostUserInfoRequest(this, Request.Method.POST, url, successListener, errorListener, uinfo);
        requestQueue.addRequest(myReq, "");
        LogUtil.info(TAG, "[videoLikeOpt]...end.");
    }

    /**
     * Asks the server for an upload token using a fixed JSON body. UploadTokenListener2 then calls
     * uploadToQiniu with the token, this path and uploadType, which is 1 for head and 2 for page.
     */
    void uploadFile(String filePath, int uploadType) {
        LogUtil.info(TAG, "[dealUploadVideo]...start");

        String url = genCommUrl(AppConstants.ApiUrls.getQnKeyUrl());
        LogUtil.info(TAG, "[dealUploadVideo]...url:" + url);

        Response.Listener<String> listener = new UploadTokenListener2(this, filePath, uploadType);
        Response.ErrorListener errorListener = new UploadTokenErrorListener2(this);

        StringRequest request = new UploadVideoRequest(this, Request.Method.POST, url, listener, errorListener);

        LogUtil.info(TAG, "dealUploadVideo...url:" + request.getUrl());
        requestQueue.addRequest(request, "");
    }

    /**
     * Returns the same fixed fields that getUploadBody serializes, as a string map, except that
     * detail holds a longer value.
     */
    protected Map<String, String> getVideoParams() {
        Map<String, String> rsMap = new HashMap<String, String>();
        rsMap.put("file_type", "102");
        rsMap.put("w_size", "1");
        rsMap.put("h_size", "1");
        rsMap.put("v_rotate", "1");
        rsMap.put("file_md5", "file_md5");
        rsMap.put("detail", "detaildetaildetaildetail");
        rsMap.put("users", "13");
        rsMap.put("video_tag", "video_tag");
        rsMap.put("video_local", "11:12");
        LogUtil.info(TAG, "JsonObjectRequest...rsMap:" + rsMap.toString());
        return rsMap;
    }

    /**
     * Serializes the fixed token-request fields to UTF-8 JSON. If that throws, the exception is
     * logged and null is returned.
     */
    final byte[] getUploadBody() {
        JSONObject jsonObject = new JSONObject();
        byte[] rs = null;
        try {
            jsonObject.put("file_type", "102");
            jsonObject.put("w_size", "1");
            jsonObject.put("h_size", "1");
            jsonObject.put("v_rotate", "1");
            jsonObject.put("file_md5", "file_md5");
            jsonObject.put("detail", "detail");
            jsonObject.put("users", "13");
            jsonObject.put("video_tag", "video_tag");
            jsonObject.put("video_local", "11:12");
            String body = jsonObject.toString();
            LogUtil.info(TAG, "getBody...rs:" + body);
            rs = body.getBytes("utf-8");
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        return rs;
    }

    /**
     * Starts an asynchronous upload of the local file with a new UploadManager for each call. The
     * null key leaves the object name to the server, and QiniuUploadCompletion turns the returned
     * key into a URL.
     */
    void uploadToQiniu(String upToken, String filePath, int uploadType) {
        LogUtil.info(TAG, "doUploadFile....filePath:" + filePath);
        UploadManager uploadManager = new UploadManager(AppConstants.uploadConfig());
        UpCompletionHandler compleHandler = new QiniuUploadCompletion(this, uploadType);
        UploadOptions option = new UploadOptions(null, null, false, new UploadProgressListener(this), null);
        String key = null;
        uploadManager.put(filePath, key, upToken, compleHandler, option);
    }

    /**
     * Fetches a user's info by id with a GET. With callbackOnly true the result is only cached and
     * the handler is not notified; with false, handleUserInfo also runs.
     */
    public void getUserInfo(long uId, boolean callbackOnly) {
        LogUtil.info(TAG, "[getUserInfo]...start.");
        String url = genMoreParamUrl(AppConstants.ApiUrls.getUserInfoUrl(), getUserInfoParams(uId));
        LogUtil.info(TAG, "[getUserInfo]...url:" + url);

        Response.Listener<String> listener = new GetUserInfoListener(this, callbackOnly);
        Response.ErrorListener errorListener = new GetUserInfoErrorListener(this);
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
        requestQueue.addRequest(request, "");
    }

    protected Map<String, String> getUserInfoParams(long uId){
        Map<String, String> rsMap = new HashMap<String, String>();
        rsMap.put("check_uid", String.valueOf(uId));
        LogUtil.info(TAG, "[getUserInfoParam]..." + rsMap);
        return rsMap;
    }
    
    /**
     * Replaces the cached profile in CurrentUserStore only when the fetched uid matches the
     * signed-in user id. It then sends resCode 1 with the info to the handler.
     */
    void handleUserInfo(final BaseUserInfoDto uInfo){
        LogUtil.info(TAG, "[dealGetUserInfoRes]...start.uInfo:" + uInfo);
        if (uInfo.getUid() == CurrentUserStore.getInstance().getCurrUserId()) {
            CurrentUserStore.getInstance().setCurrUinfo(uInfo);
        }
        saveUserInfo(uInfo);
    }

    private void saveUserInfo(final BaseUserInfoDto uInfo) {
        LogUtil.info(TAG, "[onSaveUinfoSuc]...dto:" + uInfo);
        UserProtocol.SaveUinfoRes upRes = new UserProtocol.SaveUinfoRes();
        upRes.resCode = 1;
        upRes.uinfo = uInfo;
        obtainDataMsg(handler, msgWhat, upRes, "").sendToTarget();
    }

    /**
     * Reports errCode with no user info attached. When no handler is set, the error is only logged
     * and dropped.
     */
    void notifySaveError(int errCode) {
        LogUtil.info(TAG, "[onSaveUinfoErr]...");
        if (handler != null) {
            UserProtocol.SaveUinfoRes res = new UserProtocol.SaveUinfoRes();
            res.resCode = errCode;
            obtainDataMsg(handler, msgWhat, res, "").sendToTarget();
        }
    }
}
