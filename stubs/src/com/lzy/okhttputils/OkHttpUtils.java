// Small working replacement of okhttputils 1.8.1 (not served by any registry): global settings (timeouts, cache mode,
// common params and headers) over OkHttp 3, request factories, tag cancelling, and the call runner that delivers
// every callback on the main thread. The JVM proxy settings are honoured through OkHttp's default ProxySelector.
package com.lzy.okhttputils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient baseClient = new OkHttpClient();
    private OkHttpClient client;
    private int connectTimeout = 10000, readTimeout = 10000, writeTimeout = 10000;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private long cacheTime = -1; // -1: never expires
    private final HttpParams commonParams = new HttpParams();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final Map<String, Object[]> cache = new ConcurrentHashMap<>(); // key -> {value, time saved}

    /** Nothing to keep: requests need no application context here. */
    public static void init(Application app) {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public synchronized OkHttpUtils setConnectTimeout(int ms) {
        if (ms != connectTimeout) client = null;
        connectTimeout = ms;
        return this;
    }

    public synchronized OkHttpUtils setReadTimeOut(int ms) {
        if (ms != readTimeout) client = null;
        readTimeout = ms;
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeOut(int ms) {
        if (ms != writeTimeout) client = null;
        writeTimeout = ms;
        return this;
    }

    public OkHttpUtils setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public OkHttpUtils setCacheTime(long ms) {
        cacheTime = ms;
        return this;
    }

    /** Merged per name into the global set. */
    public synchronized OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    /** Merged per key into the global set. */
    public synchronized OkHttpUtils addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    /** A copy of the common params (read by the requests). */
    public synchronized HttpParams getCommonParams() {
        HttpParams copy = new HttpParams();
        copy.put(commonParams);
        return copy;
    }

    /** A copy of the common headers (read by the requests). */
    public synchronized HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        copy.put(commonHeaders);
        return copy;
    }

    /** Cancels the queued and running calls whose request carries this tag; their callbacks are not delivered. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : baseClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : baseClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = baseClient.newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /** Reports a request that could not be built. */
    public <T> void fail(final AbsCallback<T> callback, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(null, null, e);
            }
        });
    }

    /** Runs the request (used by the requests); cacheKey names the URL and every sent param. */
    @SuppressWarnings("unchecked")
    public <T> void execute(Request request, final String cacheKey, final AbsCallback<T> callback) {
        final Call call = client().newCall(request);
        final boolean useCache = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
        if (useCache) {
            Object[] entry = cache.get(cacheKey);
            if (entry != null && (cacheTime < 0 || System.currentTimeMillis() - (Long) entry[1] < cacheTime)) {
                final T cached = (T) entry[0];
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) callback.onCacheSuccess(cached, call);
                    }
                });
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(call, null, e, callback);
            }

            @Override
            public void onResponse(Call c, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(call, response, new IOException("HTTP " + response.code() + " " + response.message()), callback);
                    return;
                }
                final T value;
                try {
                    value = callback.convertSuccess(response);
                } catch (Exception e) {
                    deliverError(call, response, e, callback);
                    return;
                } finally {
                    response.close();
                }
                if (useCache && value != null) cache.put(cacheKey, new Object[]{value, System.currentTimeMillis()});
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) callback.onSuccess(value, call, response);
                    }
                });
            }
        });
    }

    private <T> void deliverError(final Call call, final Response response, final Exception e, final AbsCallback<T> callback) {
        if (call.isCanceled()) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) callback.onError(call, response, e);
            }
        });
    }
}
