/*
 * Shows one message's detail. It reads an id and a type from the intent, posts both to
 * GET_MSG_INFO, and fills the title, date line and HTML body from the reply. getDetail depends on
 * initView having set type before initData reads id and calls it.
 */
package com.android.cssh.paotui.activity;

import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.model.SystemMessageDetail;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.model.HttpParams;

public class SystemNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.dateline)
    TextView mDateline;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.scrollView1)
    ScrollView mScrollView;
    @BindView(R.id.tv_title_top)
    TextView topTitle;
    private String id;
    private int type;

    @Override
    public void initView() {
        //沉浸式状态栏
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        topTitle.setText("消息详情");
        // Defaults to 1 when the intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initData() {
        // Sent as is, even when the extra is missing and this is null.
        id = getIntent().getStringExtra("id");
        getDetail();
    }

    public void getDetail() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("type", type);
        // The reply is parsed into SystemMessageDetail. onCacheSuccess is left empty, so only a
        // network reply updates the views.
        new OkGoUtils<SystemMessageDetail>().post(NetworkManager.GET_MSG_INFO, SystemMessageDetail.class, params, this, true, false, false, new OkGoUtils.OkGoListener<SystemMessageDetail>() {
            @Override
            public void onSuccess(SystemMessageDetail data, String message, int code) {
                mTitle.setText(data.getTitle());
                mDateline.setText(data.getDateline());
                // The content is HTML, and Html.fromHtml turns its tags into styled text instead
                // of showing them raw.
                mContent.setText(Html.fromHtml(data.getContent()));
            }

            @Override
            public void onCacheSuccess(SystemMessageDetail data, String message, int code) {

            }

            @Override
            public void onError(String errorMessage, int code) {
                // On error the fields keep whatever text the layout gave them; only a toast is
                // shown.
                ToastUtils.showToast(SystemNoticeDetailActivity.this, errorMessage);
            }
        });
    }

    @OnClick(R.id.tv_title_return)
    public void onClick() {
        // The title bar's back arrow simply closes the screen.
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.system_notice_detail;
    }
}
