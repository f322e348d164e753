/*
 * Process-wide holder for the active LogHandler, reached through getInstance by every class that
 * logs. A handler set through setLogger is used from then on.
 */
package com.dalvarel.itool.MyEmailProcessor.log;

import com.dalvarel.itool.MyEmailProcessor.ListenerGenerator;

public class ProjectLogProcessor implements ListenerGenerator.LogEngine{
    private static ProjectLogProcessor logProcessor;
    private ListenerGenerator.LogHandler logHandler;
    private ProjectLogProcessor(){}


    /**
     * get the singleton of the ProjectLogProcessor
     */
    public static ProjectLogProcessor getInstance(){
        if(logProcessor==null)
            logProcessor=new ProjectLogProcessor();
        return logProcessor;
    }


    @Override
    public ListenerGenerator.LogHandler getLogger() {
        // The default handler is not stored, so each call without a configured handler builds a
        // fresh MyDefaultLogHandler.
        if(logHandler==null)
        {
            return new MyDefaultLogHandler();
        }
        return logHandler;
    }

    @Override
    public void setLogger(ListenerGenerator.LogHandler log) {
        this.logHandler=log;
    }
}
