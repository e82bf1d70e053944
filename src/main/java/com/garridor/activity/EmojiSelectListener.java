package com.garridor.activity;

import com.rockerhieu.emojicon.EmojiconGridFragment;

class EmojiSelectListener implements EmojiconGridFragment.OnEmojiconClickedListener {

    final VideoDetailArc activity;

    EmojiSelectListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.rockerhieu.emojicon.a.a_2 emojicon) {
        // Inserts at the selection start without replacing any selected text, then records the
        // emoji in history.
        int start = activity.commEt.getSelectionStart();
        activity.commEt.getText().insert(start, emojicon.c());
        activity.putEmojiHistory(emojicon.c());
    }
}
