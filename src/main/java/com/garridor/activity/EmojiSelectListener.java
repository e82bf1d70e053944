/*
 * Puts a picked emoji into the comment box and records it in the activity's emoji history.
 */
package com.garridor.activity;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

class EmojiSelectListener implements EmojiconGridFragment.OnEmojiconClickedListener {

    final VideoDetailArc activity;

    EmojiSelectListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // The emoji goes in at the selection start; with a selection, the selected text stays and
        // the emoji lands before it.
        int start = activity.commEt.getSelectionStart();
        activity.commEt.getText().insert(start, emojicon.getEmoji());
        activity.putEmojiHistory(emojicon.getEmoji());
    }
}
