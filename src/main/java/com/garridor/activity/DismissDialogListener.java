/*
 * Dialog button handler for the chat list whose only action is to dismiss the dialog it belongs
 * to.
 */
package com.garridor.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ChatListActivity activity;

    DismissDialogListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
