package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garridor.app.XKApplication;
import com.garridor.util.EditTextUtil;

/**
 * 修改昵称(1)、性别(2)、签名(3)，结果在 "value" 中返回
 */
public class EditNickActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static final int t_nick = 1;
	public static final int t_sex = 2;
	public static final int t_desc = 3;
	/** 昵称最多20个字符 10个汉字 */
	static final int NICK_STR_MAX = 20;

	int mType = t_nick;
	int mSex = 10;
	EditText mEditNick;
	EditText mEditDesc;
	TextView descStrLengthTv;
	View maleGou, femaleGou;

	public static void start(Activity act, int requestCode, int type, String value) {
		Intent intent = new Intent(act, EditNickActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("value", value);
		act.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_nick);
		mType = getIntent().getIntExtra("type", t_nick);
		String value = getIntent().getStringExtra("value");
		if (value == null) {
			value = "";
		}
		mEditNick = (EditText) findViewById(R.id.edit_nick);
		mEditDesc = (EditText) findViewById(R.id.edit_desc);
		descStrLengthTv = (TextView) findViewById(R.id.desc_count);
		maleGou = findViewById(R.id.button_sex_male_gou);
		femaleGou = findViewById(R.id.button_sex_female_gou);
		int[] ids = { R.id.button_save, R.id.button_nick_clear, R.id.button_male, R.id.button_female };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		mEditDesc.addTextChangedListener(new DescLengthWatcher(this));
		EditTextUtil.limitInput(mEditNick, NICK_STR_MAX, true);

		TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.edit_nick).setVisibility(mType == t_nick ? View.VISIBLE : View.GONE);
		findViewById(R.id.button_nick_clear).setVisibility(mType == t_nick ? View.VISIBLE : View.GONE);
		findViewById(R.id.button_male).setVisibility(mType == t_sex ? View.VISIBLE : View.GONE);
		findViewById(R.id.button_female).setVisibility(mType == t_sex ? View.VISIBLE : View.GONE);
		findViewById(R.id.edit_desc).setVisibility(mType == t_desc ? View.VISIBLE : View.GONE);
		descStrLengthTv.setVisibility(mType == t_desc ? View.VISIBLE : View.GONE);
		if (mType == t_nick) {
			title.setText("昵称");
			mEditNick.setText(value);
		} else if (mType == t_sex) {
			title.setText("性别");
			setSex("11".equals(value) ? 11 : 10);
		} else {
			title.setText("签名");
			mEditDesc.setText(value);
		}
	}

	final void setSex(int sex) {
		mSex = sex;
		maleGou.setVisibility(sex == 11 ? View.VISIBLE : View.GONE);
		femaleGou.setVisibility(sex == 11 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_nick_clear:
			mEditNick.setText("");
			break;
		case R.id.button_male:
			setSex(11);
			break;
		case R.id.button_female:
			setSex(10);
			break;
		case R.id.button_save:
			onSave();
			break;
		default:
			break;
		}
	}

	private void onSave() {
		String value;
		if (mType == t_nick) {
			value = mEditNick.getText().toString().trim();
			if (value.length() == 0) {
				XKApplication.toastMsg("昵称不能为空哦");
				return;
			}
		} else if (mType == t_sex) {
			value = String.valueOf(mSex);
		} else {
			value = mEditDesc.getText().toString().trim();
		}
		Intent data = new Intent();
		data.putExtra("value", value);
		setResult(RESULT_OK, data);
		finish();
	}
}
