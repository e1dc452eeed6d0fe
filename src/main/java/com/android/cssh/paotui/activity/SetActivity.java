/*
 * Settings screen with three on/off switches for sound, shock and push, each kept as a boolean in
 * the "shared_data" preferences, plus links to an about page, sign-out and an update check.
 * initView sets up the title, the preferences helper and the version label; initData reads the
 * three flags and draws their icons. Each switch tap redraws its icon for the new state, flips the
 * flag and writes it back at once. The push switch also stops or resumes JPush, and the update
 * check runs only after storage permission is granted.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.android.cssh.paotui.Constants;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.permission.MPermissionListener;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.android.cssh.paotui.util.AppUtils;
import com.android.cssh.paotui.util.CheckUpdateUtils;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.SharedPreferencesHelper;
import com.android.cssh.paotui.util.SignOutAppUtils;

import java.util.List;

public class SetActivity extends BaseActivity {
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.iv_sound)
    ImageView ivSound;
    @BindView(R.id.iv_shock)
    ImageView ivShock;
    @BindView(R.id.iv_tuisong)
    ImageView ivTuisong;
    @BindView(R.id.btn_about)
    RelativeLayout btnAbout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_to_update)
    RelativeLayout btnToUpdate;

    private SharedPreferencesHelper helper;
    /**
     * Each flag is true when that feature is switched off; all three default to false, so a fresh
     * install shows every switch as on.
     */
    private boolean isCloseSound;
    private boolean isCloseShock;
    private boolean isCloseTuisong;

    @Override
    public int initContentView() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        tvTitleTop.setText("设置");
        // The helper is created here so that initData, which runs after, can read the stored
        // flags.
        helper = new SharedPreferencesHelper(this, "shared_data");
        //获取当前版本名称
        tvVersion.setText("V" + AppUtils.getVerName(this));
    }

    @Override
    public void initData() {
        isCloseSound = (boolean) helper.get("isCloseSound", false);
        isCloseShock = (boolean) helper.get("isCloseShock", false);
        isCloseTuisong = (boolean) helper.get("isCloseTuisong", false);
        setStyle(ivSound, isCloseSound);
        setStyle(ivShock, isCloseShock);
        setStyle(ivTuisong, isCloseTuisong);
    }

    @OnClick({R.id.btn_about, R.id.btn_exit, R.id.tv_title_return, R.id.iv_sound, R.id.iv_shock, R.id.iv_tuisong, R.id.btn_to_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.iv_sound:
                // The icon for the new state is drawn from the old flag: a closed switch (true) is
                // drawn open, then the flag flips and is saved.
                if (isCloseSound) {
                    setStyle(ivSound, false);
                } else {
                    setStyle(ivSound, true);
                }
                isCloseSound = !isCloseSound;
                helper.put("isCloseSound", isCloseSound);
                break;
            case R.id.iv_shock:
                if (isCloseShock) {
                    setStyle(ivShock, false);
                } else {
                    setStyle(ivShock, true);
                }
                isCloseShock = !isCloseShock;
                helper.put("isCloseShock", isCloseShock);
                break;
            case R.id.iv_tuisong:
                if (isCloseTuisong) {
                    setStyle(ivTuisong, false);
                    // Push is resumed when the switch is turned back on and stopped before the
                    // closed icon is drawn when it is turned off.
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    setStyle(ivTuisong, true);
                }
                isCloseTuisong = !isCloseTuisong;
                helper.put("isCloseTuisong", isCloseTuisong);
                break;
            case R.id.btn_about:
                Intent intent = new Intent(this, WebActivity.class);
                // The about page opens in WebActivity with its address passed as the "url" extra.
                intent.putExtra("url", Constants.about_mine);
                startActivity(intent);
                break;
            case R.id.btn_exit:
                SignOutAppUtils.signOut(this);
                break;
            case R.id.btn_to_update:
                // 先申请存储权限，再检查更新
                addPermission(MPermissionUtils.getPWriteExternalStorage());
                // A denied or failed request does nothing; the update check is created only when
                // the permission is already granted or is granted after asking.
                checkMxPermission(new MPermissionListener() {
                    @Override
                    public void onGranted() {
                        //检查更新
                        new CheckUpdateUtils(SetActivity.this, 1);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }

                    @Override
                    public void onGetPermissionSuccess() {
                        //检查更新
                        new CheckUpdateUtils(SetActivity.this, 1);
                    }

                    @Override
                    public void onGetPermissionFail(List<String> permissionFail) {
                    }
                });
                break;
        }
    }

    /**
     * true means closed and shows the close icon; false shows the open icon.
     */
    private void setStyle(ImageView view, boolean style) {
        if (style) {
            view.setImageResource(R.mipmap.close_icon);
        } else {
            view.setImageResource(R.mipmap.open_icon);
        }
    }

}
