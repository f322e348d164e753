/*
 * Fallback log handler that prints info and debug lines to standard output and error lines to
 * standard error.
 */
package com.dalvarel.itool.MyEmailProcessor.log;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;

public class MyDefaultLogHandler implements ListenerGenerator.LogHandler {
    @Override
    public void infor(String logMsg) {
        logMe(logMsg);
    }

    @Override
    public void debug(String logMsg) {
        logMe(logMsg);
    }

    @Override
    public void error(String logMsg) {
        System.err.println(logMsg);
    }

    private void logMe(String msg)
    {
        System.out.println(msg);
    }
}
