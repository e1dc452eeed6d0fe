/*
 * Loads the "url" intent extra in a WebView built in code and placed inside flWeb. A progress bar
 * follows loading, the header shows the page title, and every link opens inside the same WebView.
 * JavaScript is on, the page can reach a JavaScriptInterface as "android", and the user agent
 * carries the app's version name and app id. onDestroy detaches, clears and destroys the WebView.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.interfaces.JavaScriptInterface;
import com.android.cssh.paotui.util.AppUtils;
import com.android.cssh.paotui.util.CustomStatusBarUtil;

public class WebActivity extends BaseActivity {
    @BindView(R.id.fl_web)
    FrameLayout flWeb;
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.web_loading)
    ProgressBar webLoading;

    private String url;
    private WebView webView;


    @Override
    public void initView() {
        //沉浸式状态栏
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);

        Intent intent = getIntent();
        // Read here and loaded in initData, which relies on this having run first.
        url = intent.getStringExtra("url");
    }

    @Override
    public void initData() {

        // Built in code instead of in the layout, so onDestroy can detach and destroy it on its
        // own.
        webView = new WebView(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides only at 100 and shows for any lower value, so it reappears when a
                // new page starts loading.
                if (newProgress == 100) {
                    //加载完毕进度条消失
                    webLoading.setVisibility(View.GONE);
                } else {
                    webLoading.setVisibility(View.VISIBLE);
                    webLoading.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An empty title clears the header instead of leaving the previous page's title
                // showing.
                if (TextUtils.isEmpty(view.getTitle())) {
                    tvTitleTop.setText("");
                } else {
                    tvTitleTop.setText(view.getTitle());
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Every "Android" in the default agent string is replaced by the marker with the version
        // name and MyApplication.appId. Example: "...Linux; Android <n>..." becomes "...Linux;
        // APP_WEBVIEW_Android_Ver_<ver>_app_id_<id> <n>...". A null appId is appended as "null".
        webSettings.setUserAgentString(webSettings.getUserAgentString().replace("Android", "APP_WEBVIEW_Android_Ver_" + AppUtils.getVerName(this) + "_app_id_" + MyApplication.appId));
        // Page scripts reach the JavaScriptInterface through a global object named "android".
        webView.addJavascriptInterface(new JavaScriptInterface(this), "android");

        // Added to the layout before loading, so progress and the title show from the first page
        // onward.
        flWeb.addView(webView);


        webView.loadUrl(url);


    }

    @Override
    public int initContentView() {
        return R.layout.activity_webview;
    }


    @OnClick(R.id.tv_title_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before it is torn down.
        flWeb.removeAllViews();
        // The null check covers a destroy that happens before initData has created the WebView.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            // Loading a blank page stops the current page before freeMemory and destroy run.
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
    }
}
