/*
 * On a failed phone login request, posts a new LoginRes with code 1002 to the login handler under
 * msgWhat. It leaves orignReq unset, so the handler receives the code without a request attached.
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;
import com.garridor.db.UserProtocol.LoginRes;

class PhoneLoginErrorListener implements Response.ErrorListener {
    final LoginAction loginAct;

    PhoneLoginErrorListener(LoginAction loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(LoginAction.TAG, "Error: " + error.getMessage());
        LoginRes loginRes = new LoginRes();
        loginRes.resCode = 1002;
        Message msg = loginAct.obtainDataMsg(loginAct.handler, loginAct.msgWhat, loginRes,
                "loginRes..");
        msg.sendToTarget();
    }
}
