// Small working replacement of okhttputils 1.8.1 (not served by any registry): request headers, merged per name.
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** Copies every header of other, replacing those with the same name. */
    public void put(HttpHeaders other) {
        if (other != null) headersMap.putAll(other.headersMap);
    }
}
