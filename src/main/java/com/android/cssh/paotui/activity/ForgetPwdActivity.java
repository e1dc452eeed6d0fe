/*
 * Drives one phone-and-SMS-code screen that serves four flows chosen by the "type" extra:
 * forgotten password (1, the default), change password (2), bind phone (3) and third-party login
 * bind (4). initView sets the title and button text for the type. The code button calls sendCode,
 * which starts a 60-second countdown and stores the returned code_name. The next button validates
 * the input and, by type, calls next, query or otherloginBind, each posting the phone, the code
 * and that code_name. btnNext's clickable state serves as the busy flag shared by these requests.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.model.CodeInfo;
import com.android.cssh.paotui.model.ForgetPwdOneInfo;
import com.android.cssh.paotui.model.LoginBindInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.JPushSetAlias;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.SharedPreferencesHelper;
import com.android.cssh.paotui.util.TimeTaskUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 忘记密码-修改密码-绑定手机号码
 */

public class ForgetPwdActivity extends BaseActivity {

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
    /**
     * Flow selector read from the intent in initView; a value outside 1 to 4 leaves the layout's
     * default title and button text, and the next button then sends no request.
     */
    private int type;
    private String phone;
    private String code;
    /**
     * Countdown length in seconds, handed to TimeTaskUtils.init each time a code is requested.
     */
    private int time=60;
    private TimeTaskUtils timeTaskUtils;
    /**
     * Set only by a successful send-code response and unset until then; next, query and
     * otherloginBind all send it as code_name.
     */
    private String codeName;
    /**
     * Filled only for type 4 from the bind_id and name extras; bindId goes into the bind request
     * and otherLoginType into the analytics sign-in.
     */
    private String bindId;
    private String otherLoginType;

