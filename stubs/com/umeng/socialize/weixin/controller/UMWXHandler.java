package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Stand-in for the umeng WeChat handler (com.umeng.socialize.weixin.controller.UMWXHandler). The stand-in
 * plays the WeChat client too: it counts as installed, and a message request handed to getWXApi() is
 * answered as WeChat answers, by opening the app's {@code <package>.wxapi.WXEntryActivity} with the response
 * (errCode 0, done); nothing is sent. A request without a message is refused (false). The handler last
 * added (addToSocialSDK) sends UMSocialService's shares to WEIXIN and WEIXIN_CIRCLE, whose listener hears the
 * answer (WXCallbackActivity.onResp).
 */
public class UMWXHandler extends UMSsoHandler {

    static UMWXHandler added;
    public static SocializeListeners.SnsPostListener pending;
    protected SocializeConfig mSocializeConfig = SocializeConfig.getSocializeConfig();
    private final Context context;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addToSocialSDK() {
        added = this;
    }

    /** Sends a share to WeChat or its moments through the added handler; false when it is not one of them. */
    public static boolean share(SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (added == null || (platform != SHARE_MEDIA.WEIXIN && platform != SHARE_MEDIA.WEIXIN_CIRCLE)) {
            return false;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = new WXMediaMessage();
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? 1 : 0;
        pending = listener;
        return added.getWXApi().sendReq(req);
    }

    public void showCompressToast(boolean show) {
    }

    /** Each request names its own scene, so the handler keeps none. */
    public void setToCircle(boolean toCircle) {
    }

    public boolean isClientInstalled() {
        return true;
    }

    public IWXAPI getWXApi() {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendMessageToWX.Req) || ((SendMessageToWX.Req) req).message == null) {
                    return false;
                }
                Intent answer = new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(WXCallbackActivity.EXTRA_ERR_CODE, 0)
                        .putExtra(WXCallbackActivity.EXTRA_SCENE, ((SendMessageToWX.Req) req).scene);
                context.startActivity(answer);
                return true;
            }
        };
    }
}
