/*
 * Checks TextChars.charsMatch. Equal chars always match. Chars that differ only in case match only
 * when the third argument asks for case to be ignored. Different letters never match.
 */
package app.textutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextCharsTest {
    @Test
    public void charsMatchIgnoringCaseOnlyWhenAsked() {
        assertTrue(TextChars.charsMatch('a', 'a', false));
        // With the flag false, no case folding is done, so 'a' and 'A' differ.
        assertFalse(TextChars.charsMatch('a', 'A', false));
        assertTrue(TextChars.charsMatch('a', 'A', true));
        // Upper-cased apart, lower-cased alike: dotted capital I and plain i.
        assertTrue(TextChars.charsMatch('\u0130', 'i', true));
        assertFalse(TextChars.charsMatch('a', 'b', true));
    }
}
