/*
 * Shows the cancel button when the search field gains focus; losing focus leaves the button as it
 * is.
 */
package com.garridor.activity;

import android.view.View;

class SearchFocusListener implements android.view.View.OnFocusChangeListener {
	SearchFocusListener(SearchGroupActivity activity) {
		this.activity = activity;
	}

	final SearchGroupActivity activity;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.cancelBtn.setVisibility(View.VISIBLE);
		}
	}
}
