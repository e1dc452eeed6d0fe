// Small working replacement of okhttputils 1.8.1 (not served by any registry): request params (text, or files for multipart).
package com.lzy.okhttputils.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /** A null value is sent as the text "null". */
    public void put(String key, String value) {
        fileParamsMap.remove(key);
        urlParamsMap.put(key, String.valueOf(value));
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        urlParamsMap.remove(key);
        fileParamsMap.put(key, file);
    }

    /** Copies every param of other, replacing those with the same key. */
    public void put(HttpParams other) {
        if (other == null) return;
        for (Map.Entry<String, String> e : other.urlParamsMap.entrySet()) put(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : other.fileParamsMap.entrySet()) put(e.getKey(), e.getValue());
    }
}
