/*
 * Turns the password reply into the bind result and always posts it. The code from the login
 * action's handleResult decides the outcome: 0 gives 1 with parsed user info, 900 gives 301, and
 * anything else gives 1001.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.LogUtil;

class SetPwdResponseListener implements Response.Listener<String> {
    final LoginAction loginAct;

    SetPwdResponseListener(LoginAction loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        LogUtil.debug(LoginAction.TAG, "[onResponse]..." + response.toString());
        // The branches use this code rather than checkResCode; e.g. 900 becomes 301 and 404
        // becomes 1001.
        int resCode = loginAct.handleResult(response);
        if (resCode == 0) {
            BaseUserInfoDto baseUinfo = BaseAction.parseResJson(response, BaseUserInfoDto.class);
            loginAct.bindResult.setUserInfo(baseUinfo);
            loginAct.bindResult.setResCode(1);
        } else if (resCode == 900) {
            loginAct.bindResult.setResCode(301);
        } else {
            loginAct.bindResult.setResCode(1001);
        }
        loginAct.sendBindResult();
    }
}
