/*
 * Debounces the phone field: each text change cancels the pending checkIfReg task on pageH and
 * reposts it 100 ms later, so only the last edit in a quick burst gets checked.
 */
package com.garridor.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
  PhoneTextWatcher(LoginActivity activity)
  {
    this.activity = activity;
  }
	final LoginActivity activity;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 输入长度没有限制
		activity.pageH.removeCallbacks(activity.checkIfReg);
		activity.pageH.postDelayed(activity.checkIfReg, 100);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
