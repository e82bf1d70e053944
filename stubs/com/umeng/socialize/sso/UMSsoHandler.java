package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for the umeng platform sign-in handlers (com.umeng.socialize.sso.UMSsoHandler). The stand-in
 * UMSocialService signs in without them and opens no other screen, so adding one changes nothing and no
 * activity result comes back to one.
 */
public class UMSsoHandler {

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
