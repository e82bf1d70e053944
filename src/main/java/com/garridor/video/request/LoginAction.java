/*
 * Builds and queues the HTTP requests for phone login, third-party login, logout, password setting
 * and Sina profile lookup. Each request is paired with listener classes that turn the reply into a
 * result and post it to the inherited handler. Login results are built fresh by the listeners and
 * sent under msgWhat. Logout fills the shared loginResult, and binding operations fill bindResult,
 * which bindThirdAccount creates before sending its request. Phone credentials are held in fields
 * because the request body is only built later, when the queue asks for it.
 */
package com.garridor.video.request;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.UserInfoManager.UserManagerOptReq;
import com.garridor.manager.UserInfoManager.UserManagerOptRes;
import com.garridor.config.AppConstants.ApiUrls;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.db.UserProtocol.BaseReq;
import com.garridor.db.UserProtocol.LogOutReq;
import com.garridor.db.UserProtocol.EmptyRes;
import com.garridor.db.UserProtocol.LoginByThirdReq;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class LoginAction extends BaseAction {
    static String TAG = "LoginAction";

    /**
     * Set by loginByPhone and read by getMoreParams when the body is built, so they hold the
     * values of the most recent call.
     */
    private String phoneNum;
    private String md5Pwd;
    private String tempToken;
    /**
     * Shared logout result: updateLoginResult stores the request in it, and the logout listeners
     * set its code before sendLoginResult posts it.
     */
    EmptyRes loginResult = new EmptyRes();
    /**
     * Null until bindThirdAccount runs; the password and Sina listeners write into it, so they
     * rely on it having been created first.
     */
    UserManagerOptRes bindResult = null;

    public LoginAction(ImageRequestManager imgGetter, LocalDataStore dataStore,
            Map<String, String> tokenMap) {
        super(imgGetter, dataStore, tokenMap);
    }

    /**
     * 第三方账号登录
     * 
     * @param req
     */
    public void loginThird(LoginByThirdReq req) {
        LogUtil.info(TAG, "[loginThird]...start.req:" + req);
        thirdLogin(req);
        LogUtil.info(TAG, "[loginThird]...end.");
    }

    /**
     * 使用第三方身份登陆
     * 
     * @param req
     */
    private void thirdLogin(LoginByThirdReq req) {
        LogUtil.info(TAG, "[thirdLogin]...start.");
        // Third type 103 uses its own login URL and, in getThirdParams, sends open_id and union_id
        // in place of third_uid.
        String url = req.thirdType == 103 ? ApiUrls.getLoginByWxUrl()
                : ApiUrls.getLoginByThirdUrl();
        // All third-party fields travel as URL parameters of this POST; the request does not
        // override getBody.
        url = genMoreParamUrl(url, getThirdParams(req));
        LogUtil.info(TAG, "[thirdLogin]...url:" + url);

        // Both listeners keep req so the result message can carry it as orignReq.
        LoginResponseListener listener = new LoginResponseListener(this, req);
        ThirdLoginErrorListener errorListener = new ThirdLoginErrorListener(this, req);
        StringRequest stringRequest = new StringRequest(Method.POST, url, listener, errorListener);
        requestQueue.addRequest(stringRequest, "");
    }

    protected Map<String, String> getThirdParams(LoginByThirdReq req) {
        Map<String, String> rs = new HashMap<String, String>();
        // For thirdType 103 the map holds open_id, union_id, third_type and third_token; for any
        // other type it holds third_uid, third_type and third_token.
        if (req.thirdType == 103) {
            rs.put("open_id", req.thirdId);
            rs.put("union_id", req.wxUnionId);
        } else {
            rs.put("third_uid", req.thirdId);
        }
        rs.put("third_type", String.valueOf(req.thirdType));
        rs.put("third_token", req.token);
        // Only the key names are logged, not the values.
        LogUtil.info(TAG, "[getThirdParams]..." + rs.keySet());
        return rs;
    }

    public void loginByPhone(String phoneNum, String pwd, String uid) {
        LogUtil.info(TAG, "[loginByPhone]...start." + "phoneNum:" + phoneNum);
        this.phoneNum = phoneNum;
        // The password is hashed at once and only the hash is kept; the plain text is not stored
        // in a field.
        this.md5Pwd = CommonUtils.md5(pwd);
        this.tempToken = uid;
        LogUtil.info(TAG, "[loginByPhone]...." + "phoneNum:" + phoneNum);
        loginByPhoneImpl();
        LogUtil.info(TAG, "[loginByPhone]...end.");
    }

    /**
     * 使用手机号登录
     */
    private void loginByPhoneImpl() {
        LogUtil.info(TAG, "[loginByPhoneImpl]...start.");

        String url1 = ApiUrls.getLoginByPhoneUrl();
        String url = genCommUrl(url1);
        LogUtil.info(TAG, "[loginByPhoneImpl]...url:" + url);

        PhoneLoginResponseListener listener = new PhoneLoginResponseListener(this);
        PhoneLoginErrorListener errorListener = new PhoneLoginErrorListener(this);
        // The password goes in the body, so it is in no URL.
        StringRequest stringRequest = new StringRequest(Method.POST, url, listener, errorListener) {
            @Override
            public byte[] getBody() {
                // The body is getMoreParams as a JSON object encoded in UTF-8, holding type, phone
                // and passwd, and it is rebuilt each time the body is requested.
                return new JSONObject(getMoreParams()).toString().getBytes(Charset.forName("utf-8"));
            }
        };
        requestQueue.addRequest(stringRequest, "");
    }

    protected Map<String, String> getMoreParams() {
        Map<String, String> rs = new HashMap<String, String>();
        rs.put("type", "1");
        rs.put("phone", phoneNum);
        rs.put("passwd", md5Pwd);// MD5加密后的密码
        LogUtil.info(TAG, "[getMoreParams]..." + rs.keySet());
        return rs;
    }

    /**
     * Both login response listeners call this on server code 0 before they post the result, so the
     * local database is initialised by the time the handler sees success.
     */
    final void onLoginSuccess() {
        LogUtil.info(TAG, "[onLoginSuccess]...start.");
        dataStore.initDB();
    }

    /**
     * 登出操作
     * 
     * @param req
     */
    public void updateLoginResult(BaseReq req) {
        // The request must be a LogOutReq, or the cast throws ClassCastException; its resType
        // later becomes the message code in sendLoginResult.
        loginResult.orignReq = req;
        LogOutReq logOutReq = (LogOutReq) req;
        logOut2server(logOutReq);
    }

    final void sendLoginResult() {
        // Relies on updateLoginResult having set orignReq first; the resType of that request
        // selects the message code.
        obtainDataMsg(handler, loginResult.orignReq.resType, loginResult, "desc.").sendToTarget();
    }

    /**
     * 退出登录
     * 
     * @param req
     */
    private void logOut2server(LogOutReq req) {
        LogUtil.info(TAG, "[logOut2server]...start.");
        Map<String, String> rs = getCommParams();
        rs.put("uid", String.valueOf(req.getUid()));
        rs.put("ac_tk", req.getAccessToken());
        String url = genCommUrl(ApiUrls.getLoginOutUrl());
        LogUtil.info(TAG, "[logOut2server]...url:" + url);
        LogoutResponseListener listener = new LogoutResponseListener(this);
        LogoutErrorListener errorListener = new LogoutErrorListener(this);
        StringRequest stringRequest = new StringRequest(Method.GET, url, listener, errorListener);
        requestQueue.addRequest(stringRequest, "");
        LogUtil.info(TAG, "[getUnreadMsgInfo]...end.");
    }

    public void bindThirdAccount(BaseReq baseReq) {
        // The request must be a UserManagerOptReq. Listeners read bindResult only when their reply
        // arrives, so they write into whichever result the latest call created.
        UserManagerOptReq req = (UserManagerOptReq) baseReq;
        bindResult = new UserManagerOptRes();
        bindResult.orignReq = req;
        // Opt type 101 sets the password and 102 fetches the Sina profile; any other value sends
        // no request and posts no result.
        switch (req.getOptType()) {
            case 101:
                setPwd(req); // 设置密码
                break;
            case 102:
                getSinaUinfo(req); // 获取新浪用户资料。
                break;
        }
    }

    final void sendBindResult() {
        // Posts bindResult under the resType of the request that bindThirdAccount stored.
        obtainDataMsg(handler, bindResult.orignReq.resType, bindResult, "desc.").sendToTarget();
    }

    private void setPwd(UserManagerOptReq req) {
        LogUtil.info(TAG, "[setPwd]...start.");
        String url = ApiUrls.postUserPwdUrl();
        url = genCommUrl(url);
        LogUtil.info(TAG, "[setPwd]...url:" + url);
        SetPwdResponseListener listener = new SetPwdResponseListener(this);
        SetPwdErrorListener errorListener = new SetPwdErrorListener(this);
        // The fields of req go into the JSON body built by SetPwdRequest, not into this URL.
        SetPwdRequest stringRequest = new SetPwdRequest(this, Method.POST, url, listener,
                errorListener, req);
        requestQueue.addRequest(stringRequest, "");
        LogUtil.info(TAG, "[setPwd]...end.");
    }

    /**
     * 获取sina用户信息。
     */
    private void getSinaUinfo(UserManagerOptReq req) {
        LogUtil.info(TAG, "[getSinaUinfo]...start.");
        String url = ApiUrls.getWeiboUserShowUrl();
        // The Sina fields are appended as query parameters of this GET.
        url = genMoreParamUrl(url, getSinaParams(req));
        LogUtil.info(TAG, "[getSinaUinfo]...url:" + url);

        SinaUInfoResponseListener listener = new SinaUInfoResponseListener(this);
        SinaUInfoErrorListener errorListener = new SinaUInfoErrorListener(this);
        StringRequest stringRequest = new StringRequest(Method.GET, url, listener, errorListener);
        requestQueue.addRequest(stringRequest, "");
        LogUtil.info(TAG, "[getSinaUinfo]...end.");
    }

    protected Map<String, String> getSinaParams(UserManagerOptReq req) {
        Map<String, String> rs = new HashMap<String, String>();
        // access_token is filled from getAvatarUrl and uid from getVerifyCode, so callers must
        // place the Sina token and uid in those two fields of the request.
        rs.put("access_token", req.getAvatarUrl());
        rs.put("uid", String.valueOf(req.getVerifyCode()));
        LogUtil.info(TAG, "[getSinaParam]..." + rs.keySet());
        return rs;
    }

}
