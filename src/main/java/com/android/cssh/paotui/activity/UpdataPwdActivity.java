/*
 * A change-password form. Tapping OK checks the three fields in order, then posts the old and new
 * password to UPDATA_PWD behind a wait dialog. On success it shows the server message and calls
 * SignOutAppUtils.signOut. btnOk's clickable state marks a request in flight: it is turned off
 * before posting and back on in both callbacks.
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
import com.android.cssh.paotui.util.SignOutAppUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.model.HttpParams;

public class UpdataPwdActivity extends BaseActivity {

    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.et_pwd_old)
    EditText etPwdOld;
    @BindView(R.id.et_pwd_one)
    EditText etPwdOne;
    @BindView(R.id.et_pwd_two)
    EditText etPwdTwo;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    /**
     * These hold the trimmed values captured at click time, and updataPwd reads them afterwards.
     */
    private String pwdOld;
    private String pwdOne;
    private String pwdTwo;

    @Override
    public void initView() {
        //沉浸式状态栏
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("修改密码");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_title_return, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_ok:
                // Trimming means input made only of spaces counts as empty, and any leading or
                // trailing spaces are not sent.
                pwdOld = etPwdOld.getText().toString().trim();
                pwdOne = etPwdOne.getText().toString().trim();
                pwdTwo = etPwdTwo.getText().toString().trim();
                // Checks run in order and stop at the first failure. Example: old "a", new "abc",
                // confirm "abd" passes the empty checks and stops at the mismatch toast.
                if (TextUtils.isEmpty(pwdOld)) {
                    ToastUtils.showToast(this, "请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(pwdOne)) {
                    ToastUtils.showToast(this, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(pwdTwo)) {
                    ToastUtils.showToast(this, "请输入确认密码");
                    return;
                }
                if (!pwdTwo.equals(pwdOne)) {
                    ToastUtils.showToast(this, "两次密码不一致");
                    return;
                }
                // The request starts only while the button is clickable, which is the state it is
                // in when no request is pending.
                if (btnOk.isClickable()) {
                    BufferDialogUtil.showBufferDialog(this, "请稍后");
                    updataPwd();
                }
                break;
        }
    }

    private void updataPwd() {
        // It is re-enabled in both onSuccess and onError, so a failed request leaves the form
        // usable again.
        btnOk.setClickable(false);
        HttpParams params = new HttpParams();
        params.put("old_password", pwdOld);
        params.put("new_password", pwdOne);
        // No response class is passed, and onSuccess uses only the message.
        new OkGoUtils<Object>().post(NetworkManager.UPDATA_PWD, null, params, this, false, false, false, new OkGoUtils.OkGoListener<Object>() {
            @Override
            public void onSuccess(Object data, String message, int code) {
                ToastUtils.showToast(UpdataPwdActivity.this, message);
                BufferDialogUtil.dismissBufferDialog();
                btnOk.setClickable(true);
                // signOut runs last, after the dialog has been dismissed and the button restored.
                SignOutAppUtils.signOut(UpdataPwdActivity.this);
            }

            @Override
            public void onCacheSuccess(Object data, String message, int code) {
            }

            @Override
            public void onError(String errorMessage, int code) {
                ToastUtils.showToast(UpdataPwdActivity.this, errorMessage);
                BufferDialogUtil.dismissBufferDialog();
                // The button is restored so the user can retry after fixing the input.
                btnOk.setClickable(true);
            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.activity_updata_pwd;
    }
}
