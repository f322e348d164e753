package com.dalvarel.itool.WebAppModule.listener.session;

import javax.servlet.http.HttpSessionEvent;

/**
 * Exceptions thrown here are caught and logged by the caller, so later create listeners still run.
 */
public interface SessionCreateListener {
    /**
     * Called when a new http session has been created.
     *
     * @param hse the session event
     */
    void onSessionCreate(HttpSessionEvent hse);
}
