package com.rockerhieu.emojicon.emoji;

/**
 * Stand-in for the emojicon library's emoji (com.rockerhieu.emojicon.emoji.Emojicon): one emoji, held as its
 * Unicode characters.
 */
public class Emojicon {

    private final String chars;

    private Emojicon(String chars) {
        this.chars = chars;
    }

    public static Emojicon fromChars(String chars) {
        return new Emojicon(chars);
    }

    public String getEmoji() {
        return chars;
    }

    @Override
    public String toString() {
        return chars;
    }
}
