/*
 * Authorization callbacks for a third-party login. A completion carrying a nonempty uid saves the
 * bundle and requests the user profile; a missing uid, an error or a cancel clears ifShouldLoading
 * and hides the loading view, and the missing-uid case also shows a failure toast.
 */
package com.garridor.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.garridor.app.XKApplication;
import com.garridor.util.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ThirdLoginAuthListener implements SocializeListeners.UMAuthListener {
	ThirdLoginAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public void onStart(SHARE_MEDIA platform) {
		LogUtil.info("LoginActivity", "onStart");

	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		activity.ifShouldLoading = false;
		activity.hideLoading();
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		LogUtil.info("LoginActivity", "[onComplete]...start.platform:" + platform);
		// TextUtils.isEmpty treats both an absent and an empty uid as failure.
		if (!TextUtils.isEmpty(value.getString("uid"))) {
			activity.saveThirdServerRes(value);
			activity.getUserInfo(platform);
		} else {
			activity.ifShouldLoading = false;
			activity.hideLoading();
			XKApplication.toastMsg("授权失败...");
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		activity.hideLoading();
		activity.ifShouldLoading = false;
		LogUtil.info("LoginActivity", "onCancel");
	}

}
