/*
 * Registers an account with phone, SMS code and password. sendCode disables the code button, runs
 * a 60-second countdown on it and requests a code; the code_name in the reply is stored and later
 * sent by register along with the form values. Both buttons use their clickable flag to skip taps
 * while their work is pending. onDestroy stops the timer and cancels the tagged requests.
 */
package com.android.cssh.paotui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 注册账号
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitleTop;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private TextView btnCode;
    private TextView btnRegister;
    /**
     * Countdown length in seconds, passed to TimeTaskUtils for each code request.
     */
    private int time = 60;
    private TimeTaskUtils timeTaskUtils;
    /**
     * onClick copies the inputs into these fields before each request. codeName is set only by a
     * successful code request.
     */
    private String phone, code, pwd, codeName;

    @Override
    public int initContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop = findViewById(R.id.tv_title_top);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        btnCode = findViewById(R.id.btn_code);
        btnRegister = findViewById(R.id.btn_register);
        tvTitleTop.setText("注册");
        findViewById(R.id.tv_title_return).setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This changes only the colour of the code button; whether it can be tapped
                // depends on its clickable flag.
                if (s.length() > 0) {
                    btnCode.setTextColor(getResources().getColor(R.color.color_4192ee));
                } else {
                    btnCode.setTextColor(getResources().getColor(R.color.color_b6d8ff));
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_code:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请输入手机号");
                    return;
                }
                // During a countdown the button is not clickable, so taps are ignored until
                // endTime enables it again.
                if (btnCode.isClickable()) {
                    sendCode();
                }
                break;
            case R.id.btn_register:
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(this, "请输入密码");
                } else if (btnRegister.isClickable()) {
                    register();
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Disabled before the timer and the request start; only endTime turns it back on.
        btnCode.setClickable(false);
        // One TimeTaskUtils is created lazily and reused for later sends.
        if (timeTaskUtils == null) {
            timeTaskUtils = new TimeTaskUtils(this);
        }
        // nowTime runs on each tick and shows the seconds left in grey; endTime restores the
        // button for a new send.
        timeTaskUtils.init(time, new TimeTaskUtils.TimerListener() {
            @Override
            public void nowTime(int seconds) {
                btnCode.setText(seconds + "秒后重新发送");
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
        //注册
        params.put("type", 14);
        new OkGoUtils<CodeInfo>().post(NetworkManager.USER_SENDCODE, CodeInfo.class, params, this, true, false, false, new OkGoUtils.OkGoListener<CodeInfo>() {
            @Override
            public void onSuccess(CodeInfo codeInfo, String msg, int code) {
                codeName = codeInfo.getCode_name();
                ToastUtils.showToast(RegisterActivity.this, msg);
            }

            @Override
            public void onError(String msg, int code) {
                // Stops the countdown when the code request fails.
                timeTaskUtils.cancelTime();
                ToastUtils.showToast(RegisterActivity.this, msg);
            }

            @Override
            public void onCacheSuccess(CodeInfo codeInfo, String msg, int code) {

            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Prevents a second registration request while this one is pending; both callbacks turn it
        // back on.
        btnRegister.setClickable(false);
        BufferDialogUtil.showBufferDialog(this, "正在注册");
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("code", code);
        // Sends the code_name from the last successful code request, or null if none has
        // succeeded.
        params.put("code_name", codeName);
        params.put("password", pwd);
        new OkGoUtils<Object>().post(NetworkManager.USER_REGISTER, null, params, this, false, false, false, new OkGoUtils.OkGoListener<Object>() {
            @Override
            public void onSuccess(Object data, String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnRegister.setClickable(true);
                ToastUtils.showToast(RegisterActivity.this, TextUtils.isEmpty(msg) ? "注册成功" : msg);
                //回到登录页
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnRegister.setClickable(true);
                ToastUtils.showToast(RegisterActivity.this, msg);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if a code was requested at least once.
        if (timeTaskUtils != null) {
            timeTaskUtils.cancelTime();
        }
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
