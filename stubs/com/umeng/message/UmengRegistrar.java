package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the umeng push registration (com.umeng.message.UmengRegistrar). The device is never
 * registered with a push service, so it has no registration id ("").
 */
public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
