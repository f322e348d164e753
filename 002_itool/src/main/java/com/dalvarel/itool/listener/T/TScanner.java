package com.dalvarel.itool.listener.T;

/**
 * Runs on the Timer thread, not the caller's, once per scanner period.
 */
public interface TScanner<T> {
	
	/*
	 * the client 's scan work should be implemented under this method
	 */
	void onScan(T t);
}
