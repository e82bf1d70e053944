/*
 * Writes the Weixin profile into the stored third-party token and starts login to the app server.
 * It reaches the activity through the parent auth listener, and after saving and starting login it
 * logs every returned key and value; a non-200 status or a null map only hides the loading view.
 */
package com.garridor.activity;

import android.widget.Toast;

import com.garridor.storage.clean.ThirdTokenStore;
import com.garridor.util.LogUtil;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

class WeixinUserInfoListener implements SocializeListeners.UMDataListener {
	WeixinUserInfoListener(WeixinAuthListener parent) {
		this.parent = parent;
	}

	final WeixinAuthListener parent;

	/**
	 * Keeps absent map entries as null instead of throwing, so a missing field becomes null on the
	 * token.
	 */
	private static String textOf(Object value) {
		return value == null ? null : value.toString();
	}

	@Override
	public void onStart() {
		LogUtil.info("LoginActivity", "getPlatformInfo...onStart....");
		Toast.makeText(parent.activity, "获取平台数据开始...", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		LogUtil.info("LoginActivity", "getPlatformInfo...onComplete....status:" + status);
		if (status == 200 && info != null) {
			ThirdTokenStore.ThirdToken tokenKeeper = ThirdTokenStore
					.loadToken(parent.activity.getApplicationContext());
			tokenKeeper.userName = textOf(info.get("nickname"));
			tokenKeeper.headUrl = textOf(info.get("headimgurl"));
			tokenKeeper.uid = textOf(info.get("openid"));
			tokenKeeper.wxUnionId = textOf(info.get("unionid"));
			String sex = String.valueOf(info.get("sex"));
			// Defaults to 女, so only "1" yields 男; "0", any other code and a missing sex (which
			// String.valueOf turns into "null") all give 女.
			String tmpSex = "女";
			if (sex.equals("0")) {
				tmpSex = "女";
			} else if (sex.equals("1")) {
				tmpSex = "男";
			}
			tokenKeeper.sex = tmpSex;
			ThirdTokenStore.saveToken(parent.activity.getApplicationContext(),
					tokenKeeper);
			ThirdTokenStore.saveUserInfo(
					parent.activity.getApplicationContext(), tokenKeeper);
			parent.activity
					.loginThirdToken2XKServer(parent.activity.thirdLoginType);

			StringBuilder sb = new StringBuilder();
			Set<String> keys = info.keySet();
			for (String key : keys) {
				sb.append(key + "=" + info.get(key) + "\r\n");
			}

			LogUtil.info("LoginActivity", sb.toString());

		} else {
			LogUtil.info("TestData", "发生错误：" + status);
			parent.activity.hideLoading();
		}
	}
}
