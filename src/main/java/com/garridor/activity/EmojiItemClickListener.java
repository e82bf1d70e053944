package com.garridor.activity;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final VideoDetailArc activity;

    EmojiItemClickListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, taps are dropped. Otherwise the grid item must be an a_2 emojicon
        // or the cast fails.
        if (activity.mOnEmojiconClickedListener != null) {
            com.rockerhieu.emojicon.a.a_2 emojicon = (com.rockerhieu.emojicon.a.a_2) parent.getItemAtPosition(position);
            activity.mOnEmojiconClickedListener.a(emojicon);
        }
    }
}
