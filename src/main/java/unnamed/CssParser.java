/*
 * Low-level helpers for tokenizing CSS held in a CssInput byte buffer. They skip whitespace and
 * block comments, read identifier runs, and fall back to single-character tokens. Patterns are
 * also provided for voice selectors and length values.
 */
package unnamed;

import java.util.regex.Pattern;

public final class CssParser {
    /**
     * Matches [voice="name"] and captures the name between the quotes.
     */
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Matches a number followed by px, em or %; "1.5em" gives groups 1.5 and em, while "5" with no
     * unit does not match.
     */
    public static final Pattern LENGTH_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public final CssInput input = new CssInput();
    public final StringBuilder tokenBuilder = new StringBuilder();

    /**
     * Collects letters, digits, '#', '-', '.' and '_' from the current position, then advances the
     * input past exactly those bytes. The result is empty when the first byte is anything else. sb
     * is cleared first, so one builder can be reused.
     */
    public static String readIdent(CssInput z2, StringBuilder sb) {
        boolean done = false;
        sb.setLength(0);
        int position = z2.position;
        int limit = z2.limit;
        while (position < limit && !done) {
            char c = (char) z2.data[position];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '#' || c == '-'
                    || c == '.' || c == '_') {
                position++;
                sb.append(c);
                continue;
            }
            done = true;
        }
        z2.skip(position - z2.position);
        return sb.toString();
    }

    public static String readIdentOrChar(CssInput z2, StringBuilder sb) {
        skipWhitespaceAndComments(z2);
        if (z2.bytesLeft() == 0) {
            return null;
        }
        String ident = readIdent(z2, sb);
        // An empty identifier means the next byte is punctuation such as '{', which is consumed as
        // a one-character token.
        return "".equals(ident) ? Character.toString((char) z2.readUnsignedByte()) : ident;
    }

    public static void skipWhitespaceAndComments(CssInput z2) {
        while (z2.bytesLeft() > 0) {
            int position = z2.position;
            byte[] bArr = z2.data;
            byte current = bArr[position];
            char c = (char) current;
            if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
                z2.skip(1);
                continue;
            }
            int limit = z2.limit;
            int index = position + 2;
            // A "/*" block comment is skipped up to and including its "*/", or to the end of input
            if (index <= limit && current == 47 && bArr[position + 1] == 42) {
                while (true) {
                    int next = index + 1;
                    if (next >= limit) {
                        break;
                    }
                    if (((char) bArr[index]) == '*' && ((char) bArr[next]) == '/') {
                        index += 2;
                        limit = index;
                        continue;
                    }
                    index = next;
                }
                z2.skip(limit - z2.position);
                continue;
            }
            return;
        }
    }
}
