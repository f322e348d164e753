package com.dalvarel.itool.utils;

/*
 * a callback when file char lines being read
 */
public interface LineReader {
	/*
	 * invoke by the file reader ,
	 */
	void OnRead(String line);
}
