/*
 * Shows a paged list of past orders for the status given in the fragment's arguments, inside a
 * pull-to-refresh layout. setArguments stores the status, initView wires the refresh and load-more
 * gestures, and initData shows the loading view and fetches page 1. Each fetch goes through
 * getData, which posts status and page; its callbacks rebuild or extend the shared list, toggle
 * the empty view and end whichever gesture is running. Refresh and the bus event reset page to 1,
 * load-more raises it, and an empty or failed later page lowers it again.
 */
package com.android.cssh.paotui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.adapter.OrderHistoryAdapter;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.model.OrderTokingInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.NetworkUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史订单
 */

public class OrderHistoryFragment extends BaseFragment {


    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_source_area_content)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_order)
    View noOrder;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.iv_tishi_two)
    TextView tvTishiTwo;


    private OrderHistoryAdapter historyAdapter;
    /**
     * Page number sent with the next request; at 1 a response replaces the list instead of
     * extending it.
     */
    private int page = 1;
    /**
     * Holds every loaded order; the same instance is handed to the adapter at creation and on each
     * refresh.
     */
    private List<OrderTokingInfo> list = new ArrayList<>();

    /**
     * Order status sent with every request, taken from the arguments; stays null if the bundle has
     * no "status" key.
     */
    private String status;
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The bundle must not be null here, since getString is called on it directly.
        status = bundle.getString("status");
    }

    @Override
    public void initView() {
        // The layout is shared with the order-taking screen, so the hint is reworded for history
        // and its second hint line is hidden.
        tvTishi.setText("你还没有订单记录");
        tvTishiTwo.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyAdapter = new OrderHistoryAdapter(getActivity(), list);
        recyclerView.setAdapter(historyAdapter);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 so that onSuccess clears the list before
                // adding.
                page = 1;
               getData();
            }

        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Page is raised before the request, so from page 2 a load-more asks for page 3;
                // the callbacks lower it again on an empty or failed result.
                page++;
              getData();
            }
        });
    }
    private void getData() {
        HttpParams params = new HttpParams();
        params.put("status", status);
        params.put("page", page);
        new OkGoUtils<ArrayList<OrderTokingInfo>>().post(NetworkManager.ORDER_ORDER_LIST, OrderTokingInfo.class, params,
                getActivity(), true, false,true, new OkGoUtils.OkGoListener<ArrayList<OrderTokingInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<OrderTokingInfo> data, String info, int code) {
                        // Ends the loading view started in initData; it is called for every
                        // response.
                        dimissView();
                        // The page tells which gesture to end: page 1 comes from initData, refresh
                        // or the bus event, higher pages only from load-more.
                        if (page == 1)
                            refreshLayout.finishRefresh(0);
                        else
                            refreshLayout.finishLoadmore(0);
                        // A non-empty page 1 replaces the list and later pages append. An empty
                        // page 1 shows the empty view. An empty later page shows the "all loaded"
                        // toast and steps page back, so the next load-more asks for it again.
                        if (data.size() > 0) {
                            noOrder.setVisibility(View.GONE);
                            if (page == 1)
                                list.clear();
                            list.addAll(data);
                            historyAdapter.refresh(list);
                        } else if (page == 1) {
                            list.clear();
                            historyAdapter.refresh(list);
                            noOrder.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showToast(getActivity(), "已加载全部内容");
                            page--;
                        }
                    }

                    @Override
                    public void onCacheSuccess(ArrayList<OrderTokingInfo> data, String info, int code) {

                    }

                    @Override
                    public void onError(String msg, int code) {
                        ToastUtils.showToast(getActivity(), msg);
                        dimissView();
                        // Without a connection the no-network view is shown and the current list
                        // stays; with one, a failed page 1 empties the list and shows the empty
                        // view.
                        if (!NetworkUtil.isNetworkAvailable(getActivity())){
                            showNoNetwork();
                        }else if (page==1){
                            list.clear();
                            historyAdapter.refresh(list);
                            noOrder.setVisibility(View.VISIBLE);
                        }
                        // A failed load-more lowers page again, so if page 3 fails the next
                        // load-more asks for page 3 once more.
                        if (page==1){
                            refreshLayout.finishRefresh(0);
                        }else{
                            refreshLayout.finishLoadmore(0);
                            page--;
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Shows the loading view before the first fetch of page 1.
        showLoadding();
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public int initContentView() {
        // Same layout as OrderTokingFragment; initView adapts its hint texts.
        return R.layout.fragment_order_toking;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData data) {
        // Only REFRESH_ORDER_TOKING_STATE_FRAGMENT is handled; it reloads page 1 without the
        // refresh animation, and other events are ignored.
        if (data.getCount() == EventConstants.REFRESH_ORDER_TOKING_STATE_FRAGMENT) {
            page = 1;
            getData();
        }
    }

}
