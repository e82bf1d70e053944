/*
 * Sets VideoHelper's shared dialog reference back to null once the notice dialog is dismissed by
 * any means.
 */
package com.garridor.video_edit;

import android.content.DialogInterface;

class NoticeDismissListener implements DialogInterface.OnDismissListener {
    final NoticeRunnable runnable;

    NoticeDismissListener(NoticeRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        VideoHelper.progressDialog = null;
    }
}
