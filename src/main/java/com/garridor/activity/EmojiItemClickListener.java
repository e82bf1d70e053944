package com.garridor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rockerhieu.emojicon.emoji.Emojicon;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final VideoDetailArc activity;

    EmojiItemClickListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, taps are dropped. Otherwise the grid item must be an Emojicon
        // or the cast fails.
        if (activity.mOnEmojiconClickedListener != null) {
            Emojicon emojicon = (Emojicon) parent.getItemAtPosition(position);
            activity.mOnEmojiconClickedListener.onEmojiconClicked(emojicon);
        }
    }
}
