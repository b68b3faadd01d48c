// Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor), written from the app's calls.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/** Logs each request and response through java.util.logging (logcat on Android). */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private static final long MAX_BODY = 64 * 1024;
    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) { logger = Logger.getLogger(tag); }

    public void setPrintLevel(Level level) { printLevel = level == null ? Level.NONE : level; }

    /** The java.util.logging level the lines are written at. */
    public void setColorLevel(java.util.logging.Level level) { if (level != null) colorLevel = level; }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) return chain.proceed(request);
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        log("--> " + request.method() + ' ' + request.url());
        if (headers) logHeaders(request.headers());
        // Any request or response body is logged here, cut to 64 KB, or given only as its size
        // when a request body is longer; the library logs only bodies whose content type is text
        // and marks the others as omitted.
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log("Content-Type: " + request.body().contentType());
            log(buffer.size() > MAX_BODY ? "(" + buffer.size() + "-byte body)" : buffer.readString(StandardCharsets.UTF_8));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + ms + "ms)");
        if (headers) logHeaders(response.headers());
        if (level == Level.BODY && response.body() != null) log(response.peekBody(MAX_BODY).string());
        return response;
    }

    private void logHeaders(Headers h) {
        for (int i = 0; i < h.size(); i++) log(h.name(i) + ": " + h.value(i));
    }

    private void log(String line) { logger.log(colorLevel, line); }
}
