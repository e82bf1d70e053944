/*
 * Dialog button handler for the user home page that closes the dialog for whichever button was
 * pressed and takes no other action.
 */
package com.garridor.activity.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final UserHomePageFragment fragment;

	DialogDismissListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
