/*
 * Static helpers write longs and shorts big-endian into a byte array at a given offset, and a
 * shared zero-capacity ByteBuffer is built once in the static initializer.
 */
package app.crypto;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;

public final class ByteEncoding {
    public static final ByteBuffer EMPTY_BUFFER;

    // writes the value big-endian into buffer[i..i+7]
    public static final void writeLong(byte buffer[], int i, long v) {
        int index = 0;
        int count;
        do {
            count = index + 1;
            // Index 0 shifts by 56, so the top byte lands first; index 7 shifts by 0, and the loop
            // ends after it.
            buffer[index + i] = (byte) (v >>> (7 - index) * 8);
            index = count;
        } while (count <= 7);

    }
    // writes the value big-endian into buffer[i..i+1]
    public static final void writeShort(byte buffer[], int i, short v) {
        int index = 0;
        int count;
        do {
            count = index + 1;
            // The short is promoted to int for the shift, so index 0 shifts by 8 and index 1 by 0.
            buffer[index + i] = (byte) (v >>> (1 - index) * 8);
            index = count;
        } while (count <= 1);
    }
    static {
        ByteBuffer empty = ByteBuffer.allocate(0);
        Intrinsics.checkNotNullExpressionValue(empty, "allocate(0)");
        EMPTY_BUFFER = empty;
    }
}
