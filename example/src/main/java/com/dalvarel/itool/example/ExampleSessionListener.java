/*
 * Gives WebModuleSessionListener a console logger and adds one callback to each of its create and
 * destroy listener lists; both callbacks write through the inherited logger field.
 */
package com.dalvarel.itool.example;

import com.dalvarel.itool.WebAppModule.listener.session.SessionCreateListener;
import com.dalvarel.itool.WebAppModule.listener.session.SessionDestroyListener;
import com.dalvarel.itool.WebAppModule.listener.session.WebModuleSessionListener;
import com.dalvarel.itool.logs.TheLogger;

import java.util.List;

import javax.servlet.http.HttpSessionEvent;

/**
 * Logs the id of each session that is created or destroyed.
 */
public class ExampleSessionListener extends WebModuleSessionListener {

    @Override
    public TheLogger loadLogger() {
        return new TheLogger() {
            public void info(String message) {
                System.out.println(message);
            }

            // Debug messages are dropped; only info goes to standard output and error to standard
            // error.
            public void debug(String message) {
            }

            public void error(String message) {
                System.err.println(message);
            }
        };
    }

    @Override
    public void addSessionCreateListener(List<SessionCreateListener> listeners) {
        // The callback is appended to the list passed in, so any entries the list already holds
        // are kept.
        listeners.add(new SessionCreateListener() {
            public void onSessionCreate(HttpSessionEvent hse) {
                logger.info("session created: " + hse.getSession().getId());
            }
        });
    }

    @Override
    public void addSessionDestroyListener(List<SessionDestroyListener> listeners) {
        listeners.add(new SessionDestroyListener() {
            public void onSessionDestroy(HttpSessionEvent hse) {
                logger.info("session destroyed: " + hse.getSession().getId());
            }
        });
    }
}
