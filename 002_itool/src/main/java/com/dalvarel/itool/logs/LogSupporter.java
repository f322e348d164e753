package com.dalvarel.itool.logs;

/**
 * If this returns null, MyTListener falls back to console output.
 */
public interface LogSupporter {
	/*
	 * load a logger
	 */
	TheLogger loadLogger();
}
