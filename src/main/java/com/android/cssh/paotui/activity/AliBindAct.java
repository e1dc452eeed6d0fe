/*
 * Screen that binds a payment account (the zfb_account field) to the user after SMS verification.
 * On start it shows the loading overlay and fetches the profile to fill in the mobile number. The
 * send-code button posts that number, runs a 60-second countdown and stores the returned
 * code_name. The confirm button checks the inputs and posts account, name, code and code_name
 * together. The fields phone and codeName carry data between the three requests, and codeName only
 * gets a value once a code request succeeds.
 */
package com.android.cssh.paotui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.model.CodeInfo;
import com.android.cssh.paotui.model.UserInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.NetworkUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.TimeTaskUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.model.HttpParams;

public class AliBindAct extends BaseActivity {


    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_ali_number)
    EditText etAliNumber;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    /**
     * Countdown length in seconds, passed to TimeTaskUtils on each code request.
     */
    private int time = 60;
    private TimeTaskUtils timeTaskUtils;
    /**
     * phone comes from the profile request and codeName from the code request; the other three are
     * read from the inputs when confirm is tapped.
     */
    private String phone, code, aliNumber, name, codeName;

    @Override
    public int initContentView() {
        return R.layout.activity_ali_bind;
    }

    @Override
    public void initView() {
        //自定义状态栏填充控件
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("绑定支付宝");
        btnCode.setTextColor(getResources().getColor(R.color.color_4192ee));
    }

    @Override
    public void initData() {
        // The overlay stays up until the profile request succeeds, or fails while the network is
        // available. With no network it switches to the retry view, whose button calls initData
        // again.
        showLoadding();
        getUserInfo();
    }

    private void getUserInfo() {
        String url = NetworkManager.USER_INFO;
        HttpParams params = new HttpParams();
        OkGoUtils<UserInfo> okGoUtils = new OkGoUtils<>();
        okGoUtils.post(url, UserInfo.class, params, this, true, false, false, new OkGoUtils.OkGoListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String msg, int code) {
                dimissView();
                // getCode sends this profile number, not anything the user types into etPhone.
                phone = data.getMobile();
                etPhone.setText(phone);
            }

            @Override
            public void onCacheSuccess(UserInfo data, String msg, int code) {

            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(AliBindAct.this, msg);
                if (!NetworkUtil.isNetworkAvailable(AliBindAct.this)) {
                    showNoNetwork();
                } else {
                    dimissView();
                }
            }
        });

    }

    @OnClick({R.id.tv_title_return, R.id.btn_code, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_code:
                // Clickability doubles as a busy flag: getCode turns it off and only the
                // countdown's end turns it back on, so taps during a countdown are ignored.
                if (btnCode.isClickable())
                    getCode();
                break;
            case R.id.btn_ok:
                code = etCode.getText().toString().trim();
                aliNumber = etAliNumber.getText().toString().trim();
                name = etName.getText().toString().trim();
                // Checks run in the order code, account, name, and only the first empty one is
                // reported; with all three empty, only the code prompt shows.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                } else if (TextUtils.isEmpty(aliNumber)) {
                    ToastUtils.showToast(this, "请输入您的支付宝账号");
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(this, "请输入您的姓名");
                } else {
                    // btnOk is unclickable while a bind request is in flight, which blocks a
                    // second submission.
                    if (btnOk.isClickable())
                        bindAli();
                }
                break;
        }
    }

    private void bindAli() {
        BufferDialogUtil.showBufferDialog(this, "请稍后");
        // Both onSuccess and onError re-enable the button, so it does not stay locked after a
        // reply.
        btnOk.setClickable(false);
        String url = NetworkManager.CHANGE_ZFB_ACCOUNT;
        HttpParams params = new HttpParams();
        params.put("zfb_account", aliNumber);
        params.put("user_name", name);
        params.put("code", code);
        // Null unless a code request has succeeded earlier on this screen.
        params.put("code_name", codeName);
        OkGoUtils okGoUtils = new OkGoUtils();
        okGoUtils.post(url, null, params, this, false, false, false, new OkGoUtils.OkGoListener() {
            @Override
            public void onSuccess(Object data, String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnOk.setClickable(true);
                ToastUtils.showToast(AliBindAct.this, "申请绑定支付宝成功");
                finish();
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }

            @Override
            public void onError(String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnOk.setClickable(true);
                ToastUtils.showToast(AliBindAct.this, msg);
            }
        });
    }

    private void getCode() {
        btnCode.setClickable(false);
        String url = NetworkManager.USER_SENDCODE;
        if (timeTaskUtils == null)
            timeTaskUtils = new TimeTaskUtils(this);
        // The countdown starts before the request is sent, so it runs while the request is still
        // pending.
        timeTaskUtils.init(time, new TimeTaskUtils.TimerListener() {
            @Override
            public void nowTime(int i) {
                btnCode.setText(i + "秒后重新发送");
                btnCode.setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void endTime() {
                btnCode.setText("重新发送");
                btnCode.setClickable(true);
            }
        });
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("type", 15);
        OkGoUtils<CodeInfo> okGoUtils = new OkGoUtils<>();
        okGoUtils.post(url, CodeInfo.class, params, this, true, false, false, new OkGoUtils.OkGoListener<CodeInfo>() {
            @Override
            public void onSuccess(CodeInfo data, String msg, int code) {
                codeName = data.getCode_name();
                ToastUtils.showToast(AliBindAct.this, msg);
            }

            @Override
            public void onCacheSuccess(CodeInfo data, String msg, int code) {

            }

            @Override
            public void onError(String msg, int code) {
                // A failed send stops the countdown.
                timeTaskUtils.cancelTime();
                ToastUtils.showToast(AliBindAct.this, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown when the screen goes away.
        if (timeTaskUtils != null) {
            timeTaskUtils.cancelTime();
        }
    }
}