    @Override
    public int initContentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this,true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee),null);
        // A missing extra falls back to 1, the forgot-password flow.
        type=getIntent().getIntExtra("type",1);
        if(type==1){
            tvTitleTop.setText("忘记密码");
            btnNext.setText("下一步");
        }else if(type==2){
            tvTitleTop.setText("修改密码");
            btnNext.setText("下一步");
        }else if(type==3){
            tvTitleTop.setText("绑定手机号码");
            btnNext.setText("确认");
        }else if(type==4){
            tvTitleTop.setText("绑定手机号码");
            otherLoginType=getIntent().getStringExtra("name");
            bindId=getIntent().getStringExtra("bind_id");
            btnNext.setText("确认");
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the colour changes here: active blue once the phone field holds any
                // character, pale blue when it is emptied; clickability is handled by sendCode.
                if(s.length()>0){
                    btnCode.setTextColor(getResources().getColor(R.color.color_4192ee));
                }else {
                    btnCode.setTextColor(getResources().getColor(R.color.color_b6d8ff));
                }
            }
        });

    }

    @OnClick({R.id.tv_title_return,R.id.btn_next,R.id.btn_code})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_title_return:
                // Returning opens the login screen and closes this one, matching onBackPressed.
                Intent intent=new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_next:
                // Both values are trimmed, so input made only of spaces counts as empty.
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToast(this,"请输入手机号");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showToast(this,"请输入验证码");
                    return;
                }
                // False means a request from this screen is still running, so extra taps are
                // ignored until a callback restores it.
                if(btnNext.isClickable()){
                    BufferDialogUtil.showBufferDialog(this,"请稍后");
                    if(btnNext.isClickable()){
                        // Types 1 and 2 both verify the code and move on to a password screen; 3
                        // binds the phone; 4 completes a third-party login.
                        if(type==1||type==2){
                            next();
                        }else if(type==3){
                            query();
                        }else if(type==4){
                            otherloginBind();
                        }
                    }
                }
                break;
            case R.id.btn_code:
                phone = etPhone.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToast(this,"请输入手机号");
                    return;
                }
                // Ignored during the countdown, because sendCode disables the button until endTime
                // enables it again.
                if(btnCode.isClickable()){
                    sendCode();
                }
                break;
        }

    }

    /**
     * 发送验证码
     */
    private void sendCode(){
        // Disabled before the countdown and request start; endTime is what makes it clickable
        // again.
        btnCode.setClickable(false);
        // One countdown object is kept for the activity so that onDestroy can cancel it.
        if(timeTaskUtils==null){
            timeTaskUtils=new TimeTaskUtils(this);
        }
        timeTaskUtils.init(time, new TimeTaskUtils.TimerListener() {
            @Override
            public void nowTime(int seconds) {
                // The label is the seconds left followed by the resend text, for example 30 shows
                // 30秒后重新发送, in grey.
                btnCode.setText(seconds+"秒后重新发送");
                btnCode.setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void endTime() {
                btnCode.setText("重新发送");
                btnCode.setClickable(true);
            }
        });

        HttpParams params=new HttpParams();
        params.put("mobile",phone);
        // The request type sent depends on the flow: 3 sends 15, 4 sends 17, and 1, 2 or any other
        // value sends 16.
        if(type==3){
            params.put("type",15);
        }else if(type==4){
            params.put("type",17);
        }else {
            params.put("type",16);
        }
        new OkGoUtils<CodeInfo>().post(NetworkManager.USER_SENDCODE, CodeInfo.class, params, this, true, false, false, new OkGoUtils.OkGoListener<CodeInfo>() {
            @Override
            public void onSuccess(CodeInfo codeInfo, String msg, int code) {
                codeName=codeInfo.getCode_name();
                ToastUtils.showToast(ForgetPwdActivity.this,msg);
            }

            @Override
            public void onError(String msg, int code) {
                // On failure the countdown is stopped and the server message is shown.
                timeTaskUtils.cancelTime();
                ToastUtils.showToast(ForgetPwdActivity.this,msg);
            }

            @Override
            public void onCacheSuccess(CodeInfo codeInfo, String msg, int code) {

            }
        });
    }

    /**
     * 检查手机号和验证码
     */
    private void next(){
        // Busy flag set; both callbacks dismiss the dialog and clear the flag.
        btnNext.setClickable(false);
        HttpParams params=new HttpParams();
        params.put("mobile",phone);
        params.put("code",code);
        params.put("code_name",codeName);
        new OkGoUtils<ForgetPwdOneInfo>().post(NetworkManager.USER_CHECK_FIND_MOBILE, ForgetPwdOneInfo.class, params, this, true, false, false, new OkGoUtils.OkGoListener<ForgetPwdOneInfo>() {
            @Override
            public void onSuccess(ForgetPwdOneInfo forgetPwdOneInfo, String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnNext.setClickable(true);
                Intent intent=new Intent();
                // Type 1 continues to ForgetPwdTwoActivity and type 2 to UpdataPwdActivity; both
                // get the response's token_key, which ForgetPwdTwoActivity sends with the new
                // password.
                if(type==1){
                    intent.setClass(ForgetPwdActivity.this,ForgetPwdTwoActivity.class);
                }else {
                    intent.setClass(ForgetPwdActivity.this,UpdataPwdActivity.class);
                }
                intent.putExtra("token_key",forgetPwdOneInfo.getToken_key());
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(ForgetPwdActivity.this,msg);
                BufferDialogUtil.dismissBufferDialog();
                btnNext.setClickable(true);
            }

            @Override
            public void onCacheSuccess(ForgetPwdOneInfo forgetPwdOneInfo, String msg, int code) {

            }
        });
    }

    /**
     * 绑定手机
     */
    private void query(){
        btnNext.setClickable(false);
        HttpParams params=new HttpParams();
        params.put("mobile",phone);
        params.put("code",code);
        params.put("code_name",codeName);
        // No response class is given, so only the message and the success or failure are used;
        // success closes the screen without restoring the busy flag.
        new OkGoUtils().post(NetworkManager.CHANGE_MOBILE, null, params, this, false, false, false, new OkGoUtils.OkGoListener() {
            @Override
            public void onSuccess(Object o, String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(ForgetPwdActivity.this,msg);
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnNext.setClickable(true);
                ToastUtils.showToast(ForgetPwdActivity.this,msg);
            }

            @Override
            public void onCacheSuccess(Object o, String msg, int code) {

            }
        });
    }

    /**
     * 第三方账号登录绑定
     */
    private void otherloginBind(){
        btnNext.setClickable(false);
        HttpParams params=new HttpParams();
        params.put("bind_id",bindId);
        params.put("mobile",phone);
        params.put("code",code);
        params.put("code_name",codeName);
        new OkGoUtils<LoginBindInfo>().post(NetworkManager.OTHER_LOGIN_BIND_MOBILE, LoginBindInfo.class, params, this, true, false, false, new OkGoUtils.OkGoListener<LoginBindInfo>() {
            @Override
            public void onSuccess(LoginBindInfo loginBindInfo, String msg, int code) {
                btnNext.setClickable(true);
                ToastUtils.showToast(ForgetPwdActivity.this,msg);
                BufferDialogUtil.dismissBufferDialog();
                // Success signs the account in: analytics sign-in with the third-party name, token
                // and uid saved under user_info, global token and login flag set, push alias set
                // to the uid, then MainActivity replaces this screen.
                MobclickAgent.onProfileSignIn(otherLoginType,loginBindInfo.getUid());
                SharedPreferencesHelper helper=new SharedPreferencesHelper(ForgetPwdActivity.this,"user_info");
                helper.put("login_token",loginBindInfo.getToken_key());
                helper.put("uid",loginBindInfo.getUid());
                MyApplication.token=loginBindInfo.getToken_key();
                MyApplication.isLogin=true;
                new JPushSetAlias().setAlias(loginBindInfo.getUid());
                Intent intent=new Intent(ForgetPwdActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                btnNext.setClickable(true);
                BufferDialogUtil.dismissBufferDialog();
                ToastUtils.showToast(ForgetPwdActivity.this,msg);
            }

            @Override
            public void onCacheSuccess(LoginBindInfo loginBindInfo, String msg, int code) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled only if sendCode ever created it.
        OkHttpUtils.getInstance().cancelTag(this);
        if (timeTaskUtils != null) {
            timeTaskUtils.cancelTime();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the login screen first, then the default handling closes this one.
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }
}
