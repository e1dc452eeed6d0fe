/*
 * Paged list of system messages for the type given in the fragment's arguments. Pull-to-refresh
 * resets to page 1 and load-more advances the page, and both call getData. Its callback replaces
 * the list on page 1 and appends on later pages, and shows an empty view when page 1 has no items.
 * When a later page is empty or fails, the page number steps back. A matching EventBus event
 * reloads from page 1.
 */
package com.android.cssh.paotui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.adapter.MessageAdapter;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.model.MessageInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.NetworkUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {
    private MessageAdapter messageAdapter;
    /**
     * This is a 1-based page number. The response handler reads it when the response arrives to
     * choose between replacing and appending.
     */
    private int page = 1;
    /**
     * The same list object is given to the adapter and passed back through refresh after each
     * change.
     */
    private List<MessageInfo> list = new ArrayList<>();
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_open_offer)
    LinearLayout llOpenOffer;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_source_area_content)
    SmartRefreshLayout refreshLayout;
    /**
     * Read in setArguments, and 1 when the key is missing. It is sent as the type parameter and
     * also handed to the adapter.
     */
    private int status;

    @Override
    public int initContentView() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(getActivity(), list, status);
        recycler.setAdapter(messageAdapter);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        showLoadding();
        getData();
    }

    private void getData() {
        HttpParams params = new HttpParams();
        params.put("type", status);
        params.put("page", page);
        OkGoUtils<ArrayList<MessageInfo>> okGoUtils = new OkGoUtils<>();
        okGoUtils.post(NetworkManager.GET_SYSTEM_MESSAGE_LIST, MessageInfo.class, params, getActivity(), true, false, true, new OkGoUtils.OkGoListener<ArrayList<MessageInfo>>() {
            @Override
            public void onSuccess(ArrayList<MessageInfo> listMessage, String msg, int code) {
                dimissView();
                // Only the indicator matching the request kind is finished: refresh for page 1,
                // load-more otherwise.
                if (1 == page) {
                    refreshLayout.finishRefresh(0);
                } else {
                    refreshLayout.finishLoadmore(0);
                }
                // For example, if page 3 comes back empty, a toast says everything is loaded and
                // page drops to 2, so the next load-more asks for page 3 again.
                if (listMessage.size() > 0) {
                    llOpenOffer.setVisibility(View.GONE);
                    if (1 == page) {
                        list.clear();
                    }
                    list.addAll(listMessage);
                    messageAdapter.refresh(list);
                } else {
                    if (1 == page) {
                        list.clear();
                        messageAdapter.refresh(list);
                        llOpenOffer.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(getActivity(), "已加载全部内容");
                        page--;
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(getActivity(), msg);
                dimissView();
                if (1 == page) {
                    refreshLayout.finishRefresh(0);
                    // The no-network view appears only for a page-1 failure without connectivity;
                    // any other page-1 error just shows a toast.
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        showNoNetwork();
                    }
                } else {
                    refreshLayout.finishLoadmore(0);
                    // Undoes the increment from onLoadmore, so the failed page is requested again
                    // next time.
                    page--;
                }
            }

            @Override
            public void onCacheSuccess(ArrayList<MessageInfo> data, String msg, int code) {

            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        status = args.getInt("status", 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData eventData) {
        // The event's count carries the event code, and every other code is ignored.
        switch (eventData.getCount()) {
            case EventConstants.REFRESH_ORDER_TOKING_STATE_FRAGMENT:
                page = 1;
                refreshLayout.autoRefresh();
                getData();
                break;
        }
    }
}
