/*
 * Parses the whole Sina reply with fastjson into a UserInfoDto and stores it in bindResult with
 * code 1. A null parse result or any exception gives 1001. The result is posted in every case.
 */
package com.garridor.video.request;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.garridor.dto.sina.UserInfoDto;
import com.garridor.util.LogUtil;

class SinaUInfoResponseListener implements Response.Listener<String> {
    final LoginAction loginAct;

    SinaUInfoResponseListener(LoginAction loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        LogUtil.debug(LoginAction.TAG, "[onResponse]..." + response.toString());
        try {
            // This reply does not pass through BaseAction's code check; the whole body is read as
            // the profile.
            UserInfoDto data = JSON.parseObject(response, UserInfoDto.class);
            LogUtil.info(LoginAction.TAG, "data:" + data);
            if (data != null) {
                loginAct.bindResult.setSinaUserInfo(data);
                loginAct.bindResult.resCode = 1;
            } else {
                loginAct.bindResult.resCode = 1001;
            }
        } catch (Exception e) {
            LogUtil.printException(LoginAction.TAG, e);
            loginAct.bindResult.resCode = 1001;
        }

        loginAct.sendBindResult();
    }

}
