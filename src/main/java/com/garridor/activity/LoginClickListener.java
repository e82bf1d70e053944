/*
 * Dispatches clicks on the login screen by view id. Before starting a flow it records state on the
 * activity that later callbacks read: currJumpReqCode (102 for reset password, 101 for register)
 * and, for third-party logins, thirdLoginType (102 Sina, 101 QQ, 103 Weixin) together with
 * ifShouldLoading set to true.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.LogUtil;

class LoginClickListener implements android.view.View.OnClickListener {
	LoginClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public void onClick(View v) {
		LogUtil.info("LoginActivity", "[onClick]...start.");
		switch (v.getId()) {
		case R.id.forget_psw_tv:// 忘记密码
			// 跳转到输入手机界面
			activity.currJumpReqCode = 102;
			activity.startResetPswActivity();
			break;
		case R.id.act_login_login_btn:// 登陆按钮
			LogUtil.info("LoginActivity", "[onClick]...phone_login.");
			activity.doLogin();
			break;
		case R.id.login_title_close_btn:
			activity.finish();
			break;
		case R.id.right_btn:// 注册按钮
			activity.currJumpReqCode = 101;
			activity.registBtnClick();
			break;
		case R.id.act_login_sina_iv:// 新浪微博
			LogUtil.info("LoginActivity", "[onClick]...sina_login.");
			// Type and loading flag are set before doLoginSina because the third-party callbacks
			// read thirdLoginType when they call loginThirdToken2XKServer.
			activity.thirdLoginType = 102;
			activity.ifShouldLoading = true;
			activity.doLoginSina();
			break;
		case R.id.act_login_qq_iv:
			LogUtil.info("LoginActivity", "[onClick]...qq_login.");
			activity.thirdLoginType = 101;
			activity.ifShouldLoading = true;
			activity.doLoginQQ();
       break;
    case R.id.act_login_weixin_iv:
			LogUtil.info("LoginActivity", "[onClick]...weixin_login.");
			activity.thirdLoginType = 103;
			activity.ifShouldLoading = true;
			activity.doLoginWeixin();
      break;
		default:
			break;
		}

		LogUtil.info("LoginActivity", "[onClick]...end.");
	}
}
