/*
 * Authorization callbacks for the Weixin login. On completion the auth bundle is saved, then the
 * Weixin profile is requested through the social controller with a WeixinUserInfoListener that
 * holds this listener to reach the activity; error and cancel log and hide the loading view.
 */
package com.garridor.activity;

import android.os.Bundle;

import com.garridor.util.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {
	WeixinAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public void onStart(SHARE_MEDIA platform) {
		LogUtil.info("LoginActivity", "开始授权");
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		LogUtil.info("LoginActivity", "授权错误");
		activity.hideLoading();
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		LogUtil.info("LoginActivity", "onComplete....platform:" + platform);
		activity.saveThirdServerRes(value);
		// 很具友盟提供的接口获得用户信息
		activity.mController.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN,
				new WeixinUserInfoListener(this));
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		LogUtil.info("LoginActivity", "onCancel...platform:" + platform);
		activity.hideLoading();
	}
}
