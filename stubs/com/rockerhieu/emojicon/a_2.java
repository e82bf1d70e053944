package com.rockerhieu.emojicon;

import android.content.Context;

/**
 * Stand-in for the emojicon library's grid adapter (EmojiAdapter) under the obfuscated name the app also
 * uses; it is an EmojiAdapter.
 */
public class a_2 extends EmojiAdapter {

    public a_2(Context context, com.rockerhieu.emojicon.a.a_2[] emojicons) {
        super(context, emojicons);
    }
}
