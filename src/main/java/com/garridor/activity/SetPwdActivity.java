/*
 * Lets the user set or reset a password for the phone number passed in. start() puts the view
 * type, title, phone number and Sina token and uid into extras and starts the screen for a result;
 * onCreate copies them into fields before building the views. onCommitClick validates the entry,
 * MD5-hashes it and sends it through UserInfoManager with opt type 101, and the reply goes to cb.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garridor.app.XKApplication;
import com.garridor.manager.UserInfoManager;
import com.garridor.util.CommonUtils;

public class SetPwdActivity extends BaseActivity {

	Button back_btn;
	TextView title_tv;
	TextView phone_num_tv;
	EditText pwd_et;
	Button commit_btn;
	TextView xieyi_tv;
	TextView pwd_label_tv;
	Button right_btn;

	public static final int v_t_set_pwd = 101;
	public static final int v_t_reset_pwd = 102;

	private int viewType = -1;
	private String title = "";
	private String phone_num_str = "";
	private String sina_token_str = "";
	private String sina_uid_str = "";

	View.OnClickListener onclickL = new SetPwdClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = this.getIntent().getStringExtra("title");
		// A missing viewType reads as 0, which matches neither constant, so initData keeps the
		// layout's label text.
		viewType = this.getIntent().getIntExtra("viewType", 0);
		phone_num_str = this.getIntent().getStringExtra("phone_num");
		sina_token_str = this.getIntent().getStringExtra("sina_token");
		sina_uid_str = this.getIntent().getStringExtra("sina_uid");
		initView();
		initData();
	}

	public static final void start(Activity ctx, int requestCode, int viewType,
			String title, String phone_num_str, String sina_token_str,
			String sina_uid_str) {
		Intent intent = new Intent();
		intent.putExtra("viewType", viewType);
		intent.putExtra("title", title);
		intent.putExtra("phone_num", phone_num_str);
		intent.putExtra("sina_token", sina_token_str);
		intent.putExtra("sina_uid", sina_uid_str);
		intent.setClass(ctx, SetPwdActivity.class);
		ctx.startActivityForResult(intent, requestCode);
	}

	private void initView() {
		setContentView(R.layout.activity_set_pwd);

		back_btn = (Button) findViewById(R.id.button_back);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.GONE);
		title_tv = (TextView) findViewById(R.id.head_title);
		phone_num_tv = (TextView) findViewById(R.id.phone_num_tv);
		pwd_label_tv = (TextView) findViewById(R.id.pwd_label_tv);
		pwd_et = (EditText) findViewById(R.id.pwd_et);
		commit_btn = (Button) findViewById(R.id.commit_btn);
		xieyi_tv = (TextView) findViewById(R.id.xieyi_tv);

		back_btn.setOnClickListener(onclickL);
		commit_btn.setOnClickListener(onclickL);
		xieyi_tv.setOnClickListener(onclickL);
	}

	private void initData() {
		// The number is always shown with a +86 prefix.
		phone_num_tv.setText("+86 " + phone_num_str);
		// A missing title extra is null rather than empty, so it passes this check and reaches
		// setText.
		if (!"".equals(title)) {
			title_tv.setText(title);
		}

		if (viewType == v_t_reset_pwd) {
			pwd_label_tv.setText("新密码");
		} else if (viewType == SetPwdActivity.v_t_set_pwd) {
			pwd_label_tv.setText("密  码");
		}
	}

	final void onCommitClick() {
		String pwd = pwd_et.getText().toString();
		// Length is checked first, 6 to 16 inclusive: a 5-character entry gets the length message
		// even if alphanumeric, and a 6-character one with a symbol gets the second message.
		if (pwd.length() < 6 || pwd.length() > 16) {
			XKApplication.toastMsg("密码应为6-16位数字或英文哦");
		} else if (!CommonUtils.isAlphanumeric(pwd)) {
			XKApplication.toastMsg("密码应为数字或英文哦");
		} else {
			// The button is disabled before sending so further taps send nothing while the request
			// is pending.
			commit_btn.setEnabled(false);
			commit_btn.setClickable(false);
			// Only the MD5 hash of the password is sent.
			String tmpPwd = CommonUtils.md5(pwd);
			UserInfoManager.UserManagerOptReq optReq = new UserInfoManager.UserManagerOptReq();
			optReq.setCallback(cb);
			optReq.setOptType(101);
			optReq.setSinaToken(sina_token_str);
			// The phone number goes in the Sina-secret field of the request.
			optReq.setSinaSecret(phone_num_str);
			optReq.setSinaUid(sina_uid_str);
			optReq.setPassword(tmpPwd);
			UserInfoManager.getInstance().sendRequest(optReq);
		}
	}

	/**
	 * Declared after onCommitClick but set at construction, so it exists before any click.
	 */
	UserInfoManager.UserManagerCallback cb = new SetPwdResponseListener(this);
}
