package com.rockerhieu.emojicon;

/**
 * Stand-in for the emojicon library's emoji grid (com.rockerhieu.emojicon.EmojiconGridFragment). The app
 * builds its emoji grids itself (a GridView with an EmojiAdapter) and uses only the grid's click listener,
 * which hears the tapped emoji through a(..).
 */
public class EmojiconGridFragment {

    public interface OnEmojiconClickedListener {
        void a(com.rockerhieu.emojicon.a.a_2 emojicon);
    }
}
