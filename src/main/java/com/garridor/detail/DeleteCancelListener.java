/*
 * Closes both the delete confirmation dialog and the action popup held by PopupHelper without
 * deleting anything.
 */
package com.garridor.detail;

import android.content.DialogInterface;

import com.garridor.util.PopupHelper;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final VideoActionClickListener parent;
    
    DeleteCancelListener(VideoActionClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PopupHelper.dismissDialog();
    }
}
