/*
 * Declares infor, debug and error, each taking one message string.
 */
package com.dalvarel.itool.IhouseProtocol.log;

public interface TheLog {
    void infor(String infor);
    void debug(String debug);
    void error(String error);
}
