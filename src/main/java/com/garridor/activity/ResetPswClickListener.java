/*
 * Routes clicks on the reset-password screen: the back button finishes with a slide-out-to-bottom
 * exit animation, the other two buttons call onGetMsgClick and onCommitClick.
 */
package com.garridor.activity;

import android.view.View;

class ResetPswClickListener implements android.view.View.OnClickListener {
  ResetPswClickListener(ResetPswActivity activity) {
		this.activity = activity;
	}

	final ResetPswActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:// 左上角
			activity.finish();
			activity.overridePendingTransition(0, R.anim.pl_slide_out_to_bottom);
			break;
		case R.id.get_msg_btn:// 获取验证码
			activity.onGetMsgClick();
			break;
		case R.id.commit_btn:// 下一步
			activity.onCommitClick();
			break;
		default:
			break;
		}
	}
}
