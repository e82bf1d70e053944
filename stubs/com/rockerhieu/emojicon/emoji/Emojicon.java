package com.rockerhieu.emojicon.emoji;

/**
 * Stand-in for the emojicon library's emoji (com.rockerhieu.emojicon.emoji.Emojicon): one emoji, held as its
 * Unicode characters. Its obfuscated twin com.rockerhieu.emojicon.a.a_2 is the interface it implements.
 */
public class Emojicon implements com.rockerhieu.emojicon.a.a_2 {

    private final String chars;

    private Emojicon(String chars) {
        this.chars = chars;
    }

    public static Emojicon fromChars(String chars) {
        return new Emojicon(chars);
    }

    @Override
    public String c() {
        return chars;
    }

    @Override
    public String toString() {
        return chars;
    }
}
