package com.dalvarel.YesHttp.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the YesHttp library, which can't be had: sends a request as a form-encoded POST
 * and returns once one of its listeners has been called.
 */
public class YesHttpEngine {
    private static final YesHttpEngine engine = new YesHttpEngine();

    public static YesHttpEngine getYesHttpEngine() {
        return engine;
    }

    public void send(Request request) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        request.getParams(params);
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        request.log.d(request.method + " " + request.url);
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method.name());
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                request.errorListener.onErrorResponse(new YesHttpError("HTTP status " + status + " from " + request.url));
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            request.errorListener.onErrorResponse(new YesHttpError(e.toString()));
            return;
        }
        request.deliverResponse(body);
    }
}
