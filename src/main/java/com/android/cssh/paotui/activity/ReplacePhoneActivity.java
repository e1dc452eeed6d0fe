/*
 * Runs the first step of changing the account phone number: proving ownership of the current
 * number, which arrives as the "phone" intent extra, by SMS code. Tapping the send button locks
 * it, starts a countdown on it and posts the number to the send-code endpoint, whose response
 * supplies a code_name. Tapping next posts the number, the typed code and that code_name to the
 * check endpoint. On success the activity hands over to ReplacePhoneTwoActivity and closes.
 * onDestroy cancels this activity's pending requests and the countdown.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.model.CodeInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.TimeTaskUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

public class ReplacePhoneActivity extends BaseActivity {


    @BindView(R.id.tv_title_return)
    TextView tvTitleReturn;
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.btn_next)
    TextView btnNext;

    private TimeTaskUtils timeTaskUtils;
    /**
     * Countdown length in seconds, handed to TimeTaskUtils.init on each send.
     */
    private int time = 60;
    /**
     * phone is fixed in initView and code is read on each next tap. codeName is set only by a
     * successful send and is null before one.
     */
    private String phone, code, codeName;

    @Override
    public int initContentView() {
        return R.layout.activity_replace_phone;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("更换手机号码");

        // The extra must hold at least 11 characters or substring(7, 11) throws; for example
        // 12345678901 is shown as 123****8901.
        phone = getIntent().getStringExtra("phone");
        // show the number with its middle digits masked
        tvTishi.setText("验证码将发送到"+phone.substring(0, 3) + "****" + phone.substring(7, 11));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_title_return, R.id.btn_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_code:
                // sendCode clears clickability until the countdown's endTime, so taps during the
                // countdown send nothing.
                if (btnCode.isClickable()) {
                    sendCode();
                }
                break;
            case R.id.btn_next:
                // An empty or all-blank entry only shows a toast; no request is made.
                code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                } else {
                    next();
                }
                break;
        }
    }

    private void sendCode() {
        // Locked before the request so a second tap cannot start another send; only endTime
        // unlocks it.
        btnCode.setClickable(false);
        // One timer is created lazily and reused by later resends and by onDestroy.
        if (timeTaskUtils == null) {
            timeTaskUtils = new TimeTaskUtils(this);
        }
        timeTaskUtils.init(time, new TimeTaskUtils.TimerListener() {
            @Override
            public void nowTime(int s) {
                // Each tick shows the remaining seconds s and greys the button.
                btnCode.setText(s + "秒后重新发送");
                btnCode.setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void endTime() {
                btnCode.setText("重新发送");
                btnCode.setClickable(true);
            }
        });


        HttpParams params = new HttpParams();
        params.put("mobile",phone);
        params.put("type",15);
        new OkGoUtils<CodeInfo>().post(NetworkManager.USER_SENDCODE, CodeInfo.class, params, ReplacePhoneActivity.this, true, false, false, new OkGoUtils.OkGoListener<CodeInfo>() {

            @Override
            public void onSuccess(CodeInfo data, String msg, int code) {
                // Kept for next(), where the check request must echo it along with the typed code.
                codeName = data.getCode_name();
                ToastUtils.showToast(ReplacePhoneActivity.this, msg);
            }

            @Override
            public void onError(String msg, int code) {
                // A failed send stops the countdown.
                timeTaskUtils.cancelTime();
                ToastUtils.showToast(ReplacePhoneActivity.this, msg);
            }

            @Override
            public void onCacheSuccess(CodeInfo data, String msg, int code) {

            }
        });

    }

    private void next() {
        // Locked while the check request is in flight; both callbacks unlock it.
        btnNext.setClickable(false);
        HttpParams params = new HttpParams();
        params.put("mobile",phone);
        params.put("code",code);
        params.put("code_name",codeName);

        new OkGoUtils<>().post(NetworkManager.CHECK_FIND_MOBILE, null, params, ReplacePhoneActivity.this, false, false, false, new OkGoUtils.OkGoListener() {

            @Override
            public void onSuccess(Object data, String msg, int code) {
                btnNext.setClickable(true);
                BufferDialogUtil.dismissBufferDialog();
                // Finishing after starting step two keeps the back button from returning to this
                // screen.
                Intent intent=new Intent(ReplacePhoneActivity.this,ReplacePhoneTwoActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnNext.setClickable(true);
                ToastUtils.showToast(ReplacePhoneActivity.this, msg);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }
        });
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity and stops any running countdown.
        OkHttpUtils.getInstance().cancelTag(this);
        if (timeTaskUtils != null) {
            timeTaskUtils.cancelTime();
        }
    }


}
