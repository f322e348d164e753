package com.dalvarel.YesHttp.core;

/**
 * Stand-in for the YesHttp library, which can't be had: hears the body of a successful answer.
 */
public interface TextBaseResponseListener {
    void responseMe(String msg);
}
