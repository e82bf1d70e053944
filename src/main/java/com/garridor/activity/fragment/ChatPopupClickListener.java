/*
 * Handles the chat list popup's buttons: each known button reports its own event name, then closes
 * the popup and runs the matching fragment action, in the order written for each branch.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;

class ChatPopupClickListener implements View.OnClickListener {

	final Chatfragment	fragment;

	ChatPopupClickListener(Chatfragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Ids matching no branch do nothing, so the popup stays open for them.
		int id = v.getId();
		if (id == R.id.send_msg_btn) {
			EventReporter.reportEvent(fragment.getActivity(), "chat_list_popup_to_chat");
			PopupHelper.dismissDialog();
			// Here the popup is closed before showFollowActivity runs, while the two clear actions
			// below run before it closes.
			fragment.showFollowActivity();
		} else if (id == R.id.clear_chat_num_btn) {
			EventReporter.reportEvent(fragment.getActivity(), "chat_list_popup_ignore_all");
			fragment.clearAllNum();
			PopupHelper.dismissDialog();
		} else if (id == R.id.clear_all_chat_btn) {
			EventReporter.reportEvent(fragment.getActivity(), "chat_list_popup_clear_all");
			fragment.popupDelAll();
			PopupHelper.dismissDialog();
		} else if (id == R.id.cancel_btn) {
			EventReporter.reportEvent(fragment.getActivity(), "chat_list_popup_cancle");
			PopupHelper.dismissDialog();
		}
	}

}
