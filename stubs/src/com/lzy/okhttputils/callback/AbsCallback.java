// Small working replacement of okhttputils 1.8.1 (not served by any registry): the request callback, always called on the main thread.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns a successful response into the value given to onSuccess (runs off the main thread). */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    /** A non-2xx status (response set) or a failure (response null). */
    public void onError(Call call, Response response, Exception e) {
    }
}
