/*
 * Lets the user set a new password after the forgot-password check: initView reads the token_key
 * handed over by ForgetPwdActivity, onClick validates the two entries, and updataPwd posts the
 * token with the new password. The OK button's clickable state acts as a busy flag from the tap
 * until a callback runs.
 */
package com.android.cssh.paotui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

/**
 * 忘记密码设置新密码
 */

public class ForgetPwdTwoActivity extends BaseActivity {
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.et_pwd_one)
    EditText etPwdOne;
    @BindView(R.id.et_pwd_two)
    EditText etPwdTwo;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    /**
     * Result of the verification step, sent as token_key and not checked here.
     */
    private String tokenKey;
    private String pwdOne;
    private String pwdTwo;
    @Override
    public int initContentView() {
        return R.layout.activity_forget_pwd_two;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this,true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee),null);
        tvTitleTop.setText("忘记密码");
        tokenKey=getIntent().getStringExtra("token_key");
    }

    @OnClick({R.id.tv_title_return,R.id.btn_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_ok:
                // Checks run in order: empty new password, empty confirmation, then mismatch,
                // stopping at the first failure with a toast. Values are trimmed, so leading or
                // trailing spaces never become part of the password.
                pwdOne=etPwdOne.getText().toString().trim();
                pwdTwo=etPwdTwo.getText().toString().trim();
                if(TextUtils.isEmpty(pwdOne)){
                    ToastUtils.showToast(this,"请输入新密码");
                    return;
                }
                if(TextUtils.isEmpty(pwdTwo)){
                    ToastUtils.showToast(this,"请输入确认密码");
                    return;
                }
                if(!pwdTwo.equals(pwdOne)){
                    ToastUtils.showToast(this,"两次密码不一致");
                    return;
                }
                // While a request runs the button is not clickable and taps do nothing.
                if(btnOk.isClickable()){
                    BufferDialogUtil.showBufferDialog(this,"请稍后");
                    updataPwd();
                }
                break;
        }

    }

    /**
     * 设置新密码
     */
    private void updataPwd(){
        btnOk.setClickable(false);
        HttpParams params=new HttpParams();
        params.put("token_key",tokenKey);
        // Only pwdOne is sent, which equals pwdTwo after the check in onClick.
        params.put("password",pwdOne);
        new OkGoUtils().post(NetworkManager.USER_FIND_PASSWORD, null, params, this, false, false, false, new OkGoUtils.OkGoListener() {
            @Override
            public void onSuccess(Object o, String msg, int code) {
                ToastUtils.showToast(ForgetPwdTwoActivity.this,msg);
                BufferDialogUtil.dismissBufferDialog();
                btnOk.setClickable(true);
                // Success closes the screen; on failure it stays open with the fields intact for
                // another try.
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(ForgetPwdTwoActivity.this,msg);
                BufferDialogUtil.dismissBufferDialog();
                btnOk.setClickable(true);
            }

            @Override
            public void onCacheSuccess(Object o, String msg, int code) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels HTTP requests tagged with this activity when it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
