// Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model), written from the app's calls.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final Map<String, String> map = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) map.put(key, value);
    }

    public void putAll(HttpHeaders other) {
        if (other != null) map.putAll(other.map);
    }

    public Map<String, String> asMap() { return map; }
}
