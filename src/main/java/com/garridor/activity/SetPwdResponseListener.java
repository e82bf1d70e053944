/*
 * Handles the user-manager reply to the set-password request. A response of type 219001 re-enables
 * the commit button whatever the outcome; only a successful operation of type 101 that returns
 * user info completes login, first opening the profile-edit screen when getIf_new is "1", then
 * recording the login, returning RESULT_OK and finishing.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;

import com.garridor.app.XKApplication;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.UserInfoManager;

class SetPwdResponseListener implements UserInfoManager.UserManagerCallback {
	SetPwdResponseListener(SetPwdActivity activity) {
		this.activity = activity;
	}

	final SetPwdActivity activity;

	@Override
	public void onOptResult(UserInfoManager.UserManagerOptRes res) {
		if (res.orignReq.resType == 219001) {
			// Re-enabled before the success check, so a failed reply still lets the user submit
			// again.
			activity.commit_btn.setEnabled(true);
			activity.commit_btn.setClickable(true);
			final UserInfoManager.UserManagerOptReq optReq = (UserInfoManager.UserManagerOptReq) res.orignReq;
			if (XKApplication.checkResMsgSuc(res.resCode)) {
				if (optReq.getOptType() == 101) {
					// 返回用户信息
					BaseUserInfoDto userInfo = res.getUserInfo();
					if (userInfo != null) {
						if (userInfo.getIf_new().equals("1")) {
							// 首次登陆，需要添加头像、用户名
							Intent mainIntent = new Intent();
							mainIntent.setClassName(
									activity.getApplicationContext(),
									LoginEditUinfoArc.class.getName());
							activity.startActivity(mainIntent);
						}
            UserInfoManager.getInstance().onLoginSuccess(userInfo);
						activity.setResult(Activity.RESULT_OK,
								activity.getIntent());

						activity.finish();
					}
				}
			}
		}
	}
}
