/*
 * Group screen action bar handler: right_btn opens SearchActivity with argument 1, and button_left
 * starts group creation only when the application's login check passes for the fragment's
 * activity.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.CreateGroupActivity;
import com.garridor.activity.R;
import com.garridor.activity.SearchActivity;
import com.garridor.app.XKApplication;

class GroupActionClickListener implements View.OnClickListener {

	final GroupFragment	fragment;

	GroupActionClickListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			SearchActivity.start(1);
			break;
		case R.id.button_left:
			if (XKApplication.getApp().checkLoginState(fragment.getActivity())) {
				CreateGroupActivity.start(fragment.getActivity());
			}
			break;
		default:
			break;
		}
	}
}
