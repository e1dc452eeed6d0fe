/*
 * Signs a user in either with phone number and password or through a QQ or WeChat account obtained
 * via ShareSDK, then posts the result to the app's server. Password login validates the two
 * fields, disables the button while the request runs, and passes the returned LoginInfo to
 * loginOk. Third-party login authorizes on the platform and sends the profile to OTHER_LOGIN. From
 * there it either opens ForgetPwdActivity to bind the account or builds a LoginInfo and calls
 * loginOk. loginOk stores the session in the "user_info" preferences and in MyApplication, then
 * moves on to MainActivity. onDestroy cancels pending requests and unregisters from EventBus.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.model.LoginInfo;
import com.android.cssh.paotui.model.OtherLogin;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.JPushSetAlias;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.SharedPreferencesHelper;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * Created in initView and written by loginOk and by the status-2 branch of the third-party
     * callback.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    @BindView(R.id.tv_title_return)
    TextView tvTitleReturn;
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    private String phone;
    private String pwd;
    /**
     * Filled by otherLogin from the platform profile and read later in its response callback, so
     * it must be set before the request is sent.
     */
    private String loginName;

    @Override
    public int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
            CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("登录");
        tvTitleReturn.setVisibility(View.GONE);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "user_info");
        // Paired with unregister in onDestroy. EventBus rejects registering a class without a
        // @Subscribe method, and onMessageEvent supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget, R.id.btn_wx_login, R.id.btn_qq_login})
    public void onClick(View view) {
        // One intent shared by the cases; each sets its own target class and extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_login:
                phone = etPhone.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                // Input is trimmed first, so a field holding only spaces counts as empty and stops
                // the login.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请输入手机号/城市生活账号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(this, "请输入密码");
                    return;
                }
                // login makes the button unclickable until its request answers, so a repeated tap
                // sends no second request.
                if (btnLogin.isClickable()) {
                    BufferDialogUtil.showBufferDialog(this, "正在登录");
                    login();
                }
                break;
            case R.id.tv_register:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget:
                intent.setClass(this, ForgetPwdActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.btn_wx_login:
                getPlatform(Wechat.NAME);
                break;
            case R.id.btn_qq_login:
                getPlatform(QQ.NAME);
                break;

        }
    }

    /**
     * 获取第三方信息
     *
     * @param name
     */
    private void getPlatform(final String name) {
        // The dialog is dismissed on platform error or cancel, or later by the server callbacks in
        // otherLogin.
        BufferDialogUtil.showBufferDialog(this, "正在登录");
        Platform platform = ShareSDK.getPlatform(name);
        platform.SSOSetting(false);
        //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                BufferDialogUtil.dismissBufferDialog();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Maps the platform to the server's type code: QQ gives 1 and WeChat gives 2.
                if (platform != null && platform.getDb() != null) {
                    if (name.equals(QQ.NAME)) {
                        otherLogin(1, platform, name);
                    } else if (name.equals(Wechat.NAME)) {
                        otherLogin(2, platform, name);
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                BufferDialogUtil.dismissBufferDialog();
            }
        });
        // Starts authorization; the outcome comes back through the listener set above.
        platform.showUser(null);//授权并获取用户信息
    }

    /**
     * 第三方登录
     *
     * @param type
     * @param platform
     */
    private void otherLogin(final int type, Platform platform, final String name) {

        platform.getDb().getToken();//获取授权token
        String openid = platform.getDb().getUserId();//获取用户在此平台的ID
        loginName = platform.getDb().getUserName();//获取用户昵称
        String logo = platform.getDb().getUserIcon();//获取用户头像
        String unionid = platform.getDb().get("unionid");
        platform.getDb().get("country");
        platform.getDb().get("province");
        platform.getDb().get("city");

        HttpParams httpParams = new HttpParams();
        httpParams.put("openid", openid);
        httpParams.put("nickname", loginName);
        httpParams.put("unionid", unionid);
        // Gender mapping: an empty value sends "1", "m" sends 1, and any other value (for example
        // "f") sends 2.
        if (TextUtils.isEmpty(platform.getDb().getUserGender())) {
            httpParams.put("sex", "1");
        } else {
            httpParams.put("sex", platform.getDb().getUserGender().equals("m") ? 1 : 2);
        }

        httpParams.put("tx_pic", logo);
        httpParams.put("type", type);


        OkGoUtils okGoUtils=new OkGoUtils<OtherLogin>();
        okGoUtils.post(NetworkManager.OTHER_LOGIN, OtherLogin.class, httpParams, this, true, false, false, new OkGoUtils.OkGoListener<OtherLogin>() {
            @Override
            public void onSuccess(OtherLogin otherLogin, String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                Intent intent = new Intent();
                // Status 2 keeps the platform nickname and opens ForgetPwdActivity in mode 4 with
                // the platform name and bind_id, then closes this screen. Any other status is
                // treated as signed in.
                if (otherLogin.getStatus() == 2) {
                    sharedPreferencesHelper.put("nickname", loginName);
                    intent.setClass(LoginActivity.this, ForgetPwdActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("name", name);
                    intent.putExtra("bind_id", otherLogin.getBind_id());
                    startActivity(intent);
                    finish();
                } else {
                    // Here the analytics sign-in also records the platform name as provider, which
                    // the password path omits.
                    MobclickAgent.onProfileSignIn(name, otherLogin.getUid());
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setToken_key(otherLogin.getToken_key());
                    loginInfo.setUid(otherLogin.getUid());
                    // The nickname comes from the platform profile, not from the server reply.
                    loginInfo.setNickname(loginName);
                    loginOk(loginInfo);
                }
            }

            @Override
            public void onCacheSuccess(OtherLogin data, String msg, int code) {

            }

            @Override
            public void onError(String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(LoginActivity.this, msg);
            }
        });
    }

    /**
     * 普通登录
     */
    private void login() {
        // Disabled before the request; both onSuccess and onError make it clickable again, so the
        // guard in onClick unlocks whatever the outcome.
        btnLogin.setClickable(false);
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", phone);
        httpParams.put("password", pwd);
        OkGoUtils okGoUtils=new OkGoUtils<LoginInfo>();
        okGoUtils.post( NetworkManager.USER_LOGIN, LoginInfo.class, httpParams, this, true, false, false, new OkGoUtils.OkGoListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo, String msg, int code) {
                btnLogin.setClickable(true);
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(LoginActivity.this, msg);
                MobclickAgent.onProfileSignIn(loginInfo.getUid());
                loginOk(loginInfo);
            }

            @Override
            public void onCacheSuccess(LoginInfo data, String msg, int code) {

            }

            @Override
            public void onError(String msg, int code) {
                btnLogin.setClickable(true);
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(LoginActivity.this, msg);
            }
        });
    }

    /**
     * Saves token, uid and nickname to preferences and mirrors the token and login flag into
     * MyApplication's static fields. It then sets the push alias to the uid and opens
     * MainActivity. finish keeps Back from returning to the login screen.
     */
    private void loginOk(LoginInfo loginInfo) {
        sharedPreferencesHelper.put("login_token", loginInfo.getToken_key());
        sharedPreferencesHelper.put("uid", loginInfo.getUid());
        sharedPreferencesHelper.put("nickname", loginInfo.getNickname());
        MyApplication.token = loginInfo.getToken_key();
        MyApplication.isLogin = true;
        new JPushSetAlias().setAlias(loginInfo.getUid());
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData eventData) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks do not touch destroyed
        // views. After this, unregister stops event delivery.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }
}
