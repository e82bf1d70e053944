/*
 * Dialog button handler that only closes the clicked dialog; the chat fragment it stores is never
 * read here.
 */
package com.garridor.activity.fragment;

import android.content.DialogInterface;

class ChatCancelDialogListener implements DialogInterface.OnClickListener {

	final Chatfragment	fragment;

	ChatCancelDialogListener(Chatfragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
