/*
 * Shows the wallet balance and routes to the withdrawal, account-binding and record screens. Each
 * onResume asks for the balance again. That reply also fills openId and zfbAccount, which the
 * withdraw buttons read. openId stays null until the first reply succeeds; after that, both
 * strings are non-null and are empty when the server sent nothing.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.model.AccountInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

/**
 * 我的钱包：余额，微信/支付宝提现，提现记录
 */
public class MyWalletActvity extends BaseActivity implements View.OnClickListener {

    private TextView tvBalance;
    //余额接口返回的微信 open_id 和支付宝账号，null 表示还没取到
    private String openId;
    private String zfbAccount;

    @Override
    public int initContentView() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        TextView tvTitleTop = findViewById(R.id.tv_title_top);
        tvTitleTop.setText("我的钱包");
        tvBalance = findViewById(R.id.tv_balance);
        findViewById(R.id.tv_title_return).setOnClickListener(this);
        findViewById(R.id.btn_wx_withdrawals).setOnClickListener(this);
        findViewById(R.id.btn_ali_withdrawals).setOnClickListener(this);
        findViewById(R.id.btn_withdrawals_record).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //提现、绑定后余额和账号会变，每次回到本页都重新获取
        getBalance();
    }

    private void getBalance() {
        new OkGoUtils<AccountInfo>().post(NetworkManager.withdraw_balance, AccountInfo.class, new HttpParams(), this, true, false, false, new OkGoUtils.OkGoListener<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo info, String msg, int code) {
                // A missing remainder shows as "0.00" rather than blank.
                tvBalance.setText(info.getRemainder() == null ? "0.00" : info.getRemainder());
                // null is turned into "" so that onClick can tell "not loaded yet" (null) apart
                // from "loaded but not bound" (empty).
                openId = info.getOpen_id() == null ? "" : info.getOpen_id();
                zfbAccount = info.getZfb_account() == null ? "" : info.getZfb_account();
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(MyWalletActvity.this, msg);
            }

            @Override
            public void onCacheSuccess(AccountInfo info, String msg, int code) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                return;
            case R.id.btn_wx_withdrawals:
            case R.id.btn_ali_withdrawals:
                // Checking only openId is enough, because onSuccess sets both fields together. The
                // tap starts another fetch instead of opening a screen with missing data.
                if (openId == null) {
                    ToastUtils.showToast(this, "正在获取账户信息，请稍后");
                    getBalance();
                    return;
                }
                // A WeChat tap always opens WxWithdrawalsAct with type 1 and the open id, even an
                // empty one. An Alipay tap with an empty account opens AliBindAct; otherwise it
                // opens WxWithdrawalsAct with type 2 and the account as key.
                if (view.getId() == R.id.btn_wx_withdrawals) {
                    //没绑定微信时 WxWithdrawalsAct 先显示绑定
                    intent.setClass(this, WxWithdrawalsAct.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("key", openId);
                } else if (TextUtils.isEmpty(zfbAccount)) {
                    intent.setClass(this, AliBindAct.class);
                } else {
                    intent.setClass(this, WxWithdrawalsAct.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("key", zfbAccount);
                }
                break;
            case R.id.btn_withdrawals_record:
                intent.setClass(this, WithdrawalsRecordAct.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the balance request if the page closes before it answers.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
