/*
 * Shows a full-screen notice dialog with an optional message, like the loading variant but without
 * the animation, and publishes it through VideoHelper's static dialog field.
 */
package com.garridor.video_edit;

import android.content.Context;
import android.widget.TextView;

import com.garridor.activity.R;

final class NoticeRunnable implements Runnable {
    final Context context;
    final String message;

    NoticeRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        VideoHelper.progressDialog = new VideoHelper.MessageDialog(context, R.style.MyDialogStyle);
        VideoHelper.progressDialog.setContentView(R.layout.view_fullscreen_notice);
        // Touches outside do not close it, and MessageDialog swallows the back key, so it stays
        // open until code dismisses it.
        VideoHelper.progressDialog.setCanceledOnTouchOutside(false);
        if (message != null && message.length() > 0) {
            TextView noticeTv = (TextView) VideoHelper.progressDialog.findViewById(R.id.notice_msg_tv);
            noticeTv.setText(message);
        }
        VideoHelper.progressDialog.setOnDismissListener(new NoticeDismissListener(this));
        VideoHelper.progressDialog.show();
    }
}
