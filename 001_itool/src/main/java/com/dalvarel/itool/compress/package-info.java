/**
 * Holds no classes of its own: the Huffman coding lies in its subpackages.
 */
package com.dalvarel.itool.compress;
