package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo share entry (com.sina.weibo.sdk.api.share.WeiboShareSDK). It plays the Weibo client:
 * registered and supporting the API. sendRequest sends nothing. With no token it first signs in: the account
 * comes from the system property {@code stub.signin.sina} ({@code uid|token|name}); the auth listener gets
 * onComplete with a Bundle of uid and access_token, or onCancel when the property is not set. It then answers
 * as the Weibo client does, by bringing the sending activity back (single top) with the response in its intent
 * (errCode 0 done, 1 cancelled when the sign-in was cancelled), which handleWeiboResponse reads in onNewIntent.
 */
public class WeiboShareSDK {

    static final String EXTRA_ERR_CODE = "stub.weibo.errCode";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInShareAPI();
    }

    static class StandInShareAPI implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendRequest(final Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                final WeiboAuthListener listener) {
            int errCode = 0;
            if (token == null || token.isEmpty()) {
                final Bundle account = signIn();
                if (account == null) {
                    errCode = 1;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (account == null) {
                            listener.onCancel();
                        } else {
                            listener.onComplete(account);
                        }
                    }
                });
            }
            final Intent answer = new Intent(activity, activity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(EXTRA_ERR_CODE, errCode);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(answer);
                }
            });
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResponse(response);
            return true;
        }

        private static Bundle signIn() {
            String value = System.getProperty("stub.signin.sina");
            if (value == null || value.trim().isEmpty()) {
                return null;
            }
            String[] parts = value.split("\\|", 3);
            Bundle account = new Bundle();
            account.putString("uid", parts[0]);
            account.putString("access_token", parts.length > 1 ? parts[1] : "");
            return account;
        }
    }
}
