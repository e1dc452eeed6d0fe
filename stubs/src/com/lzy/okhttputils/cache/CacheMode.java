// Small working replacement of okhttputils 1.8.1 (not served by any registry): the cache modes the app names.
package com.lzy.okhttputils.cache;

public enum CacheMode {
    /** No cache of its own: every answer comes from the network. */
    DEFAULT,
    /** A fresh cached body (same URL and params, younger than the cache time) is delivered first, then the network answer. */
    FIRST_CACHE_THEN_REQUEST
}
