/*
 * Collects written characters as single bytes in a growable array. Characters 0 to 127 are stored
 * directly; once a wider character appears, the rest of that write goes through an ISO-8859-1
 * OutputStreamWriter. The bytes written so far are buffer[0..count). Because close and flush do
 * nothing, callers read those two fields directly.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class AsciiByteWriter extends Writer {
    public RawByteArrayStream byteBuffer = null;
    public OutputStreamWriter encoder = null;
    /**
     * Holds the written bytes; only the first count entries are valid.
     */
    public byte[] buffer = new byte[2048];
    public int count;

    /**
     * Grows the array when count + extra would pass its length, to (length + extra) * 4 / 3 bytes.
     * Since count never exceeds length, the new array always fits; e.g. length 2048, count 2000
     * and extra 100 give 2864.
     */
    public final void ensureCapacity(int extra) {
        if(this.count + extra > this.buffer.length) {
            byte[] grown = new byte[(this.buffer.length + extra) * 4 / 3];
            System.arraycopy(this.buffer, 0, grown, 0, this.count);
            this.buffer = grown;
        }

    }

    @Override
    public final void close() {

    }

    @Override
    public final void flush() {

    }

    /**
     * Encodes chars[offset, offset + length) through the encoder, which is created on first use
     * and reuses its byte stream after a reset. It then appends the encoded bytes after count. The
     * flush is what pushes the encoder's pending bytes into the stream before they are copied.
     */
    public final void writeNonAscii(char[] chars, int offset, int length) throws IOException {
        if(this.byteBuffer == null) {
            this.byteBuffer = new RawByteArrayStream(length * 2);
            this.encoder = new OutputStreamWriter(this.byteBuffer, "ISO-8859-1");
        } else {
            this.byteBuffer.reset();
        }

        this.encoder.write(chars, offset, length);
        this.encoder.flush();
        this.ensureCapacity(this.byteBuffer.getCount());
        System.arraycopy(this.byteBuffer.rawBuffer(), 0, this.buffer, this.count, this.byteBuffer.getCount());
        this.count += this.byteBuffer.getCount();
    }

    @Override
    public final void write(char[] chars) throws IOException {
        // Reserving one byte per char up front lets the ASCII loop store without further checks;
        // the non-ASCII path reserves again for the encoded size.
        this.ensureCapacity(chars.length);

        for(int index = 0; index < chars.length; ++index) {
            char ch = chars[index];
            if(ch >= 0 && ch <= 127) {
                this.buffer[this.count++] = (byte) ch;
            } else {
                this.writeNonAscii(chars, index, chars.length - index);
                return;
            }
        }

    }

    @Override
    public final void write(char[] chars, int offset, int length) throws IOException {
        this.ensureCapacity(length);

        for(int index = 0; index < length; ++index) {
            char ch = chars[offset + index];
            if(ch >= 0 && ch <= 127) {
                this.buffer[this.count++] = (byte)ch;
            } else {
                this.writeNonAscii(chars, offset + index, length - index);
                return;
            }
        }

    }

    @Override
    public final void write(String text) throws IOException {
        // A null string is written as the four characters null.
        if(text == null) {
            this.write((String)"null", 0, 4);
        } else {
            int length = text.length();
            this.ensureCapacity(length);

            for(int index = 0; index < length; ++index) {
                char ch = text.charAt(index);
                if(ch >= 0 && ch <= 127) {
                    this.buffer[this.count++] = (byte)ch;
                } else {
                    this.writeNonAscii(text.toCharArray(), index, length - index);
                    return;
                }
            }

        }
    }

    @Override
    public final void write(String text, int offset, int length) throws IOException {
        this.ensureCapacity(length);

        for(int index = 0; index < length; ++index) {
            char ch = text.charAt(offset + index);
            if(ch >= 0 && ch <= 127) {
                this.buffer[this.count++] = (byte)ch;
            } else {
                this.writeNonAscii(text.toCharArray(), offset + index, length - index);
                return;
            }
        }

    }
}
