/*
 * Dialog button handler that dismisses the dialog whose button was pressed, whichever button that
 * was.
 */
package com.garridor.video_edit;

import android.content.DialogInterface;

class PublishDismissListener implements DialogInterface.OnClickListener {
    final VideoPublishActivity activity;

    PublishDismissListener(VideoPublishActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
