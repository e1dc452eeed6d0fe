/*
 * Lists the orders the server returns for status "0", page by page, and handles starting work. The
 * first load needs a location: initData fetches at once when MyApplication.longitude is already
 * set. Otherwise checkPermission asks MainActivity for location permissions, and location() runs a
 * Baidu lookup, stores the result in MyApplication and then calls getData. Pull-to-refresh and the
 * REFRESH_ORDER_TOKING_FRAGMENT event always take this location path, while load-more and the
 * refresh button fetch directly. Error code 2 from getData shows the open-work panel, whose button
 * calls openOffer; success there hides the panel and reloads page 1.
 */
package com.android.cssh.paotui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.adapter.OrderTokingAdapter;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.interfaces.OnLocationListener;
import com.android.cssh.paotui.model.OrderTokingInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.permission.MPermissionListener;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.MyLocationListener;
import com.android.cssh.paotui.util.NetworkUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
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

/**
 * 接单 订单
 */

public class OrderTokingFragment extends BaseFragment {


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
    @BindView(R.id.btn_refresh_order)
    RelativeLayout btnRefresh;

    private OrderTokingAdapter tokingAdapter;
    /**
     * Next page to request; refresh, load-more, the refresh button, openOffer and the bus event
     * all read or change it.
     */
    private int page = 1;
    /**
     * Loaded orders; the same instance is passed to the adapter at creation and on each refresh.
     */
    private List<OrderTokingInfo> list = new ArrayList<>();

