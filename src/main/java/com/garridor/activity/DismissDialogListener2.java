/*
 * Dialog button listener that dismisses the dialog it was clicked in, whatever button was pressed;
 * the held activity is not used.
 */
package com.garridor.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    DismissDialogListener2(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    final UserHomePageArcOld activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
