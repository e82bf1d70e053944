/*
 * Creates the progress dialog that VideoHelper.showProgress posts, and puts the given message into
 * the layout's text view.
 */
package com.garridor.video_edit;

import android.content.Context;

import com.garridor.activity.R;

final class ProgressRunnable implements Runnable {
    final Context context;
    final String message;

    ProgressRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        VideoHelper.progressDialog = new VideoHelper.MessageDialog(context, R.style.progressDlg);
        VideoHelper.progressDialog.setContentView(R.layout.video_progress);
        VideoHelper.progressDialog.setCanceledOnTouchOutside(false);
        // setMessage looks up its text view by id, so it works only after setContentView has
        // inflated the progress layout.
        VideoHelper.progressDialog.setMessage(message);
        VideoHelper.progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        VideoHelper.progressDialog.show();
    }
}
