/*
 * Receives the Weibo SDK's authorization result for the share screen. On completion it parses the
 * returned Bundle into an Oauth2AccessToken, stores it on the activity as mAccessToken and logs
 * the phone number. Cancel does nothing, and SDK exceptions are logged.
 */
package com.garridor.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.garridor.util.LogUtil;

class WBShareAuthListener implements WeiboAuthListener {
	final WBShareActivity wbShare;

	WBShareAuthListener(WBShareActivity wbShare) {
		this.wbShare = wbShare;
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		wbShare.mAccessToken = Oauth2AccessToken.parseAccessToken(values);
		// The token is stored on the activity before these reads, so the activity keeps it even
		// when the session turns out to be invalid.
		String phoneNum = wbShare.mAccessToken.getPhoneNum();
		final String token = wbShare.mAccessToken.getToken();
		final String uid = wbShare.mAccessToken.getUid();
		LogUtil.info("WBShareActivity", "phoneNum:" + phoneNum);
		if (!wbShare.mAccessToken.isSessionValid()) {
			// Token 无效时读取返回的 code
			String code = values.getString("code", "");
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onWeiboException(WeiboException e) {
		LogUtil.printException("WBShareActivity", e);
	}
}
