/*
 * Closes the feedback screen on any click it is attached to; the clicked view is not checked.
 */
package com.garridor.activity;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
