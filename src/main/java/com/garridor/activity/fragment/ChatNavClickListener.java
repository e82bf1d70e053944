/*
 * Title-bar click handler for the chat fragment: back_btn opens the navigation menu, right_btn
 * runs clickMore and reports a usage event, and any other view is ignored.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.util.EventReporter;

class ChatNavClickListener implements View.OnClickListener {

	final Chatfragment	fragment;

	ChatNavClickListener(Chatfragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			fragment.showNavMenu();
			break;
		case R.id.right_btn:
			fragment.clickMore();
			EventReporter.reportEvent(fragment.getActivity(), "chat_list_more_btn_click");
			break;

		default:
			break;
		}
	}
}
