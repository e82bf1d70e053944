/*
 * Dialog button handler for the chat screen whose only action is to dismiss the dialog that was
 * clicked.
 */
package com.garridor.activity;

import android.content.DialogInterface;

class ChatDetailDismissListener implements DialogInterface.OnClickListener {
	final ChatDetailActivity chatDetail;

	ChatDetailDismissListener(ChatDetailActivity chatDetail) {
		this.chatDetail = chatDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
