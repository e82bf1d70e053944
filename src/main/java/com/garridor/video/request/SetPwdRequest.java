/*
 * POST request for setting the password. Its body is built from the stored UserManagerOptReq only
 * when the body is requested, so the values are read at that time.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.UserInfoManager.UserManagerOptReq;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class SetPwdRequest extends StringRequest {
    final LoginAction loginAct;
    final UserManagerOptReq bindInfo;

    SetPwdRequest(LoginAction loginAct, int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, UserManagerOptReq bindInfo) {
        super(method, url, listener, errorListener);
        this.loginAct = loginAct;
        this.bindInfo = bindInfo;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        try {
            JSONObject rs = new JSONObject();
            // The keys are filled as follows: sina_uid and sina_token from their matching getters,
            // phone_num from getSinaSecret, and pwd from getPassword.
            rs.put("sina_uid", bindInfo.getSinaUid());
            rs.put("sina_token", bindInfo.getSinaToken());
            rs.put("phone_num", bindInfo.getSinaSecret());
            rs.put("pwd", bindInfo.getPassword());
            String rse = rs.toString();
            // Only a marker is logged, so the body values, pwd included, do not reach the log.
            LogUtil.info(LoginAction.TAG, "[getBody]...");
            body = rse.getBytes("utf-8");
        } catch (Exception e) {
            LogUtil.printException(LoginAction.TAG, e);
        }
        return body;
    }
}
