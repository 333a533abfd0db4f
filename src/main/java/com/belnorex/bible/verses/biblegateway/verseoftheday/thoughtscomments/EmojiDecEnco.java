/*
 * Converts comment text to and from a wire form. In that form & and + become :and: and :plus:
 * markers and the rest is Java-escaped. Decoding reverses both steps.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import org.apache.commons.lang3.StringEscapeUtils;

public class EmojiDecEnco {
    public static String decodeMessage(String message) {
        return StringEscapeUtils.unescapeJava(message.replaceAll(":and:", "&").replaceAll(":plus:", "+"));
    }

    public static String encodeMessage(String message) {
        return StringEscapeUtils.escapeJava(message.replaceAll("&", ":and:").replaceAll("\\+", ":plus:"));
    }
}
