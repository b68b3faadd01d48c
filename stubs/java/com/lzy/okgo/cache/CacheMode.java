// Stand-in for OkGo's CacheMode (com.lzy.okgo.cache), written from the app's calls.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the server; never read or write a cache. */
    NO_CACHE
}
