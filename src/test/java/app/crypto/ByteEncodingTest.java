/*
 * Checks that ByteEncoding writes longs and shorts high byte first at the given offset and leaves
 * other bytes alone.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ByteEncodingTest {

    @Test
    public void valuesAreWrittenHighByteFirstAtTheIndex() {
        byte[] buffer = new byte[12];
        ByteEncoding.writeLong(buffer, 2, 0x0102030405060708L);
        // Bytes 2 to 9 take 1 to 8, highest first; bytes 0, 1, 10 and 11 stay zero.
        assertArrayEquals(new byte[] {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 0, 0}, buffer);

        byte[] shorts = new byte[6];
        ByteEncoding.writeShort(shorts, 1, (short) 0x1234);
        ByteEncoding.writeShort(shorts, 3, (short) 0xABCD);
        assertArrayEquals(new byte[] {0, 0x12, 0x34, (byte) 0xAB, (byte) 0xCD, 0}, shorts);
    }
}
