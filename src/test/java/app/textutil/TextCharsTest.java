package app.textutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextCharsTest {
    @Test
    public void charsMatchIgnoringCaseOnlyWhenAsked() {
        assertTrue(TextChars.charsMatch('a', 'a', false));
        assertFalse(TextChars.charsMatch('a', 'A', false));
        assertTrue(TextChars.charsMatch('a', 'A', true));
        // Upper-cased apart, lower-cased alike: dotted capital I and plain i.
        assertTrue(TextChars.charsMatch('\u0130', 'i', true));
        assertFalse(TextChars.charsMatch('a', 'b', true));
    }

    @Test
    public void textCharsHelpers() {
        assertEquals(1, TextChars.toCharCount('a'));
        assertEquals(2, TextChars.toCharCount(0x1F600));
        assertTrue(TextChars.isLetterChar('\u00e9'));
        assertFalse(TextChars.isLetterChar('7'));
        assertEquals("x", TextChars.charToString('x'));
    }
}
