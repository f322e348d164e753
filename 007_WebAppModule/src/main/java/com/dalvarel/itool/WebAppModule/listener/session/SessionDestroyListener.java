/*
 * Callback contract that runs when an HTTP session is destroyed.
 */
package com.dalvarel.itool.WebAppModule.listener.session;

import javax.servlet.http.HttpSessionEvent;

public interface SessionDestroyListener {
	/**
	 * An exception thrown here is logged, and the remaining destroy listeners still run.
	 */
	void onSessionDestroy(HttpSessionEvent hse);
}
