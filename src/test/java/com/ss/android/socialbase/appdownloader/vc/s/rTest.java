/*
 * Tests run the reader over small in-memory byte arrays and check the ints it is expected to
 * return. Each test reads one stream in order, so every assertion depends on how many bytes the
 * calls before it used. The flag given to the constructor picks big-endian (true) or little-endian
 * (false).
 */
package com.ss.android.socialbase.appdownloader.vc.s;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

/** The binary int reader. */
public class rTest {
    /**
     * The last two bytes are 0xFF then 0x7F, so the expected 0xFF7F shows that the high byte is
     * not sign-extended.
     */
    private static final byte[] BYTES = {1, 2, 3, 4, 5, 6, 7, 8, (byte) 0xFF, 0x7F};

    @Test
    public void readsIntsSkipsAndCloses() throws IOException {
        // A one-element array lets the anonymous stream's close() record the call, since the inner
        // class cannot assign a plain local.
        boolean[] closed = {false};
        r reader = new r(new ByteArrayInputStream(BYTES) {
            @Override
            public void close() {
                closed[0] = true;
            }
        }, true);
        assertEquals(0x01020304, reader.a());
        // a() used bytes 1 to 4 and the next two-byte read gives 0x0708, so this skip of two
        // passes over bytes 5 and 6.
        reader.qp(2);
        assertEquals(0x0708, reader.s(2));
        // A count of zero is expected to give 0 and leave the position on 0xFF.
        assertEquals(0, reader.s(0));
        assertEquals(0xFF7F, reader.s(2));
        reader.s();
        assertTrue(closed[0]);
    }

    @Test
    public void byteOrderIsTheOneConstructed() throws IOException {
        r big = new r(new ByteArrayInputStream(BYTES), true);
        r little = new r(new ByteArrayInputStream(BYTES), false);
        assertArrayEquals(new int[]{0x01020304, 0x05060708}, big.a(2));
        assertArrayEquals(new int[]{0x04030201, 0x08070605}, little.a(2));
        assertEquals(0xFF7F, big.s(2));
        assertEquals(0x7FFF, little.s(2));
        little = new r(new ByteArrayInputStream(BYTES), false);
        // The three bytes read next are 5, 6 and 7, so qp() with no count passes over four bytes;
        // little-endian they give 0x070605.
        little.qp();
        assertEquals(0x070605, little.s(3));
    }

    @Test
    public void endOfStreamAndBadCountsThrow() throws IOException {
        r reader = new r(new ByteArrayInputStream(new byte[]{1, 2, 3}), false);
        // Counts of 5 and -1 are expected to throw; the three bytes are then one short of the four
        // an int takes.
        assertThrows(IllegalArgumentException.class, () -> reader.s(5));
        assertThrows(IllegalArgumentException.class, () -> reader.s(-1));
        assertThrows(EOFException.class, reader::a);
        assertThrows(EOFException.class, () -> new r(new ByteArrayInputStream(new byte[]{1}), true).s(2));
        assertThrows(EOFException.class, () -> new r(new ByteArrayInputStream(new byte[]{1}), true).qp(2));
    }
}
