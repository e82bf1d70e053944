/*
 * Hides the activity's focus view with GONE, which also removes it from layout, undoing the
 * VISIBLE that a touch-down sets.
 */
package com.garridor.video_edit.record;

import android.view.View;

class HideFocusRunnable implements Runnable {
    final VideoRecordActivity activity;

    HideFocusRunnable(VideoRecordActivity videoRecordActivity) {
        this.activity = videoRecordActivity;
    }

    @Override
    public void run() {
        activity.mFocusView.setVisibility(View.GONE);
    }
}
