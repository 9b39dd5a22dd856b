/*
 * Maps a character to a byte and an index to a character through the lookup tables in CharTables,
 * returning 0 for any input at or above each table's cutoff.
 */
package app.numeric;

public final class CharCodec {
    public static final byte charToByte(char ch) {
        byte b;
        if (ch < 0x7E) {
            b = CharTables.BYTE_TABLE[ch];
        } else {
            b = 0;
        }
        return b;
    }

    public static final char indexToChar(int index) {
        char c;
        if (index < 0x75) {
            c = CharTables.CHAR_TABLE[index];
        } else {
            c = 0;
        }
        return c;
    }
}
