package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for the umeng QQ sign-in handler (com.umeng.socialize.sso.UMQQSsoHandler); see UMSsoHandler.
 */
public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
