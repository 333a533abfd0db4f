package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import k.a.a.a.b;

public class EmojiDecEnco {
    /**
     * Reverses encodeMessage. Any text that already contained ":and:" or ":plus:" comes back as
     * "&" or "+".
     */
    public static String decodeMessage(String message) {
        return b.b(message.replaceAll(":and:", "&").replaceAll(":plus:", "+"));
    }

    public static String encodeMessage(String message) {
        // "+" is a regex metacharacter in replaceAll, so it must be escaped. "&" needs no escape.
        return b.a(message.replaceAll("&", ":and:").replaceAll("\\+", ":plus:"));
    }
}
