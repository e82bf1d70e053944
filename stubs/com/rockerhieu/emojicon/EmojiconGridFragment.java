package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emojicon library's emoji grid (com.rockerhieu.emojicon.EmojiconGridFragment). The app
 * builds its emoji grids itself (a GridView with an EmojiAdapter) and uses only the grid's click listener,
 * which hears the tapped emoji through onEmojiconClicked(..).
 */
public class EmojiconGridFragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
