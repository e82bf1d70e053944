package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the umeng sign-in state (com.umeng.socialize.utils.OauthHelper): the platforms that the
 * stand-in UMSocialService signed in to, kept in the app's preferences until deleteOauth. Its tokens do not
 * expire.
 */
public class OauthHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("stub_umeng_oauth", Context.MODE_PRIVATE);
    }

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return prefs(context).getBoolean(platform.name(), false);
    }

    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
        return isAuthenticated(context, platform);
    }

    /** Written by the stand-in UMSocialService when a sign-in completes or is deleted. */
    public static void setAuthenticated(Context context, SHARE_MEDIA platform, boolean authenticated) {
        prefs(context).edit().putBoolean(platform.name(), authenticated).apply();
    }
}
