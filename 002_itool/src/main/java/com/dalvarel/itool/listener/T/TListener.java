package com.dalvarel.itool.listener.T;

/**
 * TCreated may start a repeating timer, and only TDestroyed stops it.
 */
public interface TListener<T> {
	
	/*
	 * invoked when the target is created
	 */
	void TCreated(T t);
	
	/*
	 * invoked when the target is destroyed
	 */
	void TDestroyed(T t);
}
