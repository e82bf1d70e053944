/*
 * Click handler that starts group creation, after a debug toast, only for views tagged with the
 * string "create"; views with any other or a null tag do nothing.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.CreateGroupActivity;
import com.garridor.app.XKApplication;

class GroupCreateTagClickListener implements View.OnClickListener {

	final GroupFragment	fragment;

	GroupCreateTagClickListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if ("create".equals((String) tag)) {
			XKApplication.toastDebugMsg("create");
			CreateGroupActivity.start(fragment.getActivity());
		}
	}
}
