/*
 * Turns the reply to a third-party login into a LoginRes that carries the original request, and
 * posts it to the login action's handler under msgWhat. Server code 0 first initialises the
 * database through onLoginSuccess, then sets 1 and parses the user info. Code 202 sets 2002 with
 * the reply's content text as errStr, and any other code sets 1001.
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Response;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.LogUtil;
import com.garridor.db.UserProtocol.LoginByThirdReq;
import com.garridor.db.UserProtocol.LoginRes;

class LoginResponseListener implements Response.Listener<String> {
    final LoginAction loginAct;
    final LoginByThirdReq thirdReq;

    LoginResponseListener(LoginAction loginAct, LoginByThirdReq thirdReq) {
        this.loginAct = loginAct;
        this.thirdReq = thirdReq;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        LogUtil.debug(LoginAction.TAG, "[onResponse]..." + response.toString());
        LoginRes loginRes = new LoginRes();
        loginRes.orignReq = thirdReq;

        int code = BaseAction.getResCode(response);
        boolean resCode = BaseAction.checkResCode(response);
        // 登录成功
        if (code == 0) {
            loginAct.onLoginSuccess();
            loginRes.resCode = 1;
            loginRes.resUinfo = BaseAction.parseResJson(response, BaseUserInfoDto.class);
        } else if (code == 202) {
            loginRes.resCode = 2002;
            loginRes.errStr = BaseAction.getContentString(response);
        } else {
            loginRes.resCode = 1001;
        }
        // The message is sent on every branch, so the handler receives one result for each reply.
        Message msg = loginAct.obtainDataMsg(loginAct.handler, loginAct.msgWhat, loginRes,
                "loginRes..");
        msg.sendToTarget();
    }
}
