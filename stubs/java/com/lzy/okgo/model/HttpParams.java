// Stand-in for OkGo's HttpParams (com.lzy.okgo.model), written from the app's calls.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    private final Map<String, List<String>> map = new LinkedHashMap<>();

    /** The value replaces earlier values of the key; a null value is not sent. */
    public void put(String key, String value) {
        if (key == null || value == null) return;
        List<String> list = new ArrayList<>();
        list.add(value);
        map.put(key, list);
    }

    public void putAll(HttpParams other) {
        if (other == null) return;
        for (Map.Entry<String, List<String>> e : other.map.entrySet()) map.put(e.getKey(), new ArrayList<>(e.getValue()));
    }

    public Map<String, List<String>> asMap() { return map; }
}
