package com.garridor.activity.fragment;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
class ChatDismissDialogListener implements DialogInterface.OnClickListener {

	final Chatfragment	fragment;

	ChatDismissDialogListener(Chatfragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
