/*
 * Runs the second step of changing the phone number: the user types a new number, asks for an SMS
 * code sent to it and submits both. The send path matches the first step's: the button locks, a
 * 60-second countdown runs on it and the send-code response supplies a code_name. Submitting posts
 * the field's number, the typed code and that code_name to the change-mobile endpoint, shows the
 * server message and closes on success. A text watcher recolours the send button as the number
 * field empties or fills, and onDestroy cancels pending requests and the countdown.
 */
package com.android.cssh.paotui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class ReplacePhoneTwoActivity extends BaseActivity {


    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.btn_next)
    TextView btnNext;

    private TimeTaskUtils timeTaskUtils;
    /**
     * Countdown length in seconds for each send.
     */
    private int time = 60;
    /**
     * phone and code are re-read from the fields on taps. codeName is set only by a successful
     * send and is null before one.
     */
    private String phone, code, codeName;
    private String oldPhone;

    @Override
    public int initContentView() {
        return R.layout.activity_replace_phone_two;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("更换手机号码");

        // Only the colour changes here; whether a send can happen is decided by the empty check in
        // onClick and the clickable flag.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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

    @OnClick({R.id.tv_title_return, R.id.btn_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_code:
                // The number is trimmed; a blank field stops with a toast before any lock or
                // request.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请输入手机号");
                } else {
                    if (btnCode.isClickable()) {
                        sendCode();
                    }
                }
                break;
            case R.id.btn_next:
                code = etCode.getText().toString().trim();
                // Read again at submit, so the posted mobile is the field's current text, which
                // need not be the number the code was sent to.
                phone = etPhone.getText().toString().trim();
                // Checks run in order, number first and then code, so only one toast shows per
                // tap.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                } else {
                    // updateBind clears clickability until its request answers, so taps in between
                    // are ignored.
                    if(btnNext.isClickable()){
                        updateBind();
                    }
                }
                break;
        }
    }

    private void updateBind() {
        // Both callbacks below unlock the button again.
        btnNext.setClickable(false);
        HttpParams params=new HttpParams();
        params.put("mobile",phone);
        params.put("code",code);
        params.put("code_name",codeName);
        new OkGoUtils<>().post(NetworkManager.CHANGE_MOBILE, null, params, ReplacePhoneTwoActivity.this, false, false, false, new OkGoUtils.OkGoListener() {

            @Override
            public void onSuccess(Object data, String msg, int code) {
                btnNext.setClickable(true);
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(ReplacePhoneTwoActivity.this,msg);
                // Success closes the screen after the toast; the previous step has already
                // finished itself.
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                btnNext.setClickable(true);
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(ReplacePhoneTwoActivity.this, msg);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }
        });
    }

    private void sendCode() {
        // Locked before the request; only the countdown's endTime unlocks it, and each tick greys
        // the button whatever colour the watcher set.
        btnCode.setClickable(false);
        // Created lazily once and reused by resends and onDestroy.
        if (timeTaskUtils == null) {
            timeTaskUtils = new TimeTaskUtils(this);
        }
        timeTaskUtils.init(time, new TimeTaskUtils.TimerListener() {
            @Override
            public void nowTime(int s) {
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
        params.put("type", 15);
        new OkGoUtils<CodeInfo>().post(NetworkManager.USER_SENDCODE, CodeInfo.class, params, ReplacePhoneTwoActivity.this, true, false, false, new OkGoUtils.OkGoListener<CodeInfo>() {

            @Override
            public void onSuccess(CodeInfo data, String msg, int code) {
                // Saved for updateBind, which must send it back with the code.
                codeName = data.getCode_name();
                ToastUtils.showToast(ReplacePhoneTwoActivity.this, msg);
            }

            @Override
            public void onError(String msg, int code) {
                // A failed send stops the countdown.
                timeTaskUtils.cancelTime();
                ToastUtils.showToast(ReplacePhoneTwoActivity.this, msg);
            }

            @Override
            public void onCacheSuccess(CodeInfo data, String msg, int code) {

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
