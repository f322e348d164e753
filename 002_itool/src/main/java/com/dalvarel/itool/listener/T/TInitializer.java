/*
 * Callback given the target when its listener handles creation.
 */
package com.dalvarel.itool.listener.T;

public interface TInitializer<T> {
	void onInit(T t);
}
