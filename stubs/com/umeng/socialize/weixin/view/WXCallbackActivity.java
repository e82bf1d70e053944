package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * Stand-in for the umeng WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity), which
 * the app's wxapi.WXEntryActivity extends. It reads the response that the stand-in WeChat client
 * (UMWXHandler.getWXApi) put in its intent, hands it to onResp, which tells the registered share listeners and
 * the listener of the share UMWXHandler sent the outcome, and closes. Opened without a response, it only closes.
 */
public class WXCallbackActivity extends Activity {

    public static final String EXTRA_ERR_CODE = "stub.wx.errCode";
    public static final String EXTRA_SCENE = "stub.wx.scene";

    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_ERR_CODE)) {
            platform = intent.getIntExtra(EXTRA_SCENE, 0) == 1 ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            onResp(resp);
        }
        finish();
    }

    public void onResp(BaseResp resp) {
        int status = resp.errCode == 0 ? StatusCode.ST_CODE_SUCCESSED : resp.errCode;
        SocializeConfig.getSocializeConfig().fireAllListenersOnComplete(platform, status, new SocializeEntity());
        if (UMWXHandler.pending != null) {
            UMWXHandler.pending.onComplete(platform, status, new SocializeEntity());
            UMWXHandler.pending = null;
        }
    }
}
