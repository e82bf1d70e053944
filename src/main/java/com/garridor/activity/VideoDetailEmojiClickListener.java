/*
 * Routes clicks in the video detail emoji area: the emoji button, the history and original tabs,
 * and the delete key.
 */
package com.garridor.activity;

import android.view.KeyEvent;
import android.view.View;

class VideoDetailEmojiClickListener implements View.OnClickListener {

    final VideoDetailArc activity;

    VideoDetailEmojiClickListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.emoji_iv) {
            activity.onEmojiBtnClick();
        } else if (viewId == R.id.emoji_his_iv) {
            activity.setEmojiHisSelected();
            // The history tab pairs with pager page 0 and the original tab with page 1; the tab
            // selection is set before the page moves.
            activity.emoji_vp.setCurrentItem(0);
        } else if (viewId == R.id.emoji_orgin_iv) {
            activity.setEmojiOrignSelected();
            activity.emoji_vp.setCurrentItem(1);
        } else if (viewId == R.id.del_iv) {
            // Delete sends a synthetic KEYCODE_DEL down event straight to the comment box; no
            // matching up event is sent.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            activity.commEt.onKeyDown(KeyEvent.KEYCODE_DEL,
                    event);

        }
    }
}
