/*
 * Merges the Sina profile into the stored third-party token and starts login to the app server.
 * Fields from the result map are copied into the loaded ThirdToken, gender codes become
 * characters, token and user info are both saved, then loginThirdToken2XKServer runs with the
 * stored thirdLoginType.
 */
package com.garridor.activity;

import com.garridor.storage.clean.ThirdTokenStore;
import com.garridor.util.LogUtil;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class SinaUserInfoListener implements SocializeListeners.UMDataListener {
	SinaUserInfoListener(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, Map<String, Object> res) {
		// 只记录字段名，避免把access_token写入日志
		LogUtil.info("LoginActivity", "[getUserInfo:onComplete]...start.res:" + (res == null ? null : res.keySet()));
		// Any status other than 200 returns without saving or logging in.
		if (status == 200) {
			LogUtil.info("LoginActivity", "##########" + res.keySet());
			StringBuilder loginInfotmp = new StringBuilder("用户名：").append(res
					.get("screen_name").toString());
			ThirdTokenStore.ThirdToken tokenKeeper = ThirdTokenStore
					.loadToken(activity.getApplicationContext());
			tokenKeeper.userName = res
					.get("screen_name").toString();
			tokenKeeper.headUrl = res
					.get("profile_image_url").toString();
			String tmpSex = res.get("gender")
					.toString();
			String tmp = new String(res.get("gender")
					.toString());
			// Gender "0" becomes 女 and "1" becomes 男; any other value is kept as its raw text.
			if (tmpSex.equals("0")) {
				tmp = "女";
			} else if (tmpSex.equals("1")) {
				tmp = "男";
			}
			tokenKeeper.sex = tmp;
			// An access token already stored is kept; only an empty one is filled from the result
			// map.
			if (tokenKeeper.accessToken.equals("")) {
				tokenKeeper.accessToken = res
						.get("access_token").toString();
			}
			ThirdTokenStore
					.saveToken(activity.getApplicationContext(),
							tokenKeeper);
			ThirdTokenStore.saveUserInfo(
          activity.getApplicationContext(),
					tokenKeeper);
			activity.loginThirdToken2XKServer(activity.thirdLoginType);
		}
	}
}
