package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MediaObject;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the umeng social service (com.umeng.socialize.controller.UMSocialService).
 * <p>Shares send nothing: the listener passed and the registered ones hear onStart, then, on the main thread,
 * onComplete with StatusCode.ST_CODE_SUCCESSED, as after a share the platform took. Shares to WEIXIN and
 * WEIXIN_CIRCLE go to the WeChat client (UMWXHandler) instead, whose answer they hear.
 * <p>Sign-in takes the account that the system property {@code stub.signin.<platform>} names (the SHARE_MEDIA
 * name in lower case: stub.signin.sina, .qq, .weixin ...), as {@code uid|token|name}. With it, doOauthVerify
 * completes with a Bundle of uid, access_token and screen_name, and the platform counts as authorized
 * (OauthHelper) until deleteOauth; getPlatformInfo answers 200 with that account's user info. Without it,
 * doOauthVerify reports a cancel and getPlatformInfo answers -101 (not authorized) with no info.
 */
public class UMSocialService {

    private static final int NOT_AUTHORIZED = -101;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SocializeEntity entity = new SocializeEntity();
    MediaObject shareMedia;
    String shareContent;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        getConfig().registerListener(listener);
    }

    public void setShareMedia(MediaObject media) {
        shareMedia = media;
    }

    public void setShareContent(String text) {
        shareContent = text;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    private void share(final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        getConfig().fireAllListenersOnStart(SocializeListeners.SnsPostListener.class);
        if (UMWXHandler.share(platform, listener)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, StatusCode.ST_CODE_SUCCESSED, entity);
                getConfig().fireAllListenersOnComplete(platform, StatusCode.ST_CODE_SUCCESSED, entity);
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        final Context appContext = context.getApplicationContext();
        final String[] account = account(platform);
        listener.onStart(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel(platform);
                    return;
                }
                OauthHelper.setAuthenticated(appContext, platform, true);
                Bundle value = new Bundle();
                value.putString("uid", account[0]);
                value.putString("access_token", account[1]);
                value.putString("screen_name", account[2]);
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        final String[] account = account(platform);
        listener.onStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onComplete(NOT_AUTHORIZED, null);
                    return;
                }
                Map<String, Object> info = new HashMap<>();
                if (platform == SHARE_MEDIA.WEIXIN) {
                    info.put("openid", account[0]);
                    info.put("unionid", account[0]);
                    info.put("nickname", account[2]);
                    info.put("headimgurl", "");
                    info.put("sex", "");
                } else {
                    info.put("uid", account[0]);
                    info.put("access_token", account[1]);
                    info.put("screen_name", account[2]);
                    info.put("profile_image_url", "");
                    info.put("gender", "");
                }
                listener.onComplete(StatusCode.ST_CODE_SUCCESSED, info);
            }
        });
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform,
            final SocializeListeners.SocializeClientListener listener) {
        OauthHelper.setAuthenticated(context.getApplicationContext(), platform, false);
        listener.onStart();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(StatusCode.ST_CODE_SUCCESSED, entity);
            }
        });
    }

    /** uid, token and name of the account set for the platform, or null when none is set. */
    private static String[] account(SHARE_MEDIA platform) {
        String value = System.getProperty("stub.signin." + platform.name().toLowerCase(Locale.ROOT));
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split("\\|", 3);
        String[] account = {"", "", ""};
        System.arraycopy(parts, 0, account, 0, parts.length);
        return account;
    }
}
