package com.dalvarel.itool.WebAppModule.listener.session;

import com.dalvarel.itool.logs.LogSupporter;
import com.dalvarel.itool.logs.TheLogger;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * session listeners of current web module
 */
public abstract class WebModuleSessionListener implements HttpSessionListener, LogSupporter {
    // stored all create listeners
    private final List<SessionCreateListener> createListeners = new LinkedList<SessionCreateListener>();
    private final List<SessionDestroyListener> destroyListeners = new LinkedList<SessionDestroyListener>();
    /**
     * Holds the latest created event and is reset to null on destroy.
     */
    private HttpSessionEvent httpSessionEvent = null;
    /**
     * Reloaded on every create, so subclasses can use it once sessionCreated has run.
     */
    protected TheLogger logger;

    public synchronized void sessionCreated(HttpSessionEvent hse) {
        this.httpSessionEvent = hse;
        //logger init task
        logger = this.loadLogger();
        // The subclass fills the list on every create; it is cleared once the listeners have run.
        addSessionCreateListener(createListeners);

        logger.debug("session create Listeners:" + createListeners);
        if (createListeners != null && createListeners.size() > 0) {
            logger.debug("createListeners length:" + createListeners.size());
            for (SessionCreateListener createListener : createListeners) {
                // Null entries are skipped rather than failing the whole loop.
                if (createListener == null) {
                    logger.debug("createListeners length:" + createListeners.size());
                    continue;
                }
                // One failing listener must not stop the rest, and only the exception message is
                // logged.
                try {
                    createListener.onSessionCreate(hse);
                } catch (Exception e) {
                    logger.error("Error happen when invoking createListener:"
                            + createListener + ",error is:" + e.getMessage());
                }
                logger.debug("invoking initializer:" + createListener
                        + " done!");
            }
        }
        createListeners.clear();
    }

    public synchronized void sessionDestroyed(HttpSessionEvent hse) {
        // a session may be destroyed without sessionCreated having run on this instance
        if (logger == null) {
            logger = this.loadLogger();
        }
        // The list is refilled on each destroy and cleared once the listeners have run.
        addSessionDestroyListener(destroyListeners);
        logger.debug("destroyListeners:" + destroyListeners);
        if (destroyListeners != null && destroyListeners.size() > 0) {
            logger.debug("destroyListeners length:" + destroyListeners.size());
            for (SessionDestroyListener destroyListener : destroyListeners) {
                if (destroyListener == null) {
                    logger.debug("destroyListener is null!");
                    continue;
                }
                logger.debug("invoking destroyListener:" + destroyListener);
                try {
                    destroyListener.onSessionDestroy(hse);
                } catch (Exception e) {
                    logger.error("Error happen when invoking destroyListener:"
                            + destroyListener + ",error is:" + e.getMessage());
                }
                logger.debug("invoking destroyListener:" + destroyListener
                        + " done!");
            }
        }
        // Clearing both lists keeps the next create or destroy from running the listeners again.
        destroyListeners.clear();
        createListeners.clear();
        this.httpSessionEvent = null;
    }

    /***
     * add create functional listener to current value;
     * implements by developer for adding more extensional function to exist framework.
     *
     * @param listeners initial call backing session create listener;
     * Attention to implicit method to use this parameter ,for example:<br/><br/>
     *
     * <pre>
     *  listeners.add(new SessionCreateListener() {
     *     public void onSessionCreate(HttpSessionEvent hse) {
     *     ...
     *   }
     *
     * });
     * </pre>
     */
    public abstract void addSessionCreateListener(List<SessionCreateListener> listeners);

    public abstract void addSessionDestroyListener(List<SessionDestroyListener> listeners);
}
