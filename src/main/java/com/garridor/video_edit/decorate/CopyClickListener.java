/*
 * Handles the buttons of the copy dialog for one bubble: each copy choice asks the container to
 * copy the bubble to a number of following frames and then closes the dialog, while cancel only
 * closes it.
 */
package com.garridor.video_edit.decorate;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.util.PopupHelper;

class CopyClickListener implements View.OnClickListener {
    final EditorContainer container;
    final BubbleText bubble;

    CopyClickListener(EditorContainer container, BubbleText bubble) {
        this.container = container;
        this.bubble = bubble;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_copyToNext:
            container.copyBubbleTo(bubble, 1);
            PopupHelper.dismissDialog();
            break;
        case R.id.button_copyToSome:
            container.copyBubbleTo(bubble, 10);
            PopupHelper.dismissDialog();
            break;
        case R.id.button_copyToAll:
            // Copies to every frame after the current one: with 30 frames and current index 4 that
            // is 30 − 4 − 1 = 25 frames, ending at index 29.
            container.copyBubbleTo(bubble,
                    container.mFrameManager.getFrameCount()
                            - container.mCurrentIndex - 1);
            PopupHelper.dismissDialog();
            break;
        case R.id.button_cancel:
            PopupHelper.dismissDialog();
            break;
        default:
            break;
        }
    }
}
