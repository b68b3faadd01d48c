// Stand-in for OkGo's DBCookieStore (com.lzy.okgo.cookie.store), written from the app's calls; kept in SharedPreferences.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Cookies by domain, path and name; each is saved as "domain\n" + its Set-Cookie text, so it survives restarts. */
public class DBCookieStore {
    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String v = String.valueOf(e.getValue());
            int nl = v.indexOf('\n');
            HttpUrl url = nl > 0 ? HttpUrl.parse("http://" + v.substring(0, nl) + "/") : null;
            Cookie c = url == null ? null : Cookie.parse(url, v.substring(nl + 1));
            if (c != null) cookies.put(e.getKey(), c);
        }
    }

    public synchronized void saveCookies(List<Cookie> list) {
        SharedPreferences.Editor ed = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie c : list) {
            String key = c.domain() + '|' + c.path() + '|' + c.name();
            if (c.expiresAt() <= now) {
                cookies.remove(key);
                ed.remove(key);
            } else {
                cookies.put(key, c);
                ed.putString(key, c.domain() + '\n' + c);
            }
        }
        ed.apply();
    }

    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        SharedPreferences.Editor ed = null;
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().expiresAt() <= now) {
                it.remove();
                if (ed == null) ed = prefs.edit();
                ed.remove(e.getKey());
            } else if (e.getValue().matches(url)) {
                out.add(e.getValue());
            }
        }
        if (ed != null) ed.apply();
        return out;
    }
}
