/*
 * Re-filters the @-user list each time the search text changes by passing the whole current text
 * to the activity's filterData. The before and after callbacks do nothing.
 */
package com.garridor.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AtUserListTextWatcher implements TextWatcher {
	final AtUserListActivity atUserList;

	AtUserListTextWatcher(AtUserListActivity atUserList) {
		this.atUserList = atUserList;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 按输入内容过滤列表
		atUserList.filterData(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
