/*
 * Lets the user withdraw an amount, or first link a WeChat account when no bound key was passed
 * in. initView reads the "key" and "type" extras and picks the title and panel. It also limits the
 * amount field to a decimal number with at most two places. Binding runs a WeChat authorization
 * through ShareSDK and then posts the account details to the server. Withdrawing posts the amount
 * with a pay type that depends on type. The withdraw button is made unclickable while a request is
 * pending and clickable again when the reply arrives.
 */
package com.android.cssh.paotui.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.model.HttpParams;

import java.util.HashMap;

public class WxWithdrawalsAct extends BaseActivity {

    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.ll_no_bind)
    LinearLayout llNoBind;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_withdrawals)
    TextView btnWithdrawals;
    @BindView(R.id.ll_wx_withdrawals)
    LinearLayout llWxWithdrawals;

    /**
     * Non-empty when an account is already bound. Empty or absent switches the screen to the bind
     * panel.
     */
    private String wxKey;
    /**
     * 1 picks a WeChat withdrawal and 2 an Alipay one, and 3 makes a successful bind close the
     * screen. It defaults to 1 when the extra is missing.
     */
    private int type;
    /**
     * The trimmed amount text, read on the withdraw click and sent as cash by withdrawals.
     */
    private String money;

    @Override
    public int initContentView() {
        return R.layout.activity_wx_withdrawals;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this,true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee),null);
        wxKey = getIntent().getStringExtra("key");
        type = getIntent().getIntExtra("type", 1);

        if (type == 1){
            tvTitleTop.setText("微信提现");
        } else if (type == 2){
            tvTitleTop.setText("支付宝提现");

        }
        // An empty key overrides the title set above, so even type 2 shows the bind title and
        // panel.
        if (TextUtils.isEmpty(wxKey)) {
            tvTitleTop.setText("绑定微信");
            llNoBind.setVisibility(View.VISIBLE);
            llWxWithdrawals.setVisibility(View.GONE);
        } else {
            llNoBind.setVisibility(View.GONE);
            llWxWithdrawals.setVisibility(View.VISIBLE);
        }

        // Brings up a numeric keyboard that also allows a decimal point.
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A point typed into an empty field becomes "0.", so the amount never starts with
                // a bare point.
                if(source.equals(".") && dest.toString().length() == 0){
                    return "0.";
                 }
                // Caps the amount at two decimals. In "12.34" the part from the point is ".34",
                // which has length 3, so any further input after the point is rejected.
                if(dest.toString().contains(".")){
                    int index = dest.toString().indexOf(".");
                    String s = dest.toString().substring(index);
                    // The dstart check blocks only edits after the point. Typing before it in
                    // "12.34" is still accepted.
                    if(s.length() == 3 && dstart > index){
                        return "";
                    }
                }
                // Returning null keeps the typed text unchanged.
                return null;
            }
        }});

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_title_return, R.id.btn_bind, R.id.btn_withdrawals})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_bind:
                getPlatform(Wechat.NAME);
                break;
            case R.id.btn_withdrawals:
                money = etMoney.getText().toString().trim();
                // Only an empty amount is rejected here, and the value itself is not checked.
                if (TextUtils.isEmpty(money)){
                    ToastUtils.showToast(this, "请输入提现金额");
                    return;
                }
                // The clickable flag works as an in-flight guard: a tap while a request is pending
                // sends nothing. Both callbacks of withdrawals restore the flag.
                if (btnWithdrawals.isClickable()) {
                    withdrawals();
                    btnWithdrawals.setClickable(false);
                }
                break;
        }
    }

    /**
     * Authorizes with the named platform and hands its stored account data to bindWx. The buffer
     * dialog stays up through authorization and binding, and every exit path dismisses it.
     */
    private void getPlatform(String name) {
        BufferDialogUtil.showBufferDialog(this, "正在绑定");
        Platform plat = ShareSDK.getPlatform(name);
        plat.SSOSetting(false);  //设置false表示使用SSO授权方式
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int i, Throwable throwable) {
                BufferDialogUtil.dismissBufferDialog();
            }

            public void onComplete(Platform plat, int i, HashMap<String, Object> hashMap) {
                if (plat != null && plat.getDb() != null) {
                    bindWx(plat.getDb());
                } else {
                    BufferDialogUtil.dismissBufferDialog();
                }
            }

            public void onCancel(Platform platform, int i) {
                BufferDialogUtil.dismissBufferDialog();
            }
        });
        // Starts the authorization and user-info fetch, and the result arrives in the listener
        // above.
        plat.showUser(null);

    }

    /**
     * Sends the open id, nickname, unionid, gender and avatar from the platform data to the bind
     * endpoint.
     */
    private void bindWx(PlatformDb db) {
        String openId = db.getUserId();
        String userName = db.getUserName();
        String userIcon = db.getUserIcon();
        String unionid = db.get("unionid");
        HttpParams params = new HttpParams();
        params.put("open_id", openId);
        params.put("nickname", userName);
        params.put("unionid", unionid);
        // Gender "m" maps to 1 and any other value to 2. A missing gender also sends 1, but as the
        // string "1" rather than an int.
        if (TextUtils.isEmpty(db.getUserGender())) {
            params.put("sex", "1");
        } else {
            if (db.getUserGender().equals("m")) {
                params.put("sex", 1);
            } else {
                params.put("sex", 2);
            }
        }
        params.put("tx_pic", userIcon);
        OkGoUtils<Object> okGoUtils = new OkGoUtils<>();
        okGoUtils.post(NetworkManager.BIND_USER_OPENID, null, params, this, false, false, false, new OkGoUtils.OkGoListener<Object>() {
            @Override
            public void onSuccess(Object data, String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(WxWithdrawalsAct.this, msg);
                // Type 3 closes the screen after binding. Other types switch to the withdrawal
                // panel titled as a WeChat withdrawal.
                if (type == 3){
                    finish();
                }else {
                    llNoBind.setVisibility(View.GONE);
                    tvTitleTop.setText("微信提现");
                    llWxWithdrawals.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(WxWithdrawalsAct.this, msg);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }
        });
    }

    private void withdrawals() {

        BufferDialogUtil.showBufferDialog(this, "请稍后");
        HttpParams params = new HttpParams();
        params.put("cash", money);
        // Type 1 sends pay_type "3" and type 2 sends "1". Any other type sends no pay_type.
        if (type == 1){
            params.put("pay_type", "3");
        }else if (type ==2){
            params.put("pay_type", "1");
        }
        OkGoUtils<Object> okGoUtils = new OkGoUtils<>();
        okGoUtils.post(NetworkManager.withdraw_applycash, null, params, this, false, false, false, new OkGoUtils.OkGoListener<Object>() {
            @Override
            public void onSuccess(Object data, String msg, int code) {
                // On success the button is re-enabled and the screen closes. On error it is
                // re-enabled and the screen stays open so the user can retry.
                BufferDialogUtil.dismissBufferDialog();
                btnWithdrawals.setClickable(true);
                ToastUtils.showToast(WxWithdrawalsAct.this, msg);
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnWithdrawals.setClickable(true);
                ToastUtils.showToast(WxWithdrawalsAct.this, msg);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {


            }
        });
    }
}
