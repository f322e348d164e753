/*
 * Checks that BitByteConverter packs eight booleans into one byte with element 0 as the most
 * significant bit, and unpacks a byte the same way.
 */
package com.dalvarel.itool.compress.huffman.s2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BitByteConverterTest {

    @Test
    void convertsBothWaysWithTheFirstElementAsHighBit() {
        // Read as binary this is 10000101, which is 128 + 4 + 1 = 0x85.
        boolean[] bits = {true, false, false, false, false, true, false, true};
        assertEquals((byte) 0x85, BitByteConverter.booleanArrayToByte(bits));
        assertArrayEquals(bits, BitByteConverter.byteToBooleanArray((byte) 0x85));
        // An array shorter than eight elements converts to 0 rather than to a partial byte.
        assertEquals(0, BitByteConverter.booleanArrayToByte(new boolean[] {true}));
    }
}
