package com.dalvarel.YesHttp.core;

/**
 * Stand-in for the YesHttp library, which can't be had: the HTTP methods that requests use.
 */
public enum HttpMethod {
    POST
}
