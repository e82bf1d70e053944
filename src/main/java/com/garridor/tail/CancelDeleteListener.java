/*
 * Handles the negative button of the tail-delete confirmation dialog by closing that dialog and
 * the shared PopupHelper popup, so the tail stays in place.
 */
package com.garridor.tail;

import android.content.DialogInterface;

import com.garridor.util.PopupHelper;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final DeleteTailClickListener parent;

    CancelDeleteListener(DeleteTailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PopupHelper.dismissDialog();
    }
}
