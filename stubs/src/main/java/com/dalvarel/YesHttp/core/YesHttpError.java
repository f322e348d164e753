package com.dalvarel.YesHttp.core;

/**
 * Stand-in for the YesHttp library, which can't be had: why a request failed.
 */
public class YesHttpError extends Exception {

    public YesHttpError(String message) {
        super(message);
    }
}
