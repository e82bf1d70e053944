package com.garridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garridor.app.XKApplication;
import com.garridor.util.SmsUtils;

/**
 * 注册(101)/忘记密码(102)：填写手机号、验证码，再到 SetPwdActivity 设置密码
 */
public class ResetPswActivity extends BaseFragmentActivity {

	int viewType = SetPwdActivity.v_t_reset_pwd;
	String title = "";
	EditText phoneNumEt;
	EditText msgCheckEt;

	View.OnClickListener onClickL = new ResetPswClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_psw);
		viewType = getIntent().getIntExtra("viewType", SetPwdActivity.v_t_reset_pwd);
		title = viewType == SetPwdActivity.v_t_set_pwd ? "注册" : "忘记密码";
		((TextView) findViewById(R.id.head_title)).setText(title);
		phoneNumEt = (EditText) findViewById(R.id.phone_num_et);
		msgCheckEt = (EditText) findViewById(R.id.msg_check_et);
		String phone = getIntent().getStringExtra("phone_num");
		if (phone != null) {
			phoneNumEt.setText(phone);
		}
		findViewById(R.id.button_back).setOnClickListener(onClickL);
		findViewById(R.id.get_msg_btn).setOnClickListener(onClickL);
		findViewById(R.id.commit_btn).setOnClickListener(onClickL);
	}

	final String getPhone() {
		String phone = phoneNumEt.getText().toString().trim();
		if (!phone.matches("1\\d{10}")) {
			XKApplication.toastMsg("请正确填写手机号");
			return null;
		}
		return phone;
	}

	/**
	 * 读取收到的验证码短信
	 */
	final void onGetMsgClick() {
		if (getPhone() == null) {
			return;
		}
		String code = SmsUtils.getLatestSmsCode(this);
		if (code != null) {
			msgCheckEt.setText(code);
		}
	}

	final void onCommitClick() {
		String phone = getPhone();
		if (phone != null) {
			SetPwdActivity.start(this, viewType, viewType, title, phone,
					msgCheckEt.getText().toString().trim(), "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 密码已设置并登录
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
