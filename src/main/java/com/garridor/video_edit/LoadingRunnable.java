/*
 * Builds and shows the full-screen loading dialog on the looper it is posted to. It stores the
 * dialog in VideoHelper's static slot, where dismissProgress and updateProgressText can reach it.
 */
package com.garridor.video_edit;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.util.CommonUtils;

final class LoadingRunnable implements Runnable {
    final Context context;
    final String message;

    LoadingRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        VideoHelper.progressDialog = new VideoHelper.MessageDialog(context, R.style.MyDialogStyle);
        VideoHelper.progressDialog.setContentView(R.layout.view_fullscreen_loading);
        VideoHelper.progressDialog.setCanceledOnTouchOutside(false);
        // A null or empty message leaves the layout's default notice text in place.
        if (message != null && message.length() > 0) {
            TextView noticeTv = (TextView) VideoHelper.progressDialog.findViewById(R.id.notice_msg_tv);
            noticeTv.setText(message);
        }

        final ImageView loadingIV = (ImageView) VideoHelper.progressDialog.findViewById(R.id.loading_iv);
        CommonUtils.startLoadingAnimation(context, loadingIV);

        // The listener nulls the shared reference on dismissal, whatever closed the dialog.
        VideoHelper.progressDialog.setOnDismissListener(new LoadingDismissListener(this));
        VideoHelper.progressDialog.show();
    }
}
