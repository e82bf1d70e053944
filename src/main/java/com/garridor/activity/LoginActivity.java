package com.garridor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.UserInfoManager;
import com.garridor.storage.clean.ThirdTokenStore;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 登录：手机号+密码，注册/忘记密码（ResetPswActivity），新浪/QQ/微信第三方登录
 */
public class LoginActivity extends BaseFragmentActivity {
	private static final String TAG = "LoginActivity";

	/** 101 注册, 102 忘记密码；即 SetPwdActivity 的 viewType */
	int currJumpReqCode = 0;
	/** 101 QQ, 102 新浪, 103 微信 */
	int thirdLoginType = 0;
	boolean ifShouldLoading = false;

	EditText phoneNumEt;
	EditText pwdEt;
	String phoneNum = "";
	ProgressDialog loadingDialog;

	UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");

	Handler pageH = new LoginHandler();
	Runnable checkIfReg = new PhoneCheckRunnable(this);
	View.OnClickListener onClickL = new LoginClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		phoneNumEt = (EditText) findViewById(R.id.act_login_phone_num_et);
		pwdEt = (EditText) findViewById(R.id.act_login_pwd_et);
		phoneNumEt.addTextChangedListener(new PhoneTextWatcher(this));
		int[] ids = { R.id.forget_psw_tv, R.id.act_login_login_btn,
				R.id.login_title_close_btn, R.id.right_btn,
				R.id.act_login_sina_iv, R.id.act_login_qq_iv,
				R.id.act_login_weixin_iv };
		for (int id : ids) {
			findViewById(id).setOnClickListener(onClickL);
		}
		new UMQQSsoHandler(this, CommonUtils.QQ_APP_ID, CommonUtils.QQ_APP_KEY)
				.addToSocialSDK();
		new UMWXHandler(this, CommonUtils.WX_APP_ID, CommonUtils.WX_APP_SECRET)
				.addToSocialSDK();
	}

	@Override
	protected void onDestroy() {
		pageH.removeCallbacks(checkIfReg);
		hideLoading();
		super.onDestroy();
	}

	/**
	 * 手机号校验：11位数字，1开头
	 */
	boolean checkPhone(EditText et, boolean showToast) {
		phoneNum = et.getText().toString().trim();
		boolean rs = phoneNum.matches("1\\d{10}");
		if (!rs && showToast) {
			XKApplication.toastMsg("请正确填写手机号");
		}
		return rs;
	}

	/**
	 * 注册、忘记密码都先到输入手机号界面
	 */
	final void startResetPswActivity() {
		Intent intent = new Intent(this, ResetPswActivity.class);
		intent.putExtra("viewType", currJumpReqCode);
		intent.putExtra("phone_num", phoneNumEt.getText().toString().trim());
		startActivityForResult(intent, currJumpReqCode);
		overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
	}

	final void registBtnClick() {
		startResetPswActivity();
	}

	final void doLogin() {
		if (!checkPhone(phoneNumEt, true)) {
			return;
		}
		String pwd = pwdEt.getText().toString();
		if (pwd.length() == 0) {
			XKApplication.toastMsg("请输入密码");
			return;
		}
		showLoading();
		XKApplication.getApp().getProcessWork().requestLogin(pageH, phoneNum, pwd);
	}

	final void doLoginSina() {
		showLoading();
		mController.doOauthVerify(this, SHARE_MEDIA.SINA, new SinaAuthListener(this));
	}

	final void doLoginQQ() {
		showLoading();
		mController.doOauthVerify(this, SHARE_MEDIA.QQ, new ThirdLoginAuthListener(this));
	}

	final void doLoginWeixin() {
		showLoading();
		mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
	}

	/**
	 * 保存授权返回的uid、token
	 */
	final void saveThirdServerRes(Bundle value) {
		ThirdTokenStore.clearToken(getApplicationContext());
		ThirdTokenStore.ThirdToken token = new ThirdTokenStore.ThirdToken();
		token.uid = value.getString("uid", "");
		token.accessToken = value.getString("access_token", "");
		try {
			token.expiresIn = Long.parseLong(value.getString("expires_in", "0"));
		} catch (NumberFormatException e) {
			token.expiresIn = 0;
		}
		ThirdTokenStore.saveToken(getApplicationContext(), token);
	}

	/**
	 * 获取第三方平台的用户资料（SinaUserInfoListener 接着登录）
	 */
	final void getUserInfo(SHARE_MEDIA platform) {
		mController.getPlatformInfo(this, platform, new SinaUserInfoListener(this));
	}

	/**
	 * 用第三方身份登录服务器
	 */
	final void loginThirdToken2XKServer(int type) {
		ThirdTokenStore.ThirdToken token = ThirdTokenStore.loadToken(getApplicationContext());
		UserProtocol.LoginByThirdReq req = new UserProtocol.LoginByThirdReq();
		req.reqType = 104001;
		req.resType = 204001;
		req.thirdType = type;
		req.thirdId = token.uid;
		req.wxUnionId = token.wxUnionId;
		req.token = token.accessToken;
		if (ifShouldLoading) {
			showLoading();
		}
		XKApplication.getApp().getProcessWork().postRequest(pageH, req);
	}

	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("登录中...");
		}
		if (!isFinishing()) {
			loadingDialog.show();
		}
	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	final void onLoginRes(UserProtocol.LoginRes res) {
		LogUtil.info(TAG, "[onLoginRes]...res:" + res);
		hideLoading();
		ifShouldLoading = false;
		if (res.resCode == 2001) {
			XKApplication.toastMsg("该手机号还没有注册");
		} else if (res.resCode == 2002) {
			XKApplication.toastMsg(res.errStr);
		} else if (XKApplication.checkResMsgSuc(res.resCode) && res.resUinfo != null) {
			BaseUserInfoDto uinfo = res.resUinfo;
			UserInfoManager.getInstance().onLoginSuccess(uinfo);
			if ("1".equals(uinfo.getIf_new()) || uinfo.getName() == null
					|| uinfo.getName().trim().equals("")) {
				// 首次登录，需要填写头像、昵称
				Intent intent = new Intent(this, LoginEditUinfoArc.class);
				startActivity(intent);
			}
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// 注册、重置密码后已登录
		if ((requestCode == 101 || requestCode == 102) && resultCode == RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	class LoginHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 204002 || msg.what == 204001) {
				onLoginRes((UserProtocol.LoginRes) msg.obj);
			}
		}
	}
}
