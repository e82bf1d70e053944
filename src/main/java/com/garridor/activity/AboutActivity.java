/*
 * Sets up the about screen and connects its back button, thanks area and service-agreement text to
 * listener classes, each given this activity. The account label text is set in code.
 */
package com.garridor.activity;

import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.button_back).setOnClickListener(new AboutCloseListener(this));
		((TextView) findViewById(R.id.weibo_str_tv)).setText("@示例账号");
		findViewById(R.id.thx_area_rl).setOnClickListener(new AboutClickListener(this));
		//协议点击
		findViewById(R.id.service_protocol_tv).setOnClickListener(new AboutAgreementClickListener(this));
	}

}
