/*
 * Click handler for GroupFragment's search control: it reads the clicked view's tag as a String
 * and, only when it equals "search", shows a debug toast and opens SearchActivity with argument 1.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.SearchActivity;
import com.garridor.app.XKApplication;

class GroupSearchClickListener implements View.OnClickListener{
	final GroupFragment groupFragment;
	

	GroupSearchClickListener(GroupFragment groupFragment) {
		this.groupFragment = groupFragment;
	}

	@Override
	public void onClick(View v) {

		String clk = (String) (v.getTag());
		// Calling equals on the literal means a null tag does nothing.
		if ("search".equals(clk)) {
			XKApplication.toastDebugMsg("search");
			SearchActivity.start(1);
		}
		
		
	}
}
