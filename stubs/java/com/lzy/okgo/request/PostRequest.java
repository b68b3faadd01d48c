// Stand-in for OkGo's PostRequest (com.lzy.okgo.request), written from the app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

/** A POST with a form body (the app sends no files); common headers and params come first. */
public class PostRequest<T> {
    private final String url;
    private Object tag;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) { this.url = url; }

    public PostRequest<T> tag(Object tag) { this.tag = tag; return this; }

    /** The app passes no isReplace flag, or an empty one: the value replaces. */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> headers(String key, String value) { headers.put(key, value); return this; }

    /**
     * Ignored: the body is always url-encoded; the library sends multipart when true.
     */
    public PostRequest<T> isMultipart(boolean multipart) { return this; }

    /** Sends the request on okhttp's dispatcher; see {@link Callback} for the order of the callbacks. */
    public void execute(final Callback<T> callback) {
        final OkGo go = OkGo.getInstance();
        Request request;
        try {
            request = build(go);
        } catch (RuntimeException e) { // a bad url or header
            deliver(go, callback, new Response<T>(null, e));
            return;
        }
        go.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return; // cancelled by its tag
                // Retries any IOException; the library retries only socket timeouts.
                if (retries++ < go.getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(go, callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                Response<T> result;
                try {
                    T body = callback.convertResponse(raw);
                    // Any non-2xx code is an error here; the library errs only on 404 and 5xx.
                    result = new Response<>(body, raw.isSuccessful() ? null : new IOException("HTTP " + code + " " + raw.message()));
                } catch (Throwable t) {
                    result = new Response<>(null, t);
                } finally {
                    raw.close();
                }
                deliver(go, callback, result);
            }
        });
    }

    private Request build(OkGo go) {
        HttpParams all = new HttpParams();
        all.putAll(go.getCommonParams());
        all.putAll(params);
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : all.asMap().entrySet())
            for (String v : e.getValue()) body.add(e.getKey(), v);
        HttpHeaders allHeaders = new HttpHeaders();
        allHeaders.putAll(go.getCommonHeaders());
        allHeaders.putAll(headers);
        Headers.Builder h = new Headers.Builder();
        // values may hold non-ASCII text (user names); okhttp then sends them as UTF-8
        for (Map.Entry<String, String> e : allHeaders.asMap().entrySet()) h.addUnsafeNonAscii(e.getKey(), e.getValue());
        return new Request.Builder().url(url).headers(h.build()).post(body.build()).tag(tag).build();
    }

    private static <T> void deliver(OkGo go, final Callback<T> callback, final Response<T> response) {
        go.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
            }
        });
    }
}
