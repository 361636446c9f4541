/*
 * Reads big-endian unsigned integers of up to eight bytes into one shared eight-byte buffer, from
 * either of two input types. The constructor fixes source: a Z0_2 when type is 1, and a
 * VarintParser for any other type.
 */
package app.media.varint;

import com.google.android.gms.internal.ads.B_2;
import com.google.android.gms.internal.ads.Z0_2;

import java.util.ArrayDeque;

import x2.i;

public final class ByteReader {
    public final byte[] buffer;
    public int length;
    public final ArrayDeque queue;
    public final Object source;
    public int value;
    public long elementSize;
    public Object position;

    public ByteReader(int type) {
        buffer = new byte[8];
        queue = new ArrayDeque();
        switch (type) {
            case 1:
                source = new Z0_2(0);
                return;
            default:
                source = new VarintParser();
                return;
        }
    }

    /**
     * stream.H fills the first length bytes of buffer, which are then folded most significant
     * first; bytes 0x01 0x02 give 258. length must be 0 to 8 to fit buffer, and 0 returns 0.
     */
    public long readLongFromStream(B_2 stream, int length) {
        long result = 0;
        stream.H(buffer, 0, length, false);
        for (int i = 0; i < length; i++) {
            result = (result << 8) | (buffer[i] & 255);
        }
        return result;
    }

    /**
     * Uses the same big-endian fold as readLongFromStream, but input.e fills the buffer. Both
     * methods write into the same buffer.
     */
    public long readLongFromInput(i input, int length) {
        long result = 0;
        input.e(buffer, 0, length, false);
        for (int i = 0; i < length; i++) {
            result = (result << 8) | (buffer[i] & 255);
        }
        return result;
    }
}
