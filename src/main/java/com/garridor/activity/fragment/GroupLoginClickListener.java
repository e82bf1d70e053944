/*
 * Click handler that only runs the application's login-state check for the group fragment's
 * activity and ignores the check's result.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.app.XKApplication;

class GroupLoginClickListener implements View.OnClickListener {

	final GroupFragment	fragment;

	GroupLoginClickListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		XKApplication.getApp().checkLoginState(fragment.getActivity());
	}

}
