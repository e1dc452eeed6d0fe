/*
 * Runs the runner-application screen. One click handler starts a verification-code request with a
 * countdown, opens the photo picker, opens the address screen, shows the agreement or submits the
 * form. Earlier steps leave state in fields for the final request. A successful code request
 * stores codeName, each photo upload fills one of the two URL fields according to direction, and
 * the address result fills the address label. Name, code and address are reread from the form on
 * the submit click, and a successful registration posts an EventBus event before the screen
 * closes.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.Constants;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.model.CodeInfo;
import com.android.cssh.paotui.model.UploadImageInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.AppUtils;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.GlideUtils;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.TimeTaskUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okhttputils.model.HttpParams;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Runner application form. The phone number comes from the launching intent. Submitting needs a
 * name, a code, an address, both ID photos uploaded and the ticked agreement, and sends the two
 * photo URLs.
 */
public class RunnerApplicationAct extends BaseActivity {
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btn_photo_positive)
    ImageView btnPhontoPositive;
    @BindView(R.id.btn_photo_opposite)
    ImageView btnPhontoOpposite;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.btn_updata)
    TextView btnUpdata;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * codeName starts empty, so submit sends an empty code_name if no code request has succeeded.
     * code, addr and name are overwritten from the form on every submit click.
     */
    private String phone, code, addr, codeName = "", name;
    private TimeTaskUtils timeTaskUtils;
    /**
     * Countdown length given to TimeTaskUtils.init, counted in seconds as the button text shows.
     */
    private int time = 60;
    private CountDownTimer timer;

    /**
     * Server URLs of the uploaded front and back ID photos. Each stays null until its upload
     * succeeds, which is what the submit check tests.
     */
    private String positivePhoneUrl;
    private String oppositePhoneUrl;
    /**
     * Photo slot for the next upload: 0 for the front, 1 for the back. It is read only when the
     * upload reply arrives, so the last tap before that reply decides the slot.
     */
    private int direction;

    @Override
    public int initContentView() {
        return R.layout.act_runner_application;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("跑腿员申请");
        // Kept in a field because both the code request and the registration send it.
        // getStringExtra returns null when the intent has no such extra.
        phone = getIntent().getStringExtra("phone");
        etPhone.setText(phone);

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_title_return, R.id.btn_send, R.id.btn_photo_positive, R.id.btn_photo_opposite,
            R.id.btn_updata, R.id.btn_addr, R.id.btn_xieyi})
    public void onViewClicked(View view) {
        // A new Intent is built on every click, but only the address and agreement cases use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_addr:
                intent.setClass(this, NearbyAddressAct.class);
                // The chosen address comes back in onActivityResult under this request code.
                startActivityForResult(intent, Constants.Nearby_Address_Act);
                break;
            case R.id.btn_send:
                // The clickable flag works as a guard. It is cleared here, and only the
                // countdown's endTime in sendCode sets it again, so taps during the countdown are
                // ignored.
                if (btnSend.isClickable()) {
                    sendCode();
                    btnSend.setClickable(false);
                }
                break;
            case R.id.btn_photo_positive:
                //0:证件正面  1：证件反面
                direction = 0;
                // The picked image is expected back in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST, which starts the upload.
                AppUtils.openOnePic(this);
                break;
            case R.id.btn_photo_opposite:
                direction = 1;
                AppUtils.openOnePic(this);
                break;
            case R.id.btn_updata:
                code = etCode.getText().toString().trim();
                addr = tvAddr.getText().toString().trim();
                name = etName.getText().toString().trim();
                // Checked in order: name, code, address, photos, agreement. Only the first missing
                // item gets a toast. The phone is not checked here because it comes from the intent.
                if (name.equals("")) {
                    ToastUtils.showToast(this, "请输入姓名");
                    return;
                }
                if (code.equals("")) {
                    ToastUtils.showToast(this, "请输入验证码");
                    return;
                }
                if (addr.equals("")) {
                    ToastUtils.showToast(this, "请选择地址");
                    return;
                }
                if (positivePhoneUrl == null || oppositePhoneUrl == null) {
                    ToastUtils.showToast(this, "请上传身份证正反面照片");
                    return;
                }
                if (!checkbox.isChecked()) {
                    ToastUtils.showToast(this, "请阅读并勾选合作协议");
                    return;
                }
                // Clearing clickable blocks a double submission until one of the submit callbacks
                // sets it back.
                if (btnUpdata.isClickable()) {
                    submit();
                    btnUpdata.setClickable(false);
                }
                break;
            case R.id.btn_xieyi:
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", Constants.agreement_url);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the picker or the address screen keeps
        // the earlier photo or address.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picture selector result
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and its compressed file is uploaded
                    // rather than the original.
                    String path = result.get(0).getCompressPath();
                    uploadImage(path);
                    break;
                case Constants.Nearby_Address_Act:
                    // submit reads tvAddr again, so the label text set here is what gets sent.
                    addr = data.getStringExtra("addr");
                    tvAddr.setText(addr);
                    break;
            }
        }

    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        btnSend.setClickable(false);
        if (timeTaskUtils == null)
            timeTaskUtils = new TimeTaskUtils(this);
        // Each tick shows the remaining count in grey. endTime restores the label and makes the
        // button clickable, which the click handler needs before it allows another request.
        timeTaskUtils.init(time, new TimeTaskUtils.TimerListener() {
            @Override
            public void nowTime(int i) {
                btnSend.setText(i + "秒后重新发送");
                btnSend.setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void endTime() {
                btnSend.setText("重新发送");
                btnSend.setClickable(true);
            }
        });

        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        // 9:成为跑腿员
        params.put("type", 9);
        new OkGoUtils<CodeInfo>()
                .post(NetworkManager.USER_SENDCODE, CodeInfo.class,
                        params, this, true, false, false,
                        new OkGoUtils.OkGoListener<CodeInfo>() {
                            @Override
                            public void onSuccess(CodeInfo bean, String desc, int code) {
                                // The returned code_name is kept for submit, which sends it
                                // together with the typed code.
                                codeName = bean.getCode_name();
                                ToastUtils.showToast(RunnerApplicationAct.this, desc);
                            }

                            @Override
                            public void onError(String msg, int code) {
                                // On failure the countdown stops and the helper is dropped, so the
                                // next sendCode builds a fresh TimeTaskUtils.
                                timeTaskUtils.cancelTime();
                                timeTaskUtils = null;
                                ToastUtils.showToast(RunnerApplicationAct.this, msg);
                            }

                            @Override
                            public void onCacheSuccess(CodeInfo bean, String desc, int code) {

                            }
                        });
    }


    /**
     * 上传照片
     */
    private void uploadImage(final String imgPath) {
        // Both callbacks dismiss this dialog, whether the upload succeeds or fails.
        BufferDialogUtil.showBufferDialog(this, "正在上传");
        HttpParams params = new HttpParams();
        params.put("image", new File(imgPath));
        new OkGoUtils<UploadImageInfo>()
                .post(NetworkManager.UPLOAD_PICTURE,
                        UploadImageInfo.class, params, this, true, false, false,
                        new OkGoUtils.OkGoListener<UploadImageInfo>() {
                            @Override
                            public void onSuccess(UploadImageInfo bean, String desc, int code) {
                                ToastUtils.showToast(RunnerApplicationAct.this, desc);
                                BufferDialogUtil.dismissBufferDialog();
                                // Any direction other than 0 is treated as the back side.
                                if (direction == 0) {
                                    positivePhoneUrl = bean.getSrc();
                                    // The preview loads the local file path, while the field keeps
                                    // the server URL.
                                    GlideUtils.getModelPic(RunnerApplicationAct.this, imgPath, btnPhontoPositive);
                                } else {
                                    oppositePhoneUrl = bean.getSrc();
                                    GlideUtils.getModelPic(RunnerApplicationAct.this, imgPath, btnPhontoOpposite);
                                }
                            }

                            @Override
                            public void onError(String msg, int code) {
                                ToastUtils.showToast(RunnerApplicationAct.this, msg);
                                BufferDialogUtil.dismissBufferDialog();
                            }

                            @Override
                            public void onCacheSuccess(UploadImageInfo bean, String desc, int code) {

                            }
                        });
    }

    /**
     * 提交信息
     */
    private void submit() {
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("code_name", codeName);
        // This is always true here, because the click handler returns early when the box is
        // unchecked.
        params.put("check", checkbox.isChecked());
        params.put("address", addr);
        // The two URLs are joined with '|' into one value. For example, front URL a and back URL b
        // give "a|b".
        params.put("pictures", positivePhoneUrl + "|" + oppositePhoneUrl);
        params.put("name", name);
        // No response class is passed, and the success callback never reads its bean.
        new OkGoUtils().post(NetworkManager.PAO_TUI_REGISTER, null, params,
                this, false, false, false, new OkGoUtils.OkGoListener() {
                    @Override
                    public void onSuccess(Object bean, String desc, int code) {
                        btnUpdata.setClickable(true);
                        ToastUtils.showToast(RunnerApplicationAct.this, desc);
                        // Posts REFRESH_MAIN_IS_RUNNER with an empty payload for EventBus
                        // subscribers, then closes the screen.
                        EventBus.getDefault().post(new EventData(EventConstants.REFRESH_MAIN_IS_RUNNER, ""));
                        finish();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        btnUpdata.setClickable(true);
                        ToastUtils.showToast(RunnerApplicationAct.this, msg);
                    }

                    @Override
                    public void onCacheSuccess(Object bean, String desc, int code) {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks no longer update this screen's views after it
        // is destroyed.
        if (timeTaskUtils != null) {
            timeTaskUtils.cancelTime();
        }
    }
}
