// Stand-in for OkGo (com.lzy.okgo), written from the app's calls: one shared client, common headers/params, tag cancel.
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
    private Application app;
    private OkHttpClient client;
    private Handler delivery;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount = 3;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    public static OkGo getInstance() { return INSTANCE; }

    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }

    public OkGo init(Application app) { this.app = app; return this; }

    public OkGo setOkHttpClient(OkHttpClient client) { this.client = client; return this; }

    /** Only NO_CACHE exists (the one mode the app sets), so nothing is ever cached; kept with the cache time. */
    public OkGo setCacheMode(CacheMode mode) { cacheMode = mode; return this; }

    public OkGo setCacheTime(long millis) { cacheTime = millis; return this; }

    /** How many times a request is sent again after an IOException. */
    public OkGo setRetryCount(int count) { retryCount = Math.max(0, count); return this; }

    public OkGo addCommonHeaders(HttpHeaders headers) { commonHeaders.putAll(headers); return this; }

    public OkGo addCommonParams(HttpParams params) { commonParams.putAll(params); return this; }

    /** Cancels every queued or running call whose request was tagged with {@code tag}. */
    public void cancelTag(Object tag) {
        if (tag == null || client == null) return;
        for (Call c : client.dispatcher().queuedCalls()) if (tag.equals(c.request().tag())) c.cancel();
        for (Call c : client.dispatcher().runningCalls()) if (tag.equals(c.request().tag())) c.cancel();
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
