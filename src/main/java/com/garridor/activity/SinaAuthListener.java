/*
 * Callbacks for the Sina authorization step. On completion the returned bundle is saved through
 * saveThirdServerRes and the user profile is requested with getUserInfo; error and cancel only
 * hide the loading view, and start just logs.
 */
package com.garridor.activity;

import android.os.Bundle;

import com.garridor.util.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener {
	SinaAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public void onStart(SHARE_MEDIA platform) {
		LogUtil.info("LoginActivity", "[doLoginSina:onStart]...start.platform:" + platform);
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		LogUtil.info("LoginActivity", "[doLoginSina:onError]...start.platform:" + platform);
		activity.hideLoading();
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		LogUtil.info("LoginActivity", "[doLoginSina:onComplete]...start.platform:" + platform);
		// Unlike ThirdLoginAuthListener, no empty-uid check is made before saving the bundle.
		activity.saveThirdServerRes(value);
		activity.getUserInfo(platform);
		LogUtil.info("LoginActivity", "[doLoginSina:onComplete]...end.platform:" + platform);
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		activity.hideLoading();
	}
}
