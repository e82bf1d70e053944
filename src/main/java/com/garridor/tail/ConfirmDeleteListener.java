/*
 * Handles the positive button of the tail-delete dialog. It asks TailManager to delete the tail
 * whose floor is the parent's position under the list's host video, then closes both the dialog
 * and the shared popup.
 */
package com.garridor.tail;

import android.content.DialogInterface;

import com.garridor.util.PopupHelper;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteTailClickListener parent;

    ConfirmDeleteListener(DeleteTailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TailManager.getInstance().deleteTail(parent.list.mHostVideoInfo.getVideo_id(), parent.position);
        dialog.dismiss();
        PopupHelper.dismissDialog();
    }
}
