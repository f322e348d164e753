/*
 * Converts between a byte and eight booleans, most significant bit first, so index 0 is bit 7 and
 * index 7 is bit 0.
 */
package com.dalvarel.itool.compress.huffman.s2;

public class BitByteConverter {
	
	public static byte booleanArrayToByte(boolean[] array) {
		byte character = 0;
		// An array that is not exactly eight long yields 0.
		if(array.length == 8) {
			if (array[0]) character |= 1<<7;
			if (array[1]) character |= 1<<6;
			if (array[2]) character |= 1<<5;
			if (array[3]) character |= 1<<4;
			if (array[4]) character |= 1<<3;
			if (array[5]) character |= 1<<2;
			if (array[6]) character |= 1<<1;
			if (array[7]) character |= 1;
		}
		return character;
	}

	public static boolean[] byteToBooleanArray(byte characterbyte) {
		boolean[] array = new boolean[8];
		// Masking after promotion to int works for negative bytes too, e.g. 0x81 gives true only
		// at indexes 0 and 7.
		array[0] = (characterbyte & 0x80) != 0;
		array[1] = (characterbyte & 0x40) != 0;
		array[2] = (characterbyte & 0x20) != 0;
		array[3] = (characterbyte & 0x10) != 0;
		array[4] = (characterbyte & 0x8) != 0;
		array[5] = (characterbyte & 0x4) != 0;
		array[6] = (characterbyte & 0x2) != 0;
		array[7] = (characterbyte & 0x1) != 0;
		return array;
	}
}
