/*
 * Base for screens: fixes the setup order, reports resume and pause to Umeng analytics, and drives
 * a shared loading and no-network overlay. onCreate sets the subclass layout, sends the user to
 * MainActivity while MyApplication.flag is -1, goes full screen, binds views, then calls initView
 * and initData. Subclasses show the overlay with showLoadding, hide it with dimissView, or switch
 * to the retry view with showNoNetwork.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.permission.MPermissionActivity;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends MPermissionActivity {
    private Handler handler = new Handler();
    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which searches the content view for the annotated
        // views.
        setContentView(initContentView());
        if (MyApplication.flag == -1) {
            protectApp();
        }
        CustomStatusBarUtil.fullScreen(this);
        // Binds before initView and initData so that both can use the injected fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int initContentView();

    /**
     * Clears the activities above an existing MainActivity and closes this one; onCreate still
     * goes on to bind and init after this call.
     */
    protected void protectApp() {
        // 重新启动MainActivity并清除其上的Activity
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The layout must contain ll_loading, iv_loading, ll_no_network and ll_loading_result,
     * otherwise findViewById returns null and the visibility calls throw.
     */
    public void showLoadding() {
        LinearLayout loadingLayout = findViewById(R.id.ll_loading);
        final ImageView ivLoadding = findViewById(R.id.iv_loading);
        LinearLayout networkLayout = findViewById(R.id.ll_no_network);
        LinearLayout resultLayout = findViewById(R.id.ll_loading_result);
        resultLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
        // The frame animation starts 50 ms after the overlay is shown; the drawable is loaded once
        // and reused on later calls.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationDrawable == null)
                    animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.layout_loading_dra);
                ivLoadding.setImageDrawable(animationDrawable);
                //开始帧动画
                animationDrawable.start();
            }
        }, 50);
    }

    public void showNoNetwork() {
        LinearLayout loadingLayout = findViewById(R.id.ll_loading);
        LinearLayout networkLayout = findViewById(R.id.ll_no_network);
        TextView btnRefresh = findViewById(R.id.btn_refresh);
        LinearLayout resultLayout = findViewById(R.id.ll_loading_result);
        resultLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
        // Retry reruns the subclass's initData; the no-network view stays unless initData changes
        // it.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    public void dimissView() {
        LinearLayout loadingLayout = findViewById(R.id.ll_loading);
        LinearLayout networkLayout = findViewById(R.id.ll_no_network);
        LinearLayout resultLayout = findViewById(R.id.ll_loading_result);
        // Hides the whole overlay but does not stop the loading animation.
        resultLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
