/*
 * Infers keyboard hide and show from shifts in the watched view's bottom edge and tells the video
 * detail activity.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.LogUtil;

class VideoDetailLayoutChangeListener implements View.OnLayoutChangeListener {

    final VideoDetailArc activity;

    VideoDetailLayoutChangeListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int x1, int y1, int x2, int y2, int old_x1, int old_y1, int old_x2, int old_y2) {
        LogUtil.info(VideoDetailArc.TAG, "[onLayoutChange]...." +
                "start.x1=" + x1 + ",y1=:" + y1 + ",   x2:" + x2 + ", y2:" + y2 + "-----------" +
                "old_x1=" + old_x1 + ",old_y1=" + old_y1 + ",old_x2=" + old_x2 + ",old_y2=" + old_y2);
        // 布局明显变高：键盘收起
        if (y2 - old_y2 > 200) {
            // Threshold is 200 px both ways: a bottom going 1100 to 1800 grows 700 and resets
            // comments, 1800 to 1100 calls onETFocuseIn.
            activity.resetCommentStatus();
        }
        // 布局明显变矮：键盘弹出
        if (old_y2 - y2 > 200) {
            activity.onETFocuseIn();
        }
    }
}
