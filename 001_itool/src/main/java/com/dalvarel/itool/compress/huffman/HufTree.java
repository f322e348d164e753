package com.dalvarel.itool.compress.huffman;

/**
 * Fields start at defaults: null children, zero weight, null code.
 */
class HufTree {
		
		public byte Byte;		//字节
		
		public int weight;		//权重
		
		public HufTree lchild;	//树的左子节点 
		
		public HufTree rchild;	//树的右子节点 
		
		public String code;		//哈夫曼编码
		
	}
