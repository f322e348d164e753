/*
 * Callback given the target when its listener is destroyed.
 */
package com.dalvarel.itool.listener.T;

public interface TCleaner<T> {
	void onClean(T t);
}
