package com.dalvarel.YesHttp.core;

/**
 * Stand-in for the YesHttp library, which can't be had: a request whose answer is read as text.
 * The short argument of the library's constructor is accepted and not used.
 */
public class StringRequest extends Request {
    private final TextBaseResponseListener listener;

    public StringRequest(HttpMethod method, String url, TextBaseResponseListener listener,
                         Response.ErrorListener errorListener, YesLog log, short unused) {
        super(method, url, errorListener, log);
        this.listener = listener;
    }

    @Override
    void deliverResponse(String body) {
        listener.responseMe(body);
    }
}
