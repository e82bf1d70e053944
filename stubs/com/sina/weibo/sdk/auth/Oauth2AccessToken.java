package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Weibo access token (com.sina.weibo.sdk.auth.Oauth2AccessToken), read from a sign-in
 * Bundle (uid, access_token, phone_num). The stand-in's tokens do not expire: a session is valid when it has
 * a token.
 */
public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private String phoneNum = "";

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (values != null) {
            accessToken.uid = values.getString("uid", "");
            accessToken.token = values.getString("access_token", "");
            accessToken.phoneNum = values.getString("phone_num", "");
        }
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token);
    }
}
