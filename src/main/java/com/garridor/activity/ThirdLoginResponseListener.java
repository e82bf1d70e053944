/*
 * Handles the user-manager reply that carries a Sina profile. On a successful type 102 operation
 * inside a 219001 response it builds a fresh ThirdToken from the profile and the original request,
 * saves it, and starts login to the app server with the current thirdLoginType.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.dto.sina.UserInfoDto;
import com.garridor.manager.UserInfoManager;
import com.garridor.storage.clean.ThirdTokenStore;
import com.garridor.util.LogUtil;

class ThirdLoginResponseListener implements UserInfoManager.UserManagerCallback {
	ThirdLoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public void onOptResult(UserInfoManager.UserManagerOptRes res) {
		LogUtil.info("LoginActivity", "onOptRes...res:" + res);
		if (res.orignReq.resType == 219001) {
			final UserInfoManager.UserManagerOptReq optReq = (UserInfoManager.UserManagerOptReq) res.orignReq;
			if (XKApplication.checkResMsgSuc(res.resCode)) {
				if (optReq.getOptType() == 102) {
					UserInfoDto currUserInfo = res.getSinaUserInfo();
					ThirdTokenStore.ThirdToken tokenKeeper = new ThirdTokenStore.ThirdToken();
					// Request fields are reused: the verify code carries the uid and the avatar
					// URL field carries the access token.
					tokenKeeper.uid = optReq.getVerifyCode();
					tokenKeeper.userName = currUserInfo.getScreen_name();
					tokenKeeper.headUrl = currUserInfo.getProfile_image_url();
					// Starts empty, so a gender other than "0" or "1" is stored as an empty
					// string.
					String tmpSex = "";
					if (currUserInfo.getGender().equals("0")) {
						tmpSex = "女";
					} else if (currUserInfo.getGender().equals("1")) {
						tmpSex = "男";
					}
					tokenKeeper.sex = tmpSex;
					tokenKeeper.accessToken = optReq.getAvatarUrl();
					LogUtil.info("LoginActivity", "tokenKeeper:" + tokenKeeper.toString());
					ThirdTokenStore.saveToken(
							activity.getApplicationContext(), tokenKeeper);
					activity.loginThirdToken2XKServer(activity.thirdLoginType);
				}
			}
		}
	}
}
