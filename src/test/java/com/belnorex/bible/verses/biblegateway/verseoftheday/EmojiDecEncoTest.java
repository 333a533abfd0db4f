/*
 * Checks that EmojiDecEnco turns text containing "&", "+", a surrogate-pair emoji and double
 * quotes into pure ASCII, and that decoding gives back the exact input.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.EmojiDecEnco;

import org.junit.Test;

/** The wire encoding of reflection texts: ASCII only, and back to the same text. */
public class EmojiDecEncoTest {
    @Test
    public void emojiAndSymbolsSurviveTheWireEncoding() {
        String text = "Grace & peace + joy \uD83D\uDE4F \"amen\"";
        String wire = EmojiDecEnco.encodeMessage(text);
        // "&" becomes ":and:" and "+" becomes ":plus:". Each UTF-16 surrogate is written as a
        // backslash-u escape, and each quote gets a backslash.
        assertEquals("Grace :and: peace :plus: joy \\uD83D\\uDE4F \\\"amen\\\"", wire);
        assertTrue(wire.chars().allMatch(c -> c < 128));
        assertEquals(text, EmojiDecEnco.decodeMessage(wire));
    }
}
