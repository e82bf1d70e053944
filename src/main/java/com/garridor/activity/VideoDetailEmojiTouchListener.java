/*
 * On a touch down, a visible emoji panel is hidden after a 200 ms pause, left INVISIBLE rather
 * than GONE.
 */
package com.garridor.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoDetailEmojiTouchListener implements View.OnTouchListener {

    final VideoDetailArc activity;

    VideoDetailEmojiTouchListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.emoji_ll.getVisibility() == View.VISIBLE) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.emoji_ll.setVisibility(View.INVISIBLE);
            }
        }
        // Returning false leaves the touch unconsumed, so the view still runs its own touch
        // handling.
        return false;
    }
}
