/*
 * Shows a history-order screen whose pager holds two OrderHistoryFragment pages that differ only
 * in their "status" argument. Two tab buttons each pick a page and swap the highlight colors
 * between themselves, and the title's return view closes the screen. initView sets up the status
 * bar and title and then builds the pages, so the bound views must already be assigned when it
 * runs.
 */
package com.android.cssh.paotui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.adapter.PageFragmentAdapter;
import com.android.cssh.paotui.fragment.OrderHistoryFragment;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.weight.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderAct extends BaseActivity {
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.order_viewpager)
    NoScrollViewPager orderViewpager;
    @BindView(R.id.btn_complete)
    TextView btnComplete;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    /**
     * Page index shown first; 0 is the page built with status "3", which matches the complete
     * tab's look.
     */
    private int content = 0;

    private PageFragmentAdapter pageFragmentAdapter;

    @Override
    public int initContentView() {
        return R.layout.activity_history_order;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
            CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("历史订单");
        initFragment();
    }

    @Override
    public void initData() {

    }


    /**
     * Builds the pages with status "" + (i + 3): i = 0 gives "3" and i = 1 gives "4". Page order
     * must stay in step with the indexes used by the tab clicks in onClick.
     */
    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            OrderHistoryFragment fragment = new OrderHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", "" + (i + 3));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pageFragmentAdapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        orderViewpager.setAdapter(pageFragmentAdapter);
        // Selects the starting page only after the adapter is set, because the pager has no pages
        // before that.
        setContent(content);
    }

    private void setContent(int content) {
        orderViewpager.setCurrentItem(content);
    }

    @OnClick({R.id.tv_title_return, R.id.btn_complete, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            // Highlights this tab, greys the other, and shows page 0 (status "3").
            case R.id.btn_complete:
                btnComplete.setTextColor(getResources().getColor(R.color.color_ff8803));
                btnCancel.setTextColor(getResources().getColor(R.color.color_666666));
                setContent(0);
                break;
            // Mirror of the complete tab: shows page 1 (status "4").
            case R.id.btn_cancel:
                btnComplete.setTextColor(getResources().getColor(R.color.color_666666));
                btnCancel.setTextColor(getResources().getColor(R.color.color_ff8803));
                setContent(1);
                break;
        }
    }
}
