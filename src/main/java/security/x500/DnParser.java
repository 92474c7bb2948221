/*
 * Parses the RFC 2253 string form of an X.500 distinguished name by walking a character array with
 * the shared cursor pos. nextAttributeKey reads an attribute type up to '=' and leaves pos on the
 * first character of the value. readEscapedChar decodes one backslash escape, using readHexByte to
 * turn hex pairs into bytes and joining UTF-8 multi-byte sequences into one char. The constructor
 * does not fill chars, so it must hold the DN's characters before any method runs.
 */
package security.x500;

import javax.security.auth.x500.X500Principal;

public final class DnParser {

    public final String dnString;
    public final int dnLength;
    /**
     * Index of the current character; every method moves it forward as it consumes input.
     */
    public int pos;
    /**
     * tokenStart and tokenEnd bound, with tokenEnd exclusive, the last key found by
     * nextAttributeKey.
     */
    public int tokenStart;
    public int tokenEnd;
    public int offset;
    // characters of the DN
    public char[] chars;

    public DnParser(X500Principal x500) {
        this.dnString = x500.getName(X500Principal.RFC2253);
        // dnLength bounds every index check, so chars must be at least this long.
        this.dnLength = dnString.length();
    }

    /**
     * Turns the hex digits at index and index+1, in either case, into a value from 0 to 255; for
     * example "C3" gives 12*16+3 = 195. Throws if fewer than two characters remain or if either
     * one is not hex. Does not move pos.
     */
    public final int readHexByte(int index) {
        if (index + 1 >= dnLength) {
            throw new IllegalStateException("Malformed DN: " + dnString);
        }
        char[] chars = this.chars;
        int hi = chars[index];
        if (hi >= '0' && hi <= '9') {
            hi -= '0';
        } else if (hi >= 'a' && hi <= 'f') {
            // Subtracting 'a'-10 maps 'a' to 10 and so on up to 'f' at 15.
            hi -= 'a'-10;
        } else if (hi >= 'A' && hi <= 'F') {
            hi -= 'A'-10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dnString);
        }
        int lo = chars[index+1];
        if (lo >= '0' && lo <= '9') {
            lo -= '0';
        } else if (lo >= 'a' && lo <= 'f') {
            lo -= 'a'-10;
        } else if (lo >= 'A' && lo <= 'F') {
            lo -= 'A'-10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dnString);
        }
        return ((hi << 4) + lo);
    }

    /** Reads the character escaped by the backslash at the current position. */
    public final char readEscapedChar() {
        // Steps past the backslash so that pos points at the escaped character.
        pos++;
        if (pos == dnLength) {
            throw new IllegalStateException("Unexpected end of DN: " + dnString);
        }
        char[] chars = this.chars;
        int beg = pos;
        // The listed special characters are returned as they are, with pos left on them; any other
        // character must begin a hex pair.
        switch (chars[beg]) {
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '\"':
            case '#':
            case '=':
            case '+':
            case ',':
            case ';':
            case '<':
            case '>':
            case '*':
            {
                return chars[beg];
            }
            default: {
                // a backslash followed by a hex pair stands for
                // one byte of a UTF-8 encoded character
                int c1 = readHexByte(beg);
                // pos now rests on the second hex digit, the last character consumed, not past it.
                pos++;

                // A byte below 0x80 is plain ASCII and is returned directly; continuation bytes
                // 0x80–0xBF and bytes above 0xF7 cannot start a sequence.
                if (c1 < 0x80) {
                    return((char) c1);
                } else if (c1 < 0xC0 || c1 > 0xF7) {
                    // bad UTF-8 sequence start byte
                    return '?';
                }

                // The lead byte sets the length: 0xC0–0xDF needs one more byte, 0xE0–0xEF two, and
                // 0xF0–0xF7 three. The mask keeps only the lead byte's payload bits.
                int bytes_left = 0;
                if (c1 <= 0xDF) {
                    c1 &= 0x1F;
                    bytes_left  = 1;
                } else if (c1 <= 0xEF) {
                    c1 &= 0x0F;
                    bytes_left  = 2;
                } else {
                    c1 &= 0x07;
                    bytes_left  = 3;
                }

                // Each continuation byte must be another backslash-hex pair. Each adds six bits:
                // for \C3\A9, 0xC3&0x1F is 3 and 0xA9&0x3F is 0x29, so (3<<6)+0x29 gives 0xE9.
                for (int i = 0; i < bytes_left; i++) {
                    if (++pos == dnLength || chars[pos] != '\\') {
                        // start byte with no continuation bytes
                        return '?';
                    }
                    // ce is the first hex digit after the next backslash; after pos++, pos again
                    // rests on the last digit consumed.
                    int ce = ++pos;
                    int cb = readHexByte(ce);
                    pos++;
                    if ((cb & 0xC0) == 0x80) {
                        c1 = (c1 << 6) + (cb & 0x3F);
                    } else {
                        //
                        // Not a UTF-8 continuation byte.
                        //
                        return '?';
                    }
                }
                return (char)c1;
            }
        }
    }

    /**
     * Parses the DN until the next attribute name and returns it as String. If
     * the end of the DN was reached it returns null.
     */
    public final String nextAttributeKey() {
        // Leading spaces are skipped; if nothing but spaces remains, null signals the end of the
        // DN.
        while (pos < dnLength && chars[pos] == ' ') {
            pos++;
        }
        if (pos == dnLength) {
            return null; // reached end of DN
        }

        // The first key character is taken without a test, and the key then runs to the first '='
        // or space.
        tokenStart = pos;
        pos++;

        while ( pos < dnLength &&
                chars[pos] != '=' && chars[pos] != ' ' ) {
            pos++;
        }
        // Reaching the end before any '=' or space means the key has no value.
        if(pos >= dnLength){
            throw new IllegalStateException("Unexpected end of DN: " + dnString);
        }
        // tokenEnd is exclusive: for "CN=x" tokenStart is 0 and tokenEnd is 2.
        tokenEnd = pos;

        // Spaces between the key and '=' are skipped, and anything other than '=' after them is
        // rejected.
        if (chars[pos] == ' ') {
            while((pos < dnLength) && (chars[pos] != '=') && (chars[pos] == ' ')){
                pos++;
            }
            if (chars[pos] != '=' || pos == dnLength) {
                throw new IllegalStateException( "Unexpected end of DN: " + dnString);
            }
        }

        pos++; //skip '=' char

        // Spaces after '=' are skipped so that pos ends on the first character of the value.
        while (pos < dnLength && chars[pos] == ' ') {
            pos++;
        }

        // ignore leading OID prefix if present
        if (tokenEnd - tokenStart > 4
                && chars[tokenStart + 3] == '.'
                && (chars[tokenStart] == 'O' || chars[tokenStart] == 'o')
                && (chars[tokenStart + 1] == 'I' || chars[tokenStart + 1] == 'i')
                && (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
            tokenStart += 4;
        }

        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }

}
