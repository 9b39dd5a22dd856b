/*
 * Static lookup tables filled once when the class loads; a JSON reader indexes them by char to
 * classify tokens and to turn an escape letter into its char.
 */
package app.numeric;

/**
 * Lookup tables for reading JSON text.
 * BYTE_TABLE gives the token class of each char below '~' (0x7E): 0 for a char of a plain value
 * (letters, digits, signs), 1 for whitespace, 2 for '"', 3 for ',', 4 for ':', 5 for '{', 6 for
 * '}', 7 for '[', 8 for ']' and 9 for '\\'.
 * CHAR_TABLE gives, for the letter after a backslash below 'u' (0x75; "\\u" takes four hex digits
 * and is read apart), the char that the escape stands for, or 0 where there is no such escape.
 */
final class CharTables {
    /**
     * The last index is 0x7D, so a char at or above '~' must be range-checked before it is looked
     * up.
     */
    static final byte[] BYTE_TABLE = new byte[0x7E];
    static final char[] CHAR_TABLE = new char[0x75];

    static {
        for (char c : " \t\n\r".toCharArray()) {
            BYTE_TABLE[c] = 1;
        }
        String tokens = "\",:{}[]\\";
        for (int i = 0; i < tokens.length(); i++) {
            // A token's class is its position in the string plus 2: the quote gets 2, the colon 4
            // and the backslash 9, while chars set by neither loop stay 0.
            BYTE_TABLE[tokens.charAt(i)] = (byte) (i + 2);
        }

        CHAR_TABLE['"'] = '"';
        CHAR_TABLE['\\'] = '\\';
        CHAR_TABLE['/'] = '/';
        CHAR_TABLE['b'] = '\b';
        CHAR_TABLE['f'] = '\f';
        CHAR_TABLE['n'] = '\n';
        CHAR_TABLE['r'] = '\r';
        CHAR_TABLE['t'] = '\t';
    }

    private CharTables() {
    }
}
