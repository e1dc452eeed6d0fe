/*
 * Base class for fragments that inflate a layout chosen by the subclass, bind it with ButterKnife
 * and register on the default EventBus, then run initView and initData once the activity exists.
 * It also toggles a loading, no-network and result overlay, which the layout must contain under
 * fixed ids. Teardown follows the lifecycle: the EventBus registration, pending handler callbacks
 * and bindings are released in onDestroyView, and requests tagged with the fragment are cancelled
 * in onDestroy. Analytics page timing is reported on resume and pause.
 */
package com.android.cssh.paotui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.cssh.paotui.R;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    private View view;
    private AnimationDrawable animationDrawable;
    /**
     * Used only for the delayed animation start in showLoadding, and its queue is cleared in
     * onDestroyView.
     */
    private Handler handler = new Handler();
    Unbinder unbinder;


    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(initContentView(), container, false);
        // Registration here pairs with unregister in onDestroyView, so each created view registers
        // once. EventBus throws if a subclass declares no @Subscribe method.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initData so that adapters and listeners exist before the first
        // load's callback uses them.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this fragment, so their callbacks don't arrive
        // after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops a pending animation start so it can't run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    public void showLoadding() {
        // The layout must contain these ids; otherwise findViewById returns null and the next call
        // fails.
        final LinearLayout llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        LinearLayout llLoadingResult = (LinearLayout) view.findViewById(R.id.ll_loading_result);
        final ImageView ivLoadding = (ImageView) view.findViewById(R.id.iv_loading);
        LinearLayout llNoNetwork = (LinearLayout) view.findViewById(R.id.ll_no_network);
        llLoading.setVisibility(View.VISIBLE);
        llLoadingResult.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.GONE);
        // The animation starts 50 ms after posting. The drawable is loaded on first use and reused
        // by later calls.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationDrawable == null) {
                    animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.layout_loading_dra);
                }
                ivLoadding.setImageDrawable(animationDrawable);
                animationDrawable.start();
            }
        }, 50);
    }

    public void showNoNetwork() {
        LinearLayout llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        LinearLayout llNoNetwork = (LinearLayout) view.findViewById(R.id.ll_no_network);
        LinearLayout llLoadingResult = (LinearLayout) view.findViewById(R.id.ll_loading_result);
        TextView btnRefresh = (TextView) view.findViewById(R.id.btn_refresh);
        llLoadingResult.setVisibility(View.VISIBLE);
        llLoading.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.VISIBLE);
        // Retry calls initData again; in MessageFragment that shows the loading state and
        // refetches.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    /**
     * Hides all three overlay containers, leaving the fragment's own content visible.
     */
    public void dimissView() {
        LinearLayout llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        LinearLayout llNoNetwork = (LinearLayout) view.findViewById(R.id.ll_no_network);
        LinearLayout llLoadingResult = (LinearLayout) view.findViewById(R.id.ll_loading_result);
        llLoading.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.GONE);
        llLoadingResult.setVisibility(View.GONE);
    }
}
