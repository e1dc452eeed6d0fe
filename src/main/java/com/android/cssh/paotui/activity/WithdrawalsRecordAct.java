/*
 * Shows the user's withdrawal records in a sticky-header list, one page per request, and appends
 * each page to a list that the adapter also holds. initData shows a loading view and fetches the
 * first page. After that only the load-more listener fetches, raising the page number before each
 * request. The callbacks of getData either append rows, show the empty-state view, or roll the
 * page back and show a no-network or empty view. Refresh is disabled and nothing clears listItem,
 * so rows are only added while the screen is open.
 */
package com.android.cssh.paotui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.adapter.WithdrawalsRecordAdapter;
import com.android.cssh.paotui.adapter.WithdrawalsRecordInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.NetworkUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WithdrawalsRecordAct extends BaseActivity {

    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.stickyListHeadersListView)
    StickyListHeadersListView stickyListHeadersListView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.no_order)
    View noOrder;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.iv_tishi_two)
    TextView tvTishiTwo;


    /**
     * The next page to request. It starts at 1 and goes back down only when a page fails to load,
     * because refresh is disabled and nothing resets it.
     */
    private int page = 1;
    /**
     * The adapter gets this list when it is created and again on each refresh. Every page that
     * loads is appended here.
     */
    private List<WithdrawalsRecordInfo> listItem = new ArrayList<>();
    private WithdrawalsRecordAdapter adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_withdrawals_record;
    }


    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this,true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee),null);
        tvTitleTop.setText("提现记录");

        adapter = new WithdrawalsRecordAdapter(this,listItem);
        stickyListHeadersListView.setAdapter(adapter);
        // Load-more fires without a pull gesture. Pull-to-refresh is off, so the page counter is
        // never reset to 1.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and is rolled back only on a failed
                // result, so the next load-more asks for the failed page again.
                page++;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        // dimissView clears this loading view in the success callback and in the online error
        // path.
        showLoadding();
        getData();
    }

    /**
     * Posts the current page number to the withdrawal-list endpoint and parses the reply as a list
     * of WithdrawalsRecordInfo.
     */
    private void getData() {
        HttpParams params = new HttpParams();
        params.put("page",page);
        OkGoUtils<ArrayList<WithdrawalsRecordInfo>> okGoUtils = new OkGoUtils<>();
        okGoUtils.post(NetworkManager.WITHDRAW_USER_INDEX, WithdrawalsRecordInfo.class, params, this, true, false, true, new OkGoUtils.OkGoListener<ArrayList<WithdrawalsRecordInfo>>() {
            @Override
            public void onSuccess(ArrayList<WithdrawalsRecordInfo> data, String msg, int code) {
                dimissView();
                // A non-empty page is appended and the load-more spinner stops. For example, pages
                // 1 and 2 with 10 rows each leave 20 rows in listItem.
                if (null != data && data.size() > 0) {
                    noOrder.setVisibility(View.GONE);
                    refreshLayout.finishLoadmore();
                    listItem.addAll(data);
                    adapter.refresh(listItem);
                } else if (page == 1) {
                    tvTishi.setText("暂无数据");
                    tvTishiTwo.setVisibility(View.GONE);
                    noOrder.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(WithdrawalsRecordAct.this, msg);
                refreshLayout.finishLoadmore();
                // Page 1 is never decremented, so the counter stays at 1 or above. For example, a
                // failed page 3 sets page back to 2, and the next load-more raises it to 3 again.
                if (page > 1) {
                    page--;
                }
                // An offline device gets the no-network view. Any other error shows the
                // empty-state view when no records are listed.
                if (!NetworkUtil.isNetworkAvailable(WithdrawalsRecordAct.this)) {
                    showNoNetwork();
                } else {
                    dimissView();
                    if (listItem.isEmpty()) {
                        noOrder.setVisibility(View.VISIBLE);
                    }
                }

            }

            // Cached replies are ignored, so only network results change the list.
            @Override
            public void onCacheSuccess(ArrayList<WithdrawalsRecordInfo> data, String msg, int code) {

            }
        });
    }


    /**
     * The return view in the title bar closes the screen.
     */
    @OnClick(R.id.tv_title_return)
    public void onClick() {
        finish();
    }
}
