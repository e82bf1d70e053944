package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo app sign-in details (com.sina.weibo.sdk.auth.AuthInfo).
 */
public class AuthInfo {

    final String appKey;
    final String redirectUrl;
    final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
