/*
 * Reacts to keyboard state changes reported by the KeyboardLayout on the video detail screen; only
 * state -1 does anything, every other state is ignored.
 */
package com.garridor.activity;

import android.view.View;
import android.view.WindowManager;

import com.garridor.view.emoji.KeyboardLayout;

class VideoDetailKeyboardStateListener implements KeyboardLayout.onKybdsChangeListener {

    final VideoDetailArc activity;

    VideoDetailKeyboardStateListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        switch (state) {
            case -1:
                if (activity.imm != null) {
                    // The result of isActive is discarded, so this call does not steer anything
                    // here.
                    activity.imm.isActive();
                }
                // Only an INVISIBLE panel is handled: the window switches to resize mode, waits
                // 100 ms, then the panel goes GONE and no longer takes space.
                if (activity.emoji_ll.getVisibility() == View.INVISIBLE) {
                    activity.window
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.emoji_ll.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }
}
