/*
 * Deferred check of the phone field: a number that passes checkPhone is only logged, while a
 * failing one shows a toast only once the field holds exactly 11 characters, so partial input
 * stays quiet.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.util.LogUtil;

class PhoneCheckRunnable implements Runnable {
  PhoneCheckRunnable(LoginActivity activity)
  {
    this.activity = activity;
  }
	final LoginActivity activity;

	@Override
	public void run() {
		if (activity.checkPhone(activity.phoneNumEt, false)) {
			LogUtil.info("LoginActivity", "checkIfReg...phoneNum:" + activity.phoneNum);
		}else if(activity.phoneNumEt.getText().toString().length() == 11){
      XKApplication.toastMsg("请正确填写手机号");
		}
	}
}
