/*
 * Keeps one third-party login's token and profile in a single SharedPreferences file. saveToken
 * and saveUserInfo write separate key sets, so either can be called without erasing what the other
 * stored. loadToken reads every key back, and clearToken erases the whole file.
 */
package com.garridor.storage.clean;

import android.content.Context;
import android.content.SharedPreferences;

import com.garridor.util.LogUtil;

public class ThirdTokenStore {
    
    /**
     * Token keys are uid, access_token and expires_in; profile keys are userName, headUrl, sex and
     * wx_union_id.
     */
    private static final String PREFS_NAME = "third_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_WX_UNION_ID = "wx_union_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_SEX = "sex";
    private static final String KEY_HEAD_URL = "headUrl";

    private static final String TAG = "ThirdLogin";
    
    public static void saveToken(Context ctx, ThirdToken token) {
        if(ctx == null || token == null) {
            return;
        }
        
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_UID, token.uid);
        editor.putString(KEY_ACCESS_TOKEN, token.accessToken);
        editor.putLong(KEY_EXPIRES_IN, token.expiresIn);

        // commit writes synchronously, so the loadToken call below reads back what was just
        // stored; its boolean result is not checked.
        editor.commit();
        
        LogUtil.info(TAG, "[writeAccessToken]...end..check store:" + ThirdTokenStore.loadToken(ctx));
    }
    
    public static void saveUserInfo(Context ctx, ThirdToken token) {
        if (ctx == null || token == null) {
            return;
        }

        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(KEY_USER_NAME, token.userName);
        editor.putString(KEY_HEAD_URL, token.headUrl);
        editor.putString(KEY_SEX, token.sex);
        editor.putString(KEY_WX_UNION_ID, token.wxUnionId);

        editor.commit();
    }
    
    /**
     * Returns null only for a null context. Otherwise it returns a filled object even if nothing
     * was saved, with empty strings and expiresIn 0, so callers must check fields such as uid.
     */
    public static ThirdToken loadToken(Context ctx) {
        ThirdToken accessToken = null;
        if(ctx != null) {
            accessToken = new ThirdToken();
            
            SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
            accessToken.uid = prefs.getString(KEY_UID, "");
            accessToken.wxUnionId = prefs.getString(KEY_WX_UNION_ID, "");
            accessToken.accessToken = prefs.getString(KEY_ACCESS_TOKEN, "");
            accessToken.expiresIn = prefs.getLong(KEY_EXPIRES_IN, 0);

            // username 等
            accessToken.userName = prefs.getString(KEY_USER_NAME, "");
            accessToken.headUrl = prefs.getString(KEY_HEAD_URL, "");
            accessToken.sex = prefs.getString(KEY_SEX, "");

            LogUtil.info(TAG, "[readAccessToken]...end. res:" + accessToken);
        }
        return accessToken;
    }
    
    /**
     * Removes every key in the file, including the profile written by saveUserInfo.
     */
    public static void clearToken(Context ctx) {
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Plain holder shared by the save and load methods; refreshToken and weiboAppPackage are
     * neither stored nor loaded by this class.
     */
    public static class ThirdToken{
        public String uid;
        public String wxUnionId;
        public String accessToken;
        public String refreshToken;
        /**
         * Stored and returned exactly as given; nothing here turns it into an absolute expiry
         * time.
         */
        public long expiresIn;
        // 用户相关数据
        public String userName;
        public String headUrl;
        public String sex;
        public String weiboAppPackage;

        // tokens are masked so they never end up in the log output
        @Override
        public String toString() {
            return "ThirdToken [uid=" + uid + ", wx_unionid=" + wxUnionId + ", userName=" + userName + ", access_token="
                    + (accessToken == null ? null : "***") + ", expires_in=" + expiresIn + ", refresh_token=" +
                    (refreshToken == null ? null : "***") + ", _weibo_appPackage=" + weiboAppPackage + ", sex=" + sex +
                    ", headUrl=" + headUrl + "]";
        }
    }
}
