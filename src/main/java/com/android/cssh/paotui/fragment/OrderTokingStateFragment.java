/*
 * Shows a paged, pull-to-refresh list of orders filtered by a status string taken from the
 * fragment arguments, and offers a button to start work when the server asks for it. Refresh sets
 * page to 1 and load-more increments it. Both then call getData, which posts status and page and
 * either replaces or appends to the list the adapter renders. An error with code 2 reveals the
 * open-offer panel, and a successful openOffer hides it again, broadcasts events and reloads page
 * 1. EventBus messages can also trigger a reload or toggle the panel.
 */
package com.android.cssh.paotui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.adapter.OrderTokingStateAdapter;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.model.OrderTokingInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.BufferDialogUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderTokingStateFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_source_area_content)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_order)
    View noOrder;
    @BindView(R.id.ll_open_offer)
    LinearLayout llOpenOffer;
    @BindView(R.id.btn_open_offer)
    TextView btnOpenOffer;

    /**
     * Sent as the status parameter of every list request; it is assigned only in setArguments.
     */
    private String status;


    /**
     * One-based page index that getData sends. Refresh resets it to 1 and load-more increments it
     * before fetching. An empty or failed load-more decrements it again, so at page 3 an empty
     * result drops it back to 2 and the next load-more asks for 3 again.
     */
    private int page=1;
    /**
     * The list the adapter renders: page 1 results replace its contents, later pages are appended
     * to it.
     */
    private List<OrderTokingInfo> list=new ArrayList<>();

    private OrderTokingStateAdapter tokingAdapter;


    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The bundle must be non-null here because getString is called on it directly.
        status=bundle.getString("status");
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_order_toking;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tokingAdapter=new OrderTokingStateAdapter(getActivity(),list);
        recyclerView.setAdapter(tokingAdapter);
        // Lets the layout fire the load-more listener when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        btnOpenOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clickable flag guards against a second tap: it is cleared once the request
                // starts and restored only in openOffer's success or error callback.
                if (btnOpenOffer.isClickable()){
                    openOffer();
                    btnOpenOffer.setClickable(false);
                }
            }
        });
    }

    /**
     * Shows a blocking progress dialog and posts is_work=1. Both callbacks dismiss the dialog and
     * make the button clickable again; without that the dialog would stay up and the button would
     * stay disabled.
     */
    private void openOffer() {
        BufferDialogUtil.showBufferDialog(getActivity(),"正在准备开工");
        HttpParams params=new HttpParams();
        params.put("is_work",1);
        new OkGoUtils<>().post(NetworkManager.OPNE_OFFER_IS, null, params, getActivity(), false, false, false, new OkGoUtils.OkGoListener() {

            @Override
            public void onSuccess(Object data, String msg, int code) {
                ToastUtils.showToast(getActivity(), "您已开工，赶快去接单吧！");
                BufferDialogUtil.dismissBufferDialog();
                btnOpenOffer.setClickable(true);
                llOpenOffer.setVisibility(View.GONE);
                // OPEN_OFFER is also received by this fragment's own subscriber below, which hides
                // the panel again.
                EventBus.getDefault().post(new EventData(EventConstants.SET_MAIN_OFFER_STYLE,"1"));
                EventBus.getDefault().post(new EventData(EventConstants.OPEN_OFFER,""));
                // Resetting to page 1 first makes the reload replace the list rather than append
                // to it.
                page = 1;
                refreshLayout.autoRefresh();
                getData();
            }

            @Override
            public void onError(String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnOpenOffer.setClickable(true);
                ToastUtils.showToast(getActivity(), msg);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }
        });
    }

    /**
     * Reads page again inside the callback to decide whether to end the refresh or the load-more
     * indicator, and whether to replace or append.
     */
    private void getData() {
        HttpParams params=new HttpParams();
        params.put("status",status);
        params.put("page",page);
        new OkGoUtils<ArrayList<OrderTokingInfo>>().post(NetworkManager.ORDER_ORDER_LIST, OrderTokingInfo.class,
                params, getActivity(), true, false, true, new OkGoUtils.OkGoListener<ArrayList<OrderTokingInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<OrderTokingInfo> data, String msg, int code) {
                        dimissView();
                        if (page==1){
                            refreshLayout.finishRefresh(0);
                        }else {
                            refreshLayout.finishLoadmore(0);
                        }
                        // A non-empty page 1 clears the list first and a later page appends. An
                        // empty page 1 empties the list and shows the no-order view. An empty
                        // later page shows an "all loaded" toast and steps page back, so from 4
                        // the next load-more requests 4 again.
                        if (data.size()>0){
                            noOrder.setVisibility(View.GONE);
                            if (page==1) list.clear();
                            list.addAll(data);
                            tokingAdapter.refresh(list);
                        }else {
                            if (page==1){
                                list.clear();
                                tokingAdapter.refresh(list);
                                noOrder.setVisibility(View.VISIBLE);
                            }else {
                                ToastUtils.showToast(getActivity(),"已加载全部内容");
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        ToastUtils.showToast(getActivity(),msg);
                        dimissView();
                        // With no connectivity the network placeholder is shown and the current
                        // rows are kept. With connectivity, a page-1 failure empties the list and
                        // shows the no-order view.
                        if (!NetworkUtil.isNetworkAvailable(getActivity())){
                            showNoNetwork();
                        }else {
                            if (page==1){
                                list.clear();
                                tokingAdapter.refresh(list);
                                noOrder.setVisibility(View.VISIBLE);
                            }
                        }
                        if (page==1){
                            refreshLayout.finishRefresh(0);
                        }else {
                            refreshLayout.finishLoadmore(0);
                            // Undoes the load-more increment so the failed page is requested again
                            // next time.
                            page--;
                        }
                        // Error code 2 shows the open-offer panel and posts main style "0"; every
                        // other code hides the panel and posts "1".
                        if (code == 2) {
                            llOpenOffer.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new EventData(EventConstants.SET_MAIN_OFFER_STYLE,"0"));
                        } else {
                            llOpenOffer.setVisibility(View.GONE);
                            EventBus.getDefault().post(new EventData(EventConstants.SET_MAIN_OFFER_STYLE,"1"));
                        }
                    }

                    @Override
                    public void onCacheSuccess(ArrayList<OrderTokingInfo> data, String msg, int code) {

                    }
                });
    }



    @Override
    public void initData() {
        // The loading view shown here is removed by dimissView in getData's callbacks.
        showLoadding();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending OkHttpUtils requests whose tag is this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Runs on the main thread so it can touch views directly. REFRESH reloads page 1, OPEN_OFFER
     * hides the panel, CLOSE_OFFER shows it, and any other count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData data) {
        if (data.getCount() == EventConstants.REFRESH_ORDER_TOKING_STATE_FRAGMENT) {
            page = 1;
            refreshLayout.autoRefresh();
            getData();
        }else if (data.getCount() == EventConstants.OPEN_OFFER) {
            llOpenOffer.setVisibility(View.GONE);
        }else if (data.getCount() == EventConstants.CLOSE_OFFER) {
            llOpenOffer.setVisibility(View.VISIBLE);
        }
    }
}
