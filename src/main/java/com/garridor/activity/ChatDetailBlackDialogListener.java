/*
 * Confirm handler for the chat screen's blacklist dialog: adds the user to the blacklist, deletes
 * the chat with that user, then dismisses the dialog.
 */
package com.garridor.activity;

import android.content.DialogInterface;

class ChatDetailBlackDialogListener implements DialogInterface.OnClickListener {
	final ChatDetailActivity chatDetail;
	final long userId;

	ChatDetailBlackDialogListener(ChatDetailActivity chatDetail, long userId) {
		this.chatDetail = chatDetail;
		this.userId = userId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		chatDetail.addBlackList(userId);
		chatDetail.delChat(userId);
		dialog.dismiss();
	}

}
