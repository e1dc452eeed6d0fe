/*
 * Runs the courier home screen: a five-page, non-swiping pager of order and message fragments
 * chosen by tab text views, and a side drawer with account details and links to other screens.
 * initView wires the listeners, builds the pages and sets the work button to "started". initData
 * sends the account, runner-status and update checks, and onResume refreshes the unread badges.
 * The isWork flag is shared by the work toggle, its request callback and the SET_MAIN_OFFER_STYLE
 * event, and work changes are broadcast to the fragments through EventBus. The activity registers
 * on EventBus in onCreate; onDestroy unregisters it and cancels the requests tagged with it.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.adapter.PageFragmentAdapter;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.fragment.MessageFragment;
import com.android.cssh.paotui.fragment.OrderTokingFragment;
import com.android.cssh.paotui.fragment.OrderTokingStateFragment;
import com.android.cssh.paotui.model.AccountInfo;
import com.android.cssh.paotui.model.NoReadMsgInfo;
import com.android.cssh.paotui.model.UserInfo;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.android.cssh.paotui.util.BufferDialogUtil;
import com.android.cssh.paotui.util.CheckUpdateUtils;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.GlideUtils;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.android.cssh.paotui.weight.NoScrollViewPager;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页：新订单、待取件、配送中、订单消息、系统消息；左侧抽屉是账户信息和各页面入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private DrawerLayout drawerLayout;
    private CircleImageView ivDrawerPhoto;
    private TextView tvDrawerName;
    private TextView tvDrawerLevel;
    private TextView btnRunnerApply;
    private TextView btnWork;
    private TextView tvOrderMsgCount;
    private TextView tvSystemMsgCount;
    private NoScrollViewPager mainViewpager;
    /**
     * Index i of this array matches page i of the pager, so setContent can use one number to
     * colour a tab and select its page.
     */
    private TextView[] tabs;
    //是否开工，由 SET_MAIN_OFFER_STYLE 事件和开工/收工请求更新
    private boolean isWork = true;
    //main/userindex 返回的手机号，申请跑腿员时带过去
    private String runnerPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onMessageEvent receive REFRESH_MAIN, FINISH_MAIN and the other
        // events on the main thread; onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        drawerLayout = findViewById(R.id.drawer_layout);
        ivDrawerPhoto = findViewById(R.id.iv_drawer_photo);
        tvDrawerName = findViewById(R.id.tv_drawer_name);
        tvDrawerLevel = findViewById(R.id.tv_drawer_level);
        btnRunnerApply = findViewById(R.id.btn_runner_apply);
        btnWork = findViewById(R.id.btn_work);
        tvOrderMsgCount = findViewById(R.id.tv_order_msg_count);
        tvSystemMsgCount = findViewById(R.id.tv_system_msg_count);
        mainViewpager = findViewById(R.id.main_viewpager);
        // The order must match initFragment: new order, wait pickup, delivering, order message,
        // system message, which are pages 0 to 4.
        tabs = new TextView[]{findViewById(R.id.tab_new_order), findViewById(R.id.tab_wait_pickup),
                findViewById(R.id.tab_delivering), findViewById(R.id.tab_order_msg), findViewById(R.id.tab_system_msg)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Every id here goes to onClick, so each needs a case there; an id without a case falls to
        // default and does nothing.
        int[] ids = {R.id.btn_open_drawer, R.id.btn_work, R.id.btn_personal, R.id.btn_wallet,
                R.id.btn_history_order, R.id.btn_set, R.id.btn_runner_apply};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // The screen starts as "started" without asking the server; only the toggle request or a
        // SET_MAIN_OFFER_STYLE event changes it later.
        setWorkState(true);
        initFragment();
    }

    @Override
    public void initData() {
        // protectApp 已经结束本页时不再请求
        if (isFinishing()) {
            return;
        }
        getAccountInfo();
        getRunnerState();
        checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从消息详情等页面回来时刷新未读数
        getNoReadCount();
    }

    /**
     * Builds the five pages in tab order: the new-order page, two state pages and two message
     * pages.
     */
    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderTokingFragment());
        // 待取件 "1"、配送中 "2"
        for (int i = 1; i <= 2; i++) {
            OrderTokingStateFragment fragment = new OrderTokingStateFragment();
            Bundle bundle = new Bundle();
            // The state pages get their status as the String "1" or "2", while the message pages
            // below get an int; each fragment must read its key with the matching Bundle getter,
            // or it gets the default value.
            bundle.putString("status", "" + i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // 订单消息 1、系统消息 2
        for (int i = 1; i <= 2; i++) {
            MessageFragment fragment = new MessageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // 每页都保留：BaseFragment 在 onCreateView 注册 EventBus
        mainViewpager.setOffscreenPageLimit(fragments.size());
        mainViewpager.setAdapter(new PageFragmentAdapter(getSupportFragmentManager(), fragments));
        setContent(0);
    }

    /**
     * Colours the chosen tab orange and the others grey, then shows that page; for example,
     * setContent(2) highlights tabs[2] (delivering) and shows the third fragment.
     */
    private void setContent(int content) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == content ? R.color.color_ff8803 : R.color.color_666666));
        }
        mainViewpager.setCurrentItem(content);
    }

    @Override
    public void onClick(View view) {
        // Tab and drawer-open cases act in place and return early. Navigation cases fill this
        // intent and break, so they reach the shared code at the end that closes the drawer and
        // starts the screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_open_drawer:
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            case R.id.btn_work:
                // changeWork turns clickability off until its request answers, so taps made while
                // a toggle is pending send no second request.
                if (btnWork.isClickable()) {
                    changeWork();
                }
                return;
            case R.id.tab_new_order:
                setContent(0);
                return;
            case R.id.tab_wait_pickup:
                setContent(1);
                return;
            case R.id.tab_delivering:
                setContent(2);
                return;
            case R.id.tab_order_msg:
                setContent(3);
                return;
            case R.id.tab_system_msg:
                setContent(4);
                return;
            case R.id.btn_personal:
                intent.setClass(this, PersonalActivity.class);
                break;
            case R.id.btn_wallet:
                intent.setClass(this, MyWalletActvity.class);
                break;
            case R.id.btn_history_order:
                intent.setClass(this, HistoryOrderAct.class);
                break;
            case R.id.btn_set:
                intent.setClass(this, SetActivity.class);
                break;
            case R.id.btn_runner_apply:
                intent.setClass(this, RunnerApplicationAct.class);
                intent.putExtra("phone", runnerPhone);
                break;
            default:
                return;
        }
        // The drawer is closed before leaving, so it is already shut when the user comes back.
        drawerLayout.closeDrawers();
        startActivity(intent);
    }

    /**
     * 开工/收工
     */
    private void changeWork() {
        // work is the requested new state, not the current one: while working (isWork true) it is
        // 0, meaning stop; otherwise it is 1, meaning start. It is sent as is_work.
        final int work = isWork ? 0 : 1;
        btnWork.setClickable(false);
        BufferDialogUtil.showBufferDialog(this, work == 1 ? "正在准备开工" : "正在收工");
        HttpParams params = new HttpParams();
        params.put("is_work", work);
        // The request is tagged with this activity, so onDestroy's cancelTag drops it if the
        // screen closes first.
        new OkGoUtils<Object>().post(NetworkManager.OPNE_OFFER_IS, null, params, this, false, false, false, new OkGoUtils.OkGoListener<Object>() {
            @Override
            public void onSuccess(Object data, String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnWork.setClickable(true);
                ToastUtils.showToast(MainActivity.this, work == 1 ? "您已开工，赶快去接单吧！" : "您已收工");
                // Local state changes only after the server accepts the change; on error isWork
                // and the button keep their old values.
                setWorkState(work == 1);
                if (work == 1) {
                    // Other EventBus subscribers learn through OPEN_OFFER or CLOSE_OFFER that the
                    // work state changed.
                    EventBus.getDefault().post(new EventData(EventConstants.OPEN_OFFER, ""));
                    //开工后刷新新订单
                    EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_FRAGMENT, ""));
                } else {
                    EventBus.getDefault().post(new EventData(EventConstants.CLOSE_OFFER, ""));
                }
            }

            @Override
            public void onError(String msg, int code) {
                BufferDialogUtil.dismissBufferDialog();
                btnWork.setClickable(true);
                ToastUtils.showToast(MainActivity.this, msg);
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }
        });
    }

    /**
     * Keeps the flag, the selected state, the label and the colour in step; the toggle, the
     * startup call and the event all go through here.
     */
    private void setWorkState(boolean work) {
        isWork = work;
        btnWork.setSelected(work);
        btnWork.setText(work ? "已开工" : "已收工");
        btnWork.setBackgroundColor(getResources().getColor(work ? R.color.color_ff8803 : R.color.color_999999));
    }

    /**
     * 抽屉：名字、等级（user/getUserInfo），头像（user/getpersonal）
     */
    private void getAccountInfo() {
        // Two separate requests fill different drawer views, so their answers can arrive in either
        // order.
        new OkGoUtils<AccountInfo>().post(NetworkManager.GET_USER_ACCOUNT_INFO, AccountInfo.class, new HttpParams(), this, true, false, false, new OkGoUtils.OkGoListener<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo info, String msg, int code) {
                tvDrawerName.setText(info.getUser_name());
                // With no level in the response, the old level text stays as it was.
                if (info.getLevel() != null) {
                    tvDrawerLevel.setText(info.getLevel().getName());
                }
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(MainActivity.this, msg);
            }

            @Override
            public void onCacheSuccess(AccountInfo info, String msg, int code) {

            }
        });
        new OkGoUtils<UserInfo>().post(NetworkManager.USER_INFO, UserInfo.class, new HttpParams(), this, true, false, false, new OkGoUtils.OkGoListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info, String msg, int code) {
                // With no avatar URL a default icon is chosen by sex: "男" gives def_photo_icon,
                // and any other value, including null, gives def_girl_icon.
                if (TextUtils.isEmpty(info.getTx_pic())) {
                    ivDrawerPhoto.setImageResource("男".equals(info.getSex()) ? R.mipmap.def_photo_icon : R.mipmap.def_girl_icon);
                } else {
                    GlideUtils.getModelPic(MainActivity.this, info.getTx_pic(), ivDrawerPhoto);
                }
            }

            @Override
            public void onError(String msg, int code) {

            }

            @Override
            public void onCacheSuccess(UserInfo info, String msg, int code) {

            }
        });
    }

    /**
     * 是否跑腿员：不是时抽屉里显示申请入口
     */
    private void getRunnerState() {
        // This response is parsed by hand: the callback data is cast to JSONObject, and its "data"
        // object holds the fields.
        new OkGoUtils<Object>().post(NetworkManager.PAO_TUI_MAIN, null, new HttpParams(), this, false, false, false, new OkGoUtils.OkGoListener<Object>() {
            @Override
            public void onSuccess(Object data, String msg, int code) {
                JSONObject json = ((JSONObject) data).optJSONObject("data");
                if (json != null) {
                    runnerPhone = json.optString("mobile");
                    // The apply entry shows only when is_runner is exactly "0". Any other value,
                    // or a missing key (optString then returns ""), hides it.
                    btnRunnerApply.setVisibility("0".equals(json.optString("is_runner")) ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(String msg, int code) {

            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }
        });
    }

    /**
     * 未读消息数
     */
    private void getNoReadCount() {
        new OkGoUtils<NoReadMsgInfo>().post(NetworkManager.NO_READ_MSG, NoReadMsgInfo.class, new HttpParams(), this, true, false, false, new OkGoUtils.OkGoListener<NoReadMsgInfo>() {
            @Override
            public void onSuccess(NoReadMsgInfo info, String msg, int code) {
                setCount(tvOrderMsgCount, info.getOrder_count());
                setCount(tvSystemMsgCount, info.getMsg_count());
            }

            @Override
            public void onError(String msg, int code) {

            }

            @Override
            public void onCacheSuccess(NoReadMsgInfo info, String msg, int code) {

            }
        });
    }

    /**
     * The badge shows only for a positive count; for example, 3 shows "3", while 0 or a negative
     * number hides the view but still sets its text.
     */
    private void setCount(TextView view, int count) {
        view.setText(String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 静默检查更新：下载要写外部存储，和设置页一样，没有权限就不检查
     */
    private void checkUpdate() {
        // Without the write permission this runs no update check and asks for no permission.
        if (MPermissionUtils.checkPermission(this, MPermissionUtils.getPWriteExternalStorage())) {
            new CheckUpdateUtils(this, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData data) {
        // getCount() carries the event code here; codes not listed are ignored.
        switch (data.getCount()) {
            case EventConstants.REFRESH_MAIN:
                getAccountInfo();
                break;
            case EventConstants.FINISH_MAIN:
                // Lets other screens close the home screen by posting FINISH_MAIN.
                finish();
                break;
            case EventConstants.SET_MAIN_OFFER_STYLE:
                // The data "1" means working; any other string, including null, shows the
                // not-working state.
                setWorkState("1".equals(data.getData()));
                break;
            case EventConstants.REFRESH_MAIN_IS_RUNNER:
                getRunnerState();
                break;
            case EventConstants.REFRESH_MAIN_NO_READ:
                getNoReadCount();
                break;
        }
    }

    /**
     * BaseActivity 的做法会重新打开 MainActivity 自己，这里从闪屏页重新开始
     */
    @Override
    protected void protectApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP with NEW_TASK starts the splash screen as the entry point, and finish() then
        // removes this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press leaves the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any unfinished requests tagged with this activity, so their callbacks no longer
        // update this screen's views.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
