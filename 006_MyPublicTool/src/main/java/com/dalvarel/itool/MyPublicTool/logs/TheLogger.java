/*
 * Logging contract whose implementations receive plain string messages at info, debug or error
 * level.
 */
package com.dalvarel.itool.MyPublicTool.logs;

public interface TheLogger {
    void info(String message);
    void debug(String message);
    void error(String message);
}
