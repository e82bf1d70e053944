/*
 * Confirm handler for a dialog about one user: it reports an analytics event, adds the stored user
 * id to the fragment's blacklist, deletes the chat with that user, then closes the dialog.
 */
package com.garridor.activity.fragment;

import android.content.DialogInterface;

import com.garridor.util.EventReporter;

class AddBlackConfirmListener implements DialogInterface.OnClickListener {

	final UserHomePageFragment fragment;
	final long userId;

	AddBlackConfirmListener(final UserHomePageFragment userHomePageFragment, long otherId) {
		fragment = userHomePageFragment;
		userId = otherId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EventReporter.reportEvent(fragment.mActivity.getApplicationContext(), "userhome_add_black_cilck");
		// Blacklisting runs before deleting the chat, and both calls use the id captured when the
		// listener was built.
		fragment.addBlackList(userId);
		fragment.delChat(userId);
		dialog.dismiss();
	}

}
