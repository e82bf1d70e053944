/*
 * Debounces the search field: each edit cancels the pending searchGInfo task on pageH and reposts
 * it 1000 ms later, so a search runs only after typing pauses for a second.
 */
package com.garridor.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchGroupTextWatcher implements TextWatcher {
	SearchGroupTextWatcher(SearchGroupActivity activity) {
		this.activity = activity;
	}

	final SearchGroupActivity activity;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 输入长度没有限制
		activity.pageH.removeCallbacks(activity.searchGInfo);
		activity.pageH.postDelayed(activity.searchGInfo, 1000);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
