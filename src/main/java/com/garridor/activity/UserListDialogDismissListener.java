/*
 * Dialog button handler that only dismisses the dialog; neither the pressed button nor the
 * activity is used.
 */
package com.garridor.activity;

import android.content.DialogInterface;

class UserListDialogDismissListener implements DialogInterface.OnClickListener {

    final UserListActivity activity;

    UserListDialogDismissListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
