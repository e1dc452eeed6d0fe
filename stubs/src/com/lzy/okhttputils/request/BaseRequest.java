// Small working replacement of okhttputils 1.8.1 (not served by any registry): what GET and POST requests share.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;

import java.util.Map;

import okhttp3.Request;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    /** Sends the request with the common params and headers merged in (this request's params win). */
    public <T> void execute(AbsCallback<T> callback) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        HttpParams all = new HttpParams();
        all.put(utils.getCommonParams());
        all.put(params);
        Request request;
        try {
            Request.Builder builder = build(all).tag(tag);
            HttpHeaders headers = utils.getCommonHeaders();
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
            request = builder.build();
        } catch (RuntimeException e) {
            utils.fail(callback, e);
            return;
        }
        String key = request.url() + " " + new java.util.TreeMap<>(all.urlParamsMap) + " " + new java.util.TreeMap<>(all.fileParamsMap);
        utils.execute(request, key, callback);
    }

    /** The request for these (merged) params, without tag and headers. */
    protected abstract Request.Builder build(HttpParams all);
}
