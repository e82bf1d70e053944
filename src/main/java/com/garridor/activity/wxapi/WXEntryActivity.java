/*
 * Extends the share library's callback activity without changing its behaviour: onCreate and
 * onResp each call the parent first and then only log, with the response logged through its
 * toString.
 */
package com.garridor.activity.wxapi;

import android.os.Bundle;

import com.garridor.util.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    private static final String TAG = "WXEntryActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate....");
    }

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        LogUtil.info(TAG, "onResp...resp:" + resp);
    }
}
