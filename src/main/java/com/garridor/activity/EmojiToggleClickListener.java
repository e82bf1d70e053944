/*
 * Switches the comment area between the emoji panel and the soft keyboard on the video detail
 * screen. If the panel is visible, it hides the panel, focuses the comment box and asks for the
 * keyboard. Otherwise it shows the panel and hides the keyboard. Both branches swap the toggle
 * icon, set the window to pan mode and pause briefly. They then size the panel to the stored input
 * height, falling back to half the display height.
 */
package com.garridor.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garridor.app.DeviceInfoStore;
import com.garridor.util.LogUtil;

class EmojiToggleClickListener implements View.OnClickListener {

    final VideoDetailArc activity;

    EmojiToggleClickListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 点击切换键盘与表情
        if (activity.emoji_ll.getVisibility() == View.VISIBLE) {
            // Panel visible: the icon switches to the emoji image while the keyboard takes over.
            activity.input_image.setImageResource(R.drawable.ic_emoji_emoji);
            activity.window
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // The 200 ms pause blocks the calling thread before the panel is hidden; an interrupt
            // is only printed and the toggle carries on.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.emoji_ll.setVisibility(View.INVISIBLE);
            // 然后让 edittext 获得焦点并且弹出键盘
            activity.commEt.setFocusable(true);
            activity.commEt.setFocusableInTouchMode(true);
            activity.commEt.requestFocus();
            // With no input method manager, the field still gets focus but no keyboard is
            // requested.
            if (activity.imm != null) {
                activity.imm.showSoftInput(activity.commEt, 2);
            }
            // 重设 表情模块的 高度
            LinearLayout.LayoutParams category_layout_params = (LinearLayout.LayoutParams) activity.emoji_ll
                    .getLayoutParams();
            // A stored height of 0 means none is known, so the panel takes half the display
            // height; with heightPixels 1920 that is 960.
            int tmpH = DeviceInfoStore.getInstance().getInputHeight();
            if (tmpH != 0) {
                category_layout_params.height = tmpH;
            } else {
                category_layout_params.height = (int) (activity.dm.heightPixels * 0.5);
            }
            LogUtil.info(VideoDetailArc.TAG, "1 category_layout_params.height...:" + category_layout_params.height);
            activity.emoji_ll.setLayoutParams(category_layout_params);
        } else {
            activity.input_image.setImageResource(R.drawable.ic_emoji_keyboard);
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // This branch waits only 100 ms, shows the panel, then hides the keyboard using the
            // comment box's window token.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.emoji_ll.setVisibility(View.VISIBLE);
            if (activity.imm != null) {
                activity.imm.hideSoftInputFromWindow(
                        activity.commEt.getWindowToken(), 0);
            }
            // 重设 表情模块的 高度
            LinearLayout.LayoutParams category_layout_params = (LinearLayout.LayoutParams) activity.emoji_ll
                    .getLayoutParams();
            int tmpH = DeviceInfoStore.getInstance()
                    .getInputHeight();
            if (tmpH != 0) {

                LogUtil.info(VideoDetailArc.TAG, "input_height...stored..tmpH:"
                        + tmpH);
                category_layout_params.height = tmpH;
            } else {
                category_layout_params.height = (int) (activity.dm.heightPixels * 0.5);
            }

            LogUtil.info(VideoDetailArc.TAG, "input_height2...category_layout_params.height:"
                            + category_layout_params.height + " ,dm.heightPixels:"
                            + activity.dm.heightPixels
            );

            activity.emoji_ll.setLayoutParams(category_layout_params);
        }
    }
}