    @Override
    public void initView() {
        // The refresh button starts visible; getData's error path, openOffer and the bus events
        // later switch it against the open-work panel.
        btnRefresh.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tokingAdapter = new OrderTokingAdapter(getActivity(), list);
        recyclerView.setAdapter(tokingAdapter);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Pull-to-refresh takes a fresh location before fetching, unlike load-more.
                checkPermission();
            }

        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more fetches directly, without a new location lookup.
                page++;
                getData();
            }
        });
        btnOpenOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clickable stays cleared until openOffer's success or error sets it back, so taps
                // during the request send no second is_work request.
                if (btnOpenOffer.isClickable()) {
                    openOffer();
                    btnOpenOffer.setClickable(false);
                }
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets to page 1 and shows the refresh animation, then fetches without a new
                // location lookup.
                page = 1;
                refreshLayout.autoRefresh();
               getData();
            }
        });
    }

    @Override
    public void initData() {
        showLoadding();
        // A nonzero longitude means an earlier lookup stored a position, so the location step is
        // skipped; 0 counts as no location yet.
        if (MyApplication.longitude != 0)
            getData();
        else
            checkPermission();
    }

    /**
     * Requires the host activity to be MainActivity, which holds the permission list. Permissions
     * granted at once or obtained later start location(); denied ones are requested through
     * getMxPermission. A final failure ends the loading and refresh states, and shows the empty
     * view and refresh button only if no orders are loaded, so earlier results stay visible.
     */
    private void checkPermission() {
        ((MainActivity) getActivity()).addPermission(MPermissionUtils.getPFineLocation());
        ((MainActivity) getActivity()).addPermission(MPermissionUtils.getPAccessCoarseLocation());
        ((MainActivity) getActivity()).checkMxPermission(new MPermissionListener() {
            @Override
            public void onGranted() {
                location();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ((MainActivity) getActivity()).getMxPermission(deniedPermissions);
            }

            @Override
            public void onGetPermissionSuccess() {
                location();
            }

            @Override
            public void onGetPermissionFail(List<String> deniedPermissions) {
                Toast.makeText(getActivity(), "定位权限获取失败", Toast.LENGTH_SHORT).show();
                dimissView();
                refreshLayout.finishRefresh(0);
                if (list.size()==0){
                    noOrder.setVisibility(View.VISIBLE);
                    btnRefresh.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Created by location() when no lookup is running and reused to restart it; onDestroy stops it
     * if one exists.
     */
    private LocationClient mLocationClient = null;
    /**
     * Non-null while a lookup is in progress; set back to null once an address or a server error
     * arrives, so the next location() builds a new client.
     */
    private MyLocationListener myListener = null;

    private void location() {
        // A lookup already under way keeps its client and listener; otherwise both are created for
        // a new one.
        if (myListener == null) {
            mLocationClient = new LocationClient(getActivity());
            myListener = new MyLocationListener(getActivity(), mLocationClient, new OnLocationListener() {
                @Override
                public void onReceive(BDLocation bdLocation) {
                    // On a server error the lookup stops and no data request is sent; only the
                    // prompt, the empty view and the refresh button are shown.
                    if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                        mLocationClient.stop();
                        myListener = null;
                        ToastUtils.showToast(getActivity(), "请开启定位权限");
                        dimissView();
                        refreshLayout.finishRefresh(0);
                        noOrder.setVisibility(View.VISIBLE);
                        btnRefresh.setVisibility(View.VISIBLE);
                    } else if (bdLocation.getAddrStr() != null) {
                        mLocationClient.stop();
                        myListener = null;
                        // Stores city and district joined with no separator, plus the coordinates;
                        // the nonzero longitude lets initData skip the lookup next time.
                        MyApplication.addr = bdLocation.getCity() + bdLocation.getDistrict();
                        MyApplication.latitude = bdLocation.getLatitude();
                        MyApplication.longitude = bdLocation.getLongitude();
                        getData();
                    } else {
                        // No address yet, so the lookup is restarted and waits for the next
                        // result.
                        mLocationClient.start();
                    }
                }
            });
        }
        // Starts the lookup whether the client is new or reused; results arrive in onReceive
        // above.
        mLocationClient.start();
    }

    /**
     * 开工
     */
    private void openOffer() {
        // Sends is_work=1. On success the open panel is hidden, the refresh button shown,
        // SET_MAIN_OFFER_STYLE "1" and OPEN_OFFER posted, and page 1 reloaded.
        BufferDialogUtil.showBufferDialog(getActivity(), "正在准备开工");
        HttpParams params = new HttpParams();
        params.put("is_work", 1);
        // No result class is passed and the response data is not used; only success or failure
        // matters here.
        new OkGoUtils<>().post(NetworkManager.OPNE_OFFER_IS, null, params, getActivity(), false, false, false
                , new OkGoUtils.OkGoListener() {
                    @Override
                    public void onSuccess(Object data, String info, int code) {

                        ToastUtils.showToast(getActivity(), "您已开工，赶快去接单吧！");
                        BufferDialogUtil.dismissBufferDialog();
                        // Re-enables the button that the click handler disabled.
                        btnOpenOffer.setClickable(true);
                        llOpenOffer.setVisibility(View.GONE);
                        btnRefresh.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventData(EventConstants.SET_MAIN_OFFER_STYLE, "1"));
                        EventBus.getDefault().post(new EventData(EventConstants.OPEN_OFFER, ""));
                        page = 1;
                        refreshLayout.autoRefresh();
                        getData();
                    }

                    @Override
                    public void onCacheSuccess(Object data, String info, int code) {

                    }

                    @Override
                    public void onError(String msg, int code) {
                        BufferDialogUtil.dismissBufferDialog();
                        // On failure the button works again and the panel stays as it was.
                        btnOpenOffer.setClickable(true);
                        ToastUtils.showToast(getActivity(), msg);
                    }
                });
    }

    private void getData() {
        HttpParams params = new HttpParams();
        // Always requests status "0", unlike the history list, whose status comes from its
        // arguments.
        params.put("status", "0");
        params.put("page", page);
        new OkGoUtils<ArrayList<OrderTokingInfo>>().post(NetworkManager.ORDER_ORDER_LIST, OrderTokingInfo.class, params,
                getActivity(), true, false, true,new OkGoUtils.OkGoListener<ArrayList<OrderTokingInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<OrderTokingInfo> data, String info, int code) {
                        // Ends the loading view from initData for every response.
                        dimissView();
                        // Page 1 comes from initData, refresh, the button, openOffer or the bus
                        // event; higher pages only from load-more.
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
                            tokingAdapter.refresh(list);
                        } else if (page == 1) {
                            list.clear();
                            tokingAdapter.refresh(list);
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
                        if (page == 1)
                            refreshLayout.finishRefresh(0);
                        else
                            refreshLayout.finishLoadmore(0);
                        // Without a connection only the no-network view is shown and loaded orders
                        // stay; with one, a failed page 1 clears the list and shows the empty
                        // view.
                        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                            showNoNetwork();
                        } else if (page == 1) {
                            list.clear();
                            tokingAdapter.refresh(list);
                            noOrder.setVisibility(View.VISIBLE);
                        }
                        // A failed load-more steps page back, so the next one asks for it again.
                        if (page > 1)
                            page--;
                        // Every error resets the open-work panel. Code 2 (order taking closed)
                        // shows llOpenOffer, hides the refresh button and posts SET_MAIN_OFFER_STYLE
                        // with "0". Any other code, including network failures, hides the panel,
                        // shows refresh and posts SET_MAIN_OFFER_STYLE with "1".
                        if(code==2){//说明接单关闭
                            llOpenOffer.setVisibility(View.VISIBLE);
                            btnRefresh.setVisibility(View.GONE);
                            EventBus.getDefault().post(new EventData(EventConstants.SET_MAIN_OFFER_STYLE,"0"));
                        }else{
                            llOpenOffer.setVisibility(View.GONE);
                            btnRefresh.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new EventData(EventConstants.SET_MAIN_OFFER_STYLE,"1"));
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under this fragment as tag, so their callbacks do not reach
        // views after destroy, and stops a pending location lookup.
        OkHttpUtils.getInstance().cancelTag(this);
        if (mLocationClient != null)
            mLocationClient.stop();
    }

    @Override
    public int initContentView() {
        // Same layout as OrderHistoryFragment; this fragment also uses its open-work panel and
        // refresh button.
        return R.layout.fragment_order_toking;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData data) {
        // REFRESH_ORDER_TOKING_FRAGMENT reloads from page 1 with a new location. OPEN_OFFER and
        // CLOSE_OFFER switch between the open-work panel and the refresh button.
        if (data.getCount() == EventConstants.REFRESH_ORDER_TOKING_FRAGMENT) {
            page = 1;
            refreshLayout.autoRefresh();
            checkPermission();
        }else if(data.getCount()==EventConstants.OPEN_OFFER){//开工
            llOpenOffer.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.VISIBLE);
        } else if (data.getCount()==EventConstants.CLOSE_OFFER){//收工
            llOpenOffer.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.GONE);
        }
    }
}
