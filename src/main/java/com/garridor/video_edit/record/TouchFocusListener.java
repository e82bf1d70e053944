/*
 * On touch-down, centers the activity's focus view on the touch point and shows it; on release,
 * asks the activity to focus from that event. Returning true for every event keeps the gesture's
 * later events coming here.
 */
package com.garridor.video_edit.record;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class TouchFocusListener implements View.OnTouchListener {
    final VideoRecordActivity activity;

    TouchFocusListener(VideoRecordActivity videoRecordActivity) {
        this.activity = videoRecordActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.mFocusView.getLayoutParams();
            int width = lp.width;
            int height = lp.height;
            activity.mFocusView.setVisibility(View.VISIBLE);
            // Offsets by half the layout-param size to center the view: a 100 wide view at touch x
            // 300 gets x 250.
            activity.mFocusView.setX(event.getX() - width/2);
            activity.mFocusView.setY(event.getY() - height/2);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.focusOnTouch(event);
        }
        return true;
    }
}
