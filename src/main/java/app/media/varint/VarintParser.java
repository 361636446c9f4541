/*
 * Decodes variable-length integers whose byte count is marked by the highest set bit of the first
 * byte. readVarint reads that byte, sizes the value with parseLengthMask, reads the remaining
 * bytes into scratch and combines them with decodeValue.
 */
package app.media.varint;

import x2.i;

public final class VarintParser {
    /**
     * LENGTH_MASKS[n-1] is the marker bit of an n-byte varint.
     */
    public static final long[] LENGTH_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] scratch = new byte[8];
    /**
     * A state of 1 means the first byte and length are already held. A call that threw while
     * reading the rest therefore resumes without rereading that byte.
     */
    public int state;
    public int length;

    /**
     * With bytes 0x40 0x02 and length 2, masking gives 2; without masking the result is 16386.
     */
    public static long decodeValue(int length, boolean shouldMask, byte[] bytes) {
        long value = bytes[0] & 0xFF;
        if (shouldMask) {
            value &= ~LENGTH_MASKS[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * Scans from bit 128 downward and returns the first match's index plus one: 0x81 gives 1, 0x40
     * gives 2, and 0 gives -1.
     */
    public static int parseLengthMask(int first) {
        long b = first;
        for (int i = 0; i < 8; i++) {
            if ((LENGTH_MASKS[i] & b) != 0) {
                return i + 1;
            }
        }
        return -1;
    }

    // Returns -1 when the first byte could not be read and -2 when the varint is longer than maxLength.
    public final long readVarint(i input, boolean allowEndOfInput, boolean shouldMask, int maxLength) {
        if (this.state == 0) {
            if (!input.e(this.scratch, 0, 1, allowEndOfInput)) {
                return -1;
            }
            this.length = parseLengthMask(this.scratch[0] & 0xFF);
            if (this.length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            this.state = 1;
        }
        // The -2 result resets state but leaves the varint's remaining bytes unread in the input.
        if (this.length > maxLength) {
            this.state = 0;
            return -2;
        }
        if (this.length != 1) {
            input.e(this.scratch, 1, this.length - 1, false);
        }
        this.state = 0;
        return decodeValue(this.length, shouldMask, this.scratch);
    }
}
