package com.dalvarel.YesHttp.core;

import java.util.Map;

/**
 * Stand-in for the YesHttp library, which can't be had: a request to a URL whose answer goes to
 * a response listener, or its failure to an error listener.
 */
public abstract class Request {

    public interface YesLog {
        void w(String text);

        void e(String text);

        void d(String text);

        void i(String text);

        void v(String text);
    }

    final HttpMethod method;
    final String url;
    final Response.ErrorListener errorListener;
    final YesLog log;

    protected Request(HttpMethod method, String url, Response.ErrorListener errorListener, YesLog log) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
        this.log = log;
    }

    /**
     * Fills the form fields that the request sends; none unless overridden.
     */
    public void getParams(Map<String, String> params) {
    }

    abstract void deliverResponse(String body);
}
