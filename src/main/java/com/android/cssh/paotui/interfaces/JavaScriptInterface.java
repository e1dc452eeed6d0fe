/*
 * Gives WebView JavaScript a deviceMsg call. It returns a JSON object string holding the token
 * (empty when not logged in), app id, version name, sys fixed to android, and a device id.
 */
package com.android.cssh.paotui.interfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.util.AppUtils;

public class JavaScriptInterface {
    private Context mContext;

    public JavaScriptInterface(Context mContext) {
        this.mContext = mContext;
    }

    @JavascriptInterface
    public String deviceMsg(){
        StringBuffer sa = new StringBuffer();
        sa.append("{\"usertoken\":");

        sa.append("\"" + (MyApplication.isLogin ? MyApplication.token : "") + "\",\"app_id\":");
        sa.append("\"" + MyApplication.appId + "\",\"app_ver\":");
        sa.append("\"" + AppUtils.getVerName(mContext) + "\",\"sys\":\"android\"," +
                "\"uuid\":");
        sa.append("\"" + AppUtils.getUniquePsuedoID() + "\"}");
        return sa.toString();
    }

}
