package com.dalvarel.itool.logs;

/*
 * A sample of logger
 */
public interface TheLogger {
	
	//write message to info
	void info(String message);
	
	// write message to debug
	void debug(String message);
	
	//write message to error
	void error(String message);
}
