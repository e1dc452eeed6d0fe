/*
 * Shows and edits the signed-in user's profile: avatar, bound phone, city, location address, and
 * the wx and Ali withdrawal bindings. onResume fetches the user record from the server while
 * isRefresh is set and fills the views from it. Click handlers open other screens, or start
 * location, avatar picking or the unbind dialog. Results from opened screens arrive in
 * onActivityResult, which uploads a chosen image, posts a chosen address or reloads the city.
 * Location fixes and avatar uploads both end in updataUserInfo, which reads the shared editType
 * field, set just before each call, to pick the fields it sends.
 */
package com.android.cssh.paotui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.cssh.paotui.Constants;
import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.dialog.PromptDialog;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.interfaces.OnLocationListener;
import com.android.cssh.paotui.model.UploadImageInfo;
import com.android.cssh.paotui.model.UserInfo;
import com.android.cssh.paotui.model.WxNameInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.permission.MPermissionListener;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.android.cssh.paotui.util.AppUtils;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.GlideUtils;
import com.android.cssh.paotui.util.MyLocationListener;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.SharedPreferencesHelper;
import com.android.cssh.paotui.util.ToastUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 *个人信息（换手机，解绑微信，提现账号）
 */
public class PersonalActivity extends BaseActivity {


    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.tv_phone_name)
    TextView tvPhoneName;
    @BindView(R.id.btn_bind_phone)
    RelativeLayout btnBindPhone;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_change_city)
    TextView tvChangeCity;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.btn_iv_location)
    ImageView btnIvLocation;
    @BindView(R.id.btn_bind_wx)
    RelativeLayout btnBindWx;
    @BindView(R.id.tv_bind_wx)
    TextView tvBindWx;
    @BindView(R.id.btn_bind_ali)
    RelativeLayout btnBindAli;
    @BindView(R.id.tv_bind_ali)
    TextView tvBindAli;
    @BindView(R.id.btn_update_pwd)
    RelativeLayout btnUpdatePwd;
    /**
     * Last record returned by getUserInfo; null until the first successful fetch.
     */
    private UserInfo userInfo;
    /**
     * Created again on each successful fetch and used only to read the stored city name.
     */
    private SharedPreferencesHelper helper;
    /**
     * Run mobile from the user record; when it is empty, the phone row opens
     * ReplacePhoneTwoActivity instead of ReplacePhoneActivity.
     */
    private String phone;
    /**
     * Server URL of the avatar, set by the fetch or by the upload response, and sent as tx_pic
     * when editType is 2.
     */
    private String picUrl;
    private Context context;
    /**
     * Created on first use by showDialog and reused for every later unbind prompt.
     */
    private PromptDialog dialog;
    /**
     * Mobile from the user record, shown masked in the wx unbind prompt when the server returns no
     * nickname.
     */
    private String wxBindPhone;
    /**
     * Ali account shown masked in the Ali unbind prompt.
     */
    private String zfbAccount;

    @Override
    public void initView() {
        // Kept so the network and location callbacks can reach toasts and color resources.
        context = this;
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("个人信息");
        // Default avatar shown until getUserInfo returns a picture or a sex-based fallback.
        ivPhoto.setImageResource(R.mipmap.def_photo_icon);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_personal;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取用户信息
        if (isRefresh) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        HttpParams params = new HttpParams();
        new OkGoUtils<UserInfo>().post(NetworkManager.USER_INFO, UserInfo.class, params, this, true, false, false, new OkGoUtils.OkGoListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo s, String msg, int code) {
                //获取成功
                userInfo = s;
                picUrl = userInfo.getTx_pic();
                // With no avatar URL the icon is chosen by sex: the "男" value keeps the default
                // icon, and any other value shows the girl icon.
                if (TextUtils.isEmpty(picUrl)) {
                    if (s.getSex().equals("男")){
                        ivPhoto.setImageResource(R.mipmap.def_photo_icon);
                    }else{
                        ivPhoto.setImageResource(R.mipmap.def_girl_icon);
                    }

                } else {
                    GlideUtils.getModelPic(PersonalActivity.this, picUrl, ivPhoto);

                }
                helper = new SharedPreferencesHelper(PersonalActivity.this, "shared_data");
                // The city comes from local shared preferences under city_name, not from the
                // server record.
                tvChangeCity.setText((String) helper.get("city_name", ""));
                if (!TextUtils.isEmpty(userInfo.getArea())){
                    tvLocation.setText(userInfo.getRun_address());
                }
                wxBindPhone = userInfo.getMobile();
                phone = userInfo.getRun_mobile();
                if (!TextUtils.isEmpty(phone)){
                    // Masks the middle of the number by keeping characters 0–2 and 7–10; for
                    // example 12345678901 becomes 123****8901.
                    tvBindPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
                }
                zfbAccount = s.getZfb_account();
                // The label text set here also serves as state: onClick compares it with "未绑定" to
                // choose between opening the bind screen and offering an unbind.
                if (TextUtils.isEmpty(s.getZfb_account())) {
                    tvBindAli.setText("未绑定");
                    tvBindAli.setTextColor(context.getResources().getColor(R.color.color_e22222));
                } else {
                    tvBindAli.setText("已绑定");
                    tvBindAli.setTextColor(context.getResources().getColor(R.color.color_333333));
                }
                // The wx binding counts as bound exactly when open_id is non-empty.
                if (TextUtils.isEmpty(s.getOpen_id())) {
                    tvBindWx.setText("未绑定");
                    tvBindWx.setTextColor(context.getResources().getColor(R.color.color_e22222));
                } else {
                    tvBindWx.setText("已绑定");
                    tvBindWx.setTextColor(context.getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(context, msg);
                // On a failed fetch both bindings are shown as unbound, so a tap on either row
                // opens its bind screen.
                tvBindAli.setText("未绑定");
                tvBindAli.setTextColor(context.getResources().getColor(R.color.color_e22222));
                tvBindWx.setText("未绑定");
                tvBindWx.setTextColor(context.getResources().getColor(R.color.color_e22222));

            }

            @Override
            public void onCacheSuccess(UserInfo s, String msg, int code) {

            }
        });
    }

    /**
     * Created on the first call to location() together with myListener, then reused.
     */
    private LocationClient mLocationClient = null;
    private MyLocationListener myListener = null;
    /**
     * Starts true so the first onResume fetches the user record.
     */
    private boolean isRefresh = true;
    private void location() {

        // The client and listener are built only once; later calls only restart the animation and
        // the client.
        if (myListener == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            myListener = new MyLocationListener(getApplicationContext(), mLocationClient, new OnLocationListener() {

                @Override
                public void onReceive(BDLocation bdLocation) {
                    // A server-error location type is reported as missing permission, and the
                    // handler returns right away.
                    if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                        ToastUtils.showToast(context, "请开启定位权限");
                        return;
                    }
                    // Once a fix carries an address, updates stop and city plus district and the
                    // coordinates go into the MyApplication fields that updataUserInfo sends;
                    // without an address the client is started again to keep trying.
                    if (bdLocation.getAddrStr() != null) {
                        mLocationClient.stop();
                        MyApplication.addr = bdLocation.getCity() + bdLocation.getDistrict();
                        tvLocation.setText(MyApplication.addr);
                        MyApplication
                        .latitude = bdLocation.getLatitude();
                        MyApplication
                                .longitude = bdLocation.getLongitude();
                        //请求网络
                        editType = 1;
                        updataUserInfo();
                    } else {
                        mLocationClient.start();
                    }
                    stopAnim();
                }
            });
        }
        // The rotation runs until the listener calls stopAnim after a fix arrives.
        startAnim();
        mLocationClient.start();
    }

    //定位旋转动画
    public void startAnim() {
        // The animation is loaded once and reused on each later location request.
        if (locationAnimation == null) {
            locationAnimation = AnimationUtils.loadAnimation(this, R.anim.location_refresh_rotate);
        }
        btnIvLocation.startAnimation(locationAnimation);
    }

    //停止旋转动画
    public void stopAnim() {
        if (locationAnimation != null) {
            btnIvLocation.clearAnimation();
        }
    }

    private Animation locationAnimation;
    /**
     * Which binding the open unbind dialog refers to: 1 for Ali, 2 for wx. It is set before each
     * prompt and read by the dialog's confirm button.
     */
    private int type = 1;
    @OnClick({R.id.tv_title_return, R.id.btn_change_city, R.id.btn_tv_location, R.id.btn_iv_location,
            R.id.btn_bind_phone, R.id.btn_bind_wx, R.id.btn_bind_ali, R.id.iv_photo, R.id.btn_update_pwd,R.id.rl_location})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_change_city:
                intent.setClass(this, SelectCityActivity.class);
                // Type 2 is passed to SelectCityActivity, and its result returns under
                // PERSONAL_ACT_SELECT_CITY.
                intent.putExtra("type",2);
                startActivityForResult(intent,Constants.PERSONAL_ACT_SELECT_CITY);

                break;
            case R.id.rl_location:
                intent.setClass(this, NearbyAddressAct.class);
                startActivityForResult(intent, Constants.Nearby_Address_Act);
                break;
            case R.id.btn_iv_location:
            case R.id.btn_tv_location:
                // Fine and coarse location are both requested; location() runs whether they were
                // already held or granted after the prompt, and denied ones are requested again
                // through getMxPermission.
                addPermission(MPermissionUtils.getPFineLocation());
                addPermission(MPermissionUtils.getPAccessCoarseLocation());
                checkMxPermission(new MPermissionListener() {
                    @Override
                    public void onGranted() {
                        location();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        getMxPermission(deniedPermissions);
                    }

                    @Override
                    public void onGetPermissionSuccess() {
                        location();
                    }

                    @Override
                    public void onGetPermissionFail(List<String> deniedPermissions) {
                        Toast.makeText(PersonalActivity.this, "定位权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                });



                break;
            case R.id.btn_bind_phone:
                // The current phone is passed in both cases, including when it is empty or null.
                intent.setClass(context, TextUtils.isEmpty(phone) ? ReplacePhoneTwoActivity.class : ReplacePhoneActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.btn_bind_wx:
                // The label text decides the action: unbound opens the bind screen with type 3 and
                // an empty key, and bound first fetches the nickname to build the prompt.
                if (tvBindWx.getText().toString().equals("未绑定")) {
                    intent.setClass(this, WxWithdrawalsAct.class);
                    intent.putExtra("key", "");
                    intent.putExtra("type",3);//绑定微信
                    startActivity(intent);
                } else {
                    // type is set before the nickname request, so the dialog opened later in
                    // getWxName unbinds origin 2.
                    type = 2;
                    getWxName();

                }
                break;
            case R.id.btn_bind_ali:
                if (tvBindAli.getText().toString().equals("未绑定")) {
                    intent.setClass(this, AliBindAct.class);
                    startActivity(intent);
                } else {
                    type = 1;
                    // Math.min clamps keep short accounts within bounds; for example the
                    // 5-character account abcde shows as abc**** because substring(5, 5) is empty.
                    int length = zfbAccount.length();
                    showDialog("你当前绑定的账号：" + zfbAccount.substring(0, Math.min(3, length)) + "****" +
                            zfbAccount.substring(Math.min(7, length), Math.min(11, length)) + "，解除后将不能提现到该支付宝账户");
                }
                break;
            case R.id.iv_photo:
                // Clickability is cleared while an upload runs, set in onActivityResult and
                // restored in both upload callbacks, so taps during an upload are ignored.
                if (ivPhoto.isClickable()) {
                    // Needs storage permission; if it is denied, nothing further happens.
                    addPermission(MPermissionUtils.getPWriteExternalStorage());
                    checkMxPermission(new MPermissionListener() {
                        @Override
                        public void onGranted() {
                            AppUtils.openOnePic(PersonalActivity.this);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }

                        @Override
                        public void onGetPermissionSuccess() {
                            AppUtils.openOnePic(PersonalActivity.this);
                        }

                        @Override
                        public void onGetPermissionFail(List<String> deniedPermissions) {

                        }
                    });
                }

                break;

            case R.id.btn_update_pwd:
                intent.setClass(context, UpdataPwdActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts with no parameters; an empty nickname falls back to the masked wxBindPhone, so the
     * prompt always names some account.
     */
    private void getWxName() {
        new OkGoUtils<WxNameInfo>().post(NetworkManager.GET_WX_NICKNAME, WxNameInfo.class,
                new HttpParams(), this, true,
                false, false, new OkGoUtils.OkGoListener<WxNameInfo>() {
                    @Override
                    public void onSuccess(WxNameInfo info, String msg, int code) {
                        String s;
                        if (TextUtils.isEmpty(info.getNickname())) {
                            s = "你当前绑定的账号：" + wxBindPhone.substring(0, 3) + "****" +
                                    wxBindPhone.substring(7, 11) + "，解除后将不能提现到该微信账户";
                        } else {
                            s = "你当前绑定的账号：" + info.getNickname() + "，解除后将不能提现到该微信账户";
                        }
                        showDialog(s);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        ToastUtils.showToast(PersonalActivity.this, msg);
                    }

                    @Override
                    public void onCacheSuccess(WxNameInfo info, String msg, int code) {

                    }


                });
    }

    private void showDialog(String s) {

        // One dialog instance is reused, and its buttons, content and title are set again on every
        // call.
        if (dialog == null) {
            dialog = new PromptDialog(this);
        }
        dialog.setData("取消", "解除关联", onClickListener);
        dialog.setContent(s);
        dialog.setTitle("您是否要解除关联？");
        dialog.show();

    }

    /**
     * Shared by every unbind prompt; cancel does nothing in this handler, and confirm shows a
     * progress dialog and unbinds the binding recorded in type.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancle:
                    break;
                case R.id.tv_compay:
                    //解绑操作
                    BufferDialogUtil.showBufferDialog(PersonalActivity.this,
                            "正在解除绑定");
                    // type 1 maps to origin 1 (Ali), and any other value maps to origin 2 (wx).
                    if (type == 1) {
                        unBind(1);
                    } else {
                        unBind(2);
                    }

                    break;
            }

        }
    };

    /**
     * Sends a fixed type of 2 with the origin; both callbacks close the progress dialog, and on
     * success only the matching label is reset to unbound, so the next tap on that row opens its
     * bind screen.
     */
    private void unBind(final int origin) {
        HttpParams params = new HttpParams();
        params.put("type", 2);
        params.put("origin", origin);
        new OkGoUtils<Object>().post(NetworkManager.UN_BINDDING, null, params,
                this, false,
                false, false, new OkGoUtils.OkGoListener<Object>() {
                    @Override
                    public void onSuccess(Object o, String msg, int code) {
                        BufferDialogUtil.dismissBufferDialog();
                        ToastUtils.showToast(PersonalActivity.this, msg);
                        if (origin == 1) {
                            tvBindAli.setText("未绑定");
                            tvBindAli.setTextColor(context.getResources().getColor(R.color.color_e22222));
                        } else if (origin == 2) {
                            tvBindWx.setText("未绑定");
                            tvBindWx.setTextColor(context.getResources().getColor(R.color.color_e22222));
                        }

                    }

                    @Override
                    public void onError(String msg, int code) {
                        BufferDialogUtil.dismissBufferDialog();
                        ToastUtils.showToast(PersonalActivity.this, msg);
                    }

                    @Override
                    public void onCacheSuccess(Object o, String msg, int code) {

                    }


                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.Nearby_Address_Act:
                    String addr = data.getStringExtra("addr");
                    // A null address just shows a failure toast and leaves isRefresh untouched.
                    if (addr != null) {
                        // Cleared here because onActivityResult runs before onResume, so the
                        // refetch there is skipped while the address upload is pending.
                        isRefresh = false;
                        updataAddress(addr);
                    } else {
                        ToastUtils.showToast(this, "地址选择失败");
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item's compressed path is uploaded, and avatar taps
                    // stay disabled until the upload callback restores them.
                    ivPhoto.setClickable(false);
                    uploadImage(selectList.get(0).getCompressPath());
                    break;
                case Constants.PERSONAL_ACT_SELECT_CITY:
                    //修改城市
                    tvChangeCity.setText((String) SharedPreferencesHelper.get("city_name", ""));
                    break;


            }

        }

    }

    /**
     * On success the label shows the new address, isRefresh is restored and the user record is
     * fetched again to resync the other fields; on error only isRefresh is restored.
     */
    private void updataAddress(final String addr) {
        BufferDialogUtil.showBufferDialog(this, "正在上传");
        HttpParams params = new HttpParams();
        params.put("address", addr);
        new OkGoUtils<Object>().post(NetworkManager.CHANGE_ADDRESS, null, params, this, false,
                false, false, new OkGoUtils.OkGoListener<Object>() {
                    @Override
                    public void onSuccess(Object o, String msg, int code) {
                        tvLocation.setText(addr);
                        isRefresh = true;
                        getUserInfo();
                        ToastUtils.showToast(context, msg);
                        BufferDialogUtil.dismissBufferDialog();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        isRefresh = true;
                        ToastUtils.showToast(context, msg);
                        BufferDialogUtil.dismissBufferDialog();
                    }

                    @Override
                    public void onCacheSuccess(Object o, String msg, int code) {

                    }
                });
    }

    /**
     * Uploads the file as image; on success it stores the returned src as picUrl, shows the local
     * file, re-enables avatar taps and saves the URL through updataUserInfo with editType 2.
     */
    private void uploadImage(final String path) {
        BufferDialogUtil.showBufferDialog(this, "正在上传");
        HttpParams params = new HttpParams();
        params.put("image", new File(path));
        new OkGoUtils<UploadImageInfo>().post(NetworkManager.UPLOAD_PICTURE, UploadImageInfo.class, params, this, true, false, false, new OkGoUtils.OkGoListener<UploadImageInfo>() {
            @Override
            public void onSuccess(UploadImageInfo s, String msg, int code) {
                ToastUtils.showToast(context, msg);
                picUrl = s.getSrc();
                GlideUtils.getModelPic(context, path, ivPhoto);
                BufferDialogUtil.dismissBufferDialog();
                ivPhoto.setClickable(true);
                //请求网络
                editType = 2;
                updataUserInfo();
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(context, msg);
                BufferDialogUtil.dismissBufferDialog();
                ivPhoto.setClickable(true);
            }

            @Override
            public void onCacheSuccess(UploadImageInfo s, String msg, int code) {

            }
        });
    }
    /**
     * 1 sends the location fields and 2 sends the avatar URL; any other value, including the
     * initial 0, posts empty parameters.
     */
    private int editType;
    private void updataUserInfo() {
        HttpParams params = new HttpParams();
        switch (editType) {
            case 1:
                //修改地址
                params.put("areas", MyApplication.addr);
                params.put("latitude", MyApplication.latitude);
                params.put("longitude", MyApplication.longitude);
                break;
            case 2://修改头像
                params.put("tx_pic", picUrl);
                break;
        }
        new OkGoUtils<Object>().post(NetworkManager.UPDATA_USER_INFO, null, params, this, false, false, false, new OkGoUtils.OkGoListener<Object>() {
            @Override
            public void onSuccess(Object s, String msg, int code) {
                ToastUtils.showToast(context, msg);
                // Only an avatar change posts REFRESH_MAIN on EventBus, so its subscribers can
                // reload.
                if (editType == 2) {
                    EventData eventData = new EventData(EventConstants.REFRESH_MAIN, "");
                    EventBus.getDefault().post(eventData);
                }
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onCacheSuccess(Object s, String msg, int code) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding OkHttpUtils requests tagged with this activity.
        OkHttpUtils
                .getInstance()
                .cancelTag(this);
        if (mLocationClient != null) {
            // The listener is unregistered before the client stops, and this runs only if
            // location() ever created the client.
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }
}
