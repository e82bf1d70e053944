/*
 * Maps the phone login reply code to a new LoginRes and posts it to the login handler under
 * msgWhat, whatever the code.
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Response;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.LogUtil;
import com.garridor.db.UserProtocol.LoginRes;

class PhoneLoginResponseListener implements Response.Listener<String> {
    final LoginAction loginAct;

    PhoneLoginResponseListener(LoginAction loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        LogUtil.debug(LoginAction.TAG, "[onResponse]..." + response.toString());
        int code = BaseAction.getResCode(response);
        LoginRes res = new LoginRes();
        boolean resCode = BaseAction.checkResCode(response);
        // Code 0 gives 1 with the parsed user info; 201 gives 2001; 202 and 900 both give 2002
        // with the content text as errStr; anything else, e.g. 500, gives 1001.
        if (code == 0) {
            res.resCode = 1;
            res.resUinfo = BaseAction.parseResJson(response, BaseUserInfoDto.class);
            // The database is initialised after the user info is parsed but before the message is
            // sent.
            loginAct.onLoginSuccess();
        } else if (code == 201) {
            res.resCode = 2001;
        } else if (code == 202 || code == 900) {
            res.resCode = 2002;
            res.errStr = BaseAction.getContentString(response);
        } else {
            res.resCode = 1001;
        }

        Message msg = loginAct.obtainDataMsg(loginAct.handler, loginAct.msgWhat, res, "loginRes..");
        msg.sendToTarget();
    }
}
