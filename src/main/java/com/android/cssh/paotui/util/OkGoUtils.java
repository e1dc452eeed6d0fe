/*
 * Wraps GET and POST calls of the OkHttpUtils library and turns the server's JSON envelope into
 * listener callbacks. Every call first reconfigures the shared OkHttpUtils instance with timeouts,
 * cache mode and common parameters such as token, app id and device data. Network results (source
 * 1) and cached results (source 2) both go through getObject. getObject checks errcode, then
 * passes on the raw JSONObject, a list of T, or a single T converted from the data field. Because
 * the cache mode is cache-first, one request can reach the listener twice: first from cache, then
 * from the network.
 */
package com.android.cssh.paotui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.cssh.paotui.Constants;
import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.net.Convert;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求封装
 *
 */
public class OkGoUtils<T> {

    // isCache 在 GET 请求中不使用，缓存结果总会回调
    public void get(String url, final Class clazz, HttpParams params, final Context context, final boolean isAnalysis, final boolean isCache, final boolean isArray, final OkGoListener<T> okGoListener){
        // Runs before the request is built, so the common parameters carry the current token and
        // location.
        this.initOkGo(context);
        GetRequest getRequest = OkHttpUtils.get(url);
        getRequest.tag(context);
        getRequest.params(params);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                getObject(s,okGoListener,1,clazz,isAnalysis,isArray);
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                // Unlike post, this passes cached results to getObject whatever isCache says.
                getObject(s,okGoListener,2,clazz,isAnalysis,isArray);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                String error = HttpErrorUtils.errorString(e);
                // Transport failures report errcode -1, the same code used for empty or
                // unparseable bodies.
                okGoListener.onError(error, -1);
            }
        });
    }

    public void post(String url, final Class clazz,HttpParams params, final Context context, final boolean isAnalysis, final boolean isCache, final boolean isArray, final OkGoListener<T> okGoListener){
        this.initOkGo(context);
        PostRequest postRequest = OkHttpUtils.post(url);
        postRequest.tag(context);
        postRequest.params(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s,Call call,Response response) {
                // Logs the raw body only for the message-count endpoint.
                if(url.contains("msg/Msgcount")){
                    Log.i("HJQresult", url + "   "+s);
                }
                getObject(s,okGoListener,1,clazz,isAnalysis,isArray);
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                // Here isCache decides whether the cached copy is delivered. The network result
                // still arrives through onSuccess.
                if (isCache){
                    getObject(s,okGoListener,2,clazz,isAnalysis,isArray);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                String error = HttpErrorUtils.errorString(e);
                okGoListener.onError(error, -1);
            }
        });
    }

    /**
     * A missing errcode reads as 0 and counts as success. Only the single-object branch tells
     * cache from network. Raw JSON and lists always go to onSuccess, so with caching they can
     * arrive twice.
     */
    protected void getObject(String s, OkGoListener okGoListener, int source, Class clazz, boolean isAnalysis, boolean isArray){
        try {
            if (!TextUtils.isEmpty(s)) {
                JSONObject jsonObject = new JSONObject(s);
                int errcode = jsonObject.optInt("errcode");
                String errmsg = jsonObject.optString("errmsg");
                if(errcode==0){
                    if (!isAnalysis){//不需要解析
                        okGoListener.onSuccess(jsonObject, errmsg, errcode);
                    }else {
                        //是否集合
                        if (isArray) {
                            List<T> list = new ArrayList<T>();
                            // Throws if data is missing or not an array; the catch below then
                            // reports an empty message with -1.
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data != null && data.length() > 0) {
                                for (int a = 0; a < data.length(); a++) {
                                    T t = (T) Convert.fromJson(data.getJSONObject(a).toString(), clazz);
                                    // Entries that fail to convert are dropped, so the list can be
                                    // shorter than data, or empty.
                                    if (t != null) {
                                        list.add(t);
                                    }
                                }
                            }
                            okGoListener.onSuccess(list, errmsg, errcode);
                        } else {
                            T t = (T) Convert.fromJson(jsonObject.optString("data"), clazz);
                            if (t != null) {
                                if (source == 1) {
                                    okGoListener.onSuccess(t, errmsg, errcode);
                                } else {
                                    okGoListener.onCacheSuccess(t, errmsg, errcode);
                                }
                            } else {
                                // Sent with errcode 0, since the envelope itself reported success.
                                okGoListener.onError("数据异常", errcode);
                            }
                        }
                    }
                }else {
                    okGoListener.onError(errmsg,errcode);
                }
            }else {
                okGoListener.onError("数据加载失败",-1);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any parse or cast failure ends here, with an empty message.
            okGoListener.onError("",-1);
        }
    }

    /**
     * 初始化Ok
     *
     * @param context
     * @return
     */
    protected OkHttpUtils initOkGo(Context context){
        //公共请求头
        HttpHeaders headers = new HttpHeaders();
        //公共请求参数
        HttpParams params = new HttpParams();
        params.put("token_key", MyApplication.token);//绑定的token
        params.put("app_id", MyApplication.appId);//appid
        params.put("sys","android");//系统 Android iOS
        params.put("app_ver", AppUtils.getVerName(context));//软件版本
        // Without READ_PHONE_STATE, the context is cast to Activity to ask for it. This request
        // then goes out without sys_ver, mbtype and uuid.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }else {
            params.put("sys_ver",Build.VERSION.RELEASE);//系统版本
            params.put("mbtype",Build.MODEL);//型号
            params.put("uuid",AppUtils.getUniquePsuedoID());//uuid
        }
        params.put("latitude", MyApplication.latitude);
        params.put("longitude",MyApplication.longitude);
        if(AppUtils.isWifiConnected(context)){
            params.put("is_wifi","1");//判断是否wifi环境
        }else {
            params.put("is_wifi","2");
        }
        //初始化
        OkHttpUtils.init(MyApplication.getInstance());
        // Timeouts are in milliseconds, so 60000 is one minute. FIRST_CACHE_THEN_REQUEST is why
        // cached and network results can both arrive.
        return OkHttpUtils.getInstance()
                .setConnectTimeout(60000)//全局的连接超时时间
                .setReadTimeOut(60000) //全局的读取超时时间
                .setWriteTimeOut(60000) //全局的写入超时时间
                .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .setCacheTime(Constants.CATCH_TIME)
                .addCommonHeaders(headers)//设置全局公共头
                .addCommonParams(params);//设置全局公共参数
    }

    /**
     * onCacheSuccess is used only for a single converted object. errcode is -1 for transport,
     * empty-body and parse failures, and otherwise comes from the server.
     */
    public interface OkGoListener<E>{
        void onSuccess(E basic, String errmsg, int errcode);
        void onCacheSuccess(E basic, String errmsg, int errcode);
        void onError(String errmsg, int errcode);
    }

}
