package com.dalvarel.YesHttp.core;

/**
 * Stand-in for the YesHttp library, which can't be had: the listener of a failed request.
 */
public interface Response {

    interface ErrorListener {
        void onErrorResponse(YesHttpError error);
    }
}
