// Stand-in for OkGo (com.lzy.okgo), written from the app's calls: one shared client, common headers and params.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private OkHttpClient client;
    private Handler delivery;
    private int retryCount = 3;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    public static OkGo getInstance() { return INSTANCE; }

    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }

    /**
     * The library keeps the application; this stub drops it.
     */
    public OkGo init(Application app) { return this; }

    public OkGo setOkHttpClient(OkHttpClient client) { this.client = client; return this; }

    /** Only NO_CACHE exists (the one mode the app sets): nothing is ever cached. */
    public OkGo setCacheMode(CacheMode mode) { return this; }

    public OkGo setCacheTime(long millis) { return this; }

    /** How many times a request is sent again after an IOException. */
    public OkGo setRetryCount(int count) { retryCount = Math.max(0, count); return this; }

    public OkGo addCommonHeaders(HttpHeaders headers) { commonHeaders.putAll(headers); return this; }

    public OkGo addCommonParams(HttpParams params) { commonParams.putAll(params); return this; }

    /** Cancels the queued and running requests sent with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    // used by the request builders
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    public int getRetryCount() { return retryCount; }

    public HttpHeaders getCommonHeaders() { return commonHeaders; }

    public HttpParams getCommonParams() { return commonParams; }
}
