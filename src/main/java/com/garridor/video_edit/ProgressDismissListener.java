/*
 * Resets VideoHelper's shared dialog reference to null when the progress dialog is dismissed,
 * however that happens.
 */
package com.garridor.video_edit;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final ProgressRunnable runnable;

    ProgressDismissListener(ProgressRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        VideoHelper.progressDialog = null;
    }
}
