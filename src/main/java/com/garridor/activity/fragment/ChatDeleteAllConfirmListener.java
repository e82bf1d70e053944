/*
 * Confirm button handler that calls the chat fragment's delAllChat first and then closes the
 * dialog.
 */
package com.garridor.activity.fragment;

import android.content.DialogInterface;

class ChatDeleteAllConfirmListener implements DialogInterface.OnClickListener {

	final Chatfragment	fragment;

	ChatDeleteAllConfirmListener(Chatfragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.delAllChat();
		dialog.dismiss();
	}
}
