/*
 * Holds one byte with its weight for a file header; compareTo reverses the numeric order, so
 * heavier nodes sort first.
 */
package com.dalvarel.itool.compress.huffman;

/**
 * 文件头节点 
 *
 */
class TmpNode implements Comparable<TmpNode>{
		
		public byte Byte;
		
		public int weight;
		
		@Override
		public int compareTo(TmpNode o) {
			if(this.weight < o.weight) {
				// A lighter node ranks after a heavier one, so sorting gives descending weight.
				return 1;
			} else if(this.weight > o.weight){
				return -1; 
			} else {
				return 0;
			}
		}
	
	}
