// Stand-in for OkGo's CookieJarImpl (com.lzy.okgo.cookie), written from the app's calls.
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.DBCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Hands okhttp's cookies to the store and back. */
public class CookieJarImpl implements CookieJar {
    private final DBCookieStore store;

    public CookieJarImpl(DBCookieStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) { store.saveCookies(cookies); }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) { return store.loadCookies(url); }
}
