/*
 * Dialog button handler for the rough box fragment that only dismisses the dialog, leaving stored
 * entries and fragment state as they were.
 */
package com.garridor.activity.fragment;

import android.content.DialogInterface;

class RoughBoxDismissListener implements DialogInterface.OnClickListener {
    final RoughBoxFragment fragment;

    RoughBoxDismissListener(RoughBoxFragment roughBoxFragment) {
        this.fragment = roughBoxFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
