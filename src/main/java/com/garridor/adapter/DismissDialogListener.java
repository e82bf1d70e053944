/*
 * Dialog button listener that only dismisses its dialog; VideoDetailAdapter's delete confirmation
 * uses it for the negative button.
 */
package com.garridor.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final VideoDetailAdapter adapter;

    DismissDialogListener(VideoDetailAdapter videoDetailAdapter) {
        adapter = videoDetailAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
