package com.rockerhieu.emojicon.a;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emojicon library's emoji (com.rockerhieu.emojicon.emoji.Emojicon) under the obfuscated
 * name the app also uses: a(chars) is Emojicon.fromChars, c() its characters. Every a_2 is an Emojicon.
 */
public interface a_2 {

    String c();

    static a_2 a(String chars) {
        return Emojicon.fromChars(chars);
    }
}
