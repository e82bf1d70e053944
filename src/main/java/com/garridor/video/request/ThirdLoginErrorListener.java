/*
 * When the third-party login request fails, posts a new LoginRes to the login handler under
 * msgWhat. The result carries code 1002 and the original request as orignReq, so the handler can
 * tell which request failed.
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;
import com.garridor.db.UserProtocol.LoginByThirdReq;
import com.garridor.db.UserProtocol.LoginRes;

class ThirdLoginErrorListener implements Response.ErrorListener {
    final LoginAction loginAct;
    final LoginByThirdReq thirdReq;

    ThirdLoginErrorListener(LoginAction loginAct, LoginByThirdReq thirdReq) {
        this.loginAct = loginAct;
        this.thirdReq = thirdReq;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(LoginAction.TAG, "Error: " + error.getMessage());
        LoginRes loginRes = new LoginRes();
        loginRes.orignReq = thirdReq;
        loginRes.resCode = 1002;
        Message msg = loginAct.obtainDataMsg(loginAct.handler, loginAct.msgWhat, loginRes,
                "loginRes..");
        msg.sendToTarget();
    }
}
