/*
 * Clears VideoHelper's shared dialog reference when the loading dialog closes, so later helper
 * calls see no dialog.
 */
package com.garridor.video_edit;

import android.content.DialogInterface;

class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final LoadingRunnable runnable;

    LoadingDismissListener(LoadingRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        VideoHelper.progressDialog = null;
    }
}
