package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for the umeng QZone sign-in handler (com.umeng.socialize.sso.QZoneSsoHandler); see UMSsoHandler.
 */
public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
