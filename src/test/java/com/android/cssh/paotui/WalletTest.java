/*
 * Robolectric tests of the wallet and the runner application, driven through the app's views. The
 * first test withdraws to WeChat within the balance and reads the month-grouped records. The
 * second binds WeChat before withdrawing. The third has a signed-in non-runner complete the
 * application step by step. openWallet waits for a given balance text, texts gathers what a list
 * shows, and an @After step clears the WeChat user properties that one test sets.
 */
package com.android.cssh.paotui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cssh.paotui.activity.AliBindAct;
import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.activity.MyWalletActvity;
import com.android.cssh.paotui.activity.NearbyAddressAct;
import com.android.cssh.paotui.activity.RunnerApplicationAct;
import com.android.cssh.paotui.activity.WithdrawalsRecordAct;
import com.android.cssh.paotui.activity.WxWithdrawalsAct;
import com.android.cssh.paotui.util.BufferDialogUtil;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 the wallet (balance, withdrawals to WeChat, binding WeChat, the records) and J25 applying as a runner. */
public class WalletTest extends AppTestBase {

    /**
     * Clearing these after every test keeps the WeChat user set by the binding test from reaching
     * other tests.
     */
    @After
    public void clearWechat() {
        System.clearProperty("sharesdk.Wechat.userId");
        System.clearProperty("sharesdk.Wechat.userName");
    }

    /**
     * The wallet is opened and the test waits until the balance view shows exactly the given text,
     * such as "100.00".
     */
    private MyWalletActvity openWallet(String balance) {
        MyWalletActvity wallet = launch(MyWalletActvity.class);
        await("the balance", () -> text(wallet, R.id.tv_balance).equals(balance));
        return wallet;
    }

    /**
     * This walks depth first in child order and collects the text of every shown TextView. A
     * TextView's children are not visited, and views that are neither TextView nor ViewGroup are
     * skipped. The order of out is the order the assertion below relies on.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void weChatWithdrawalWithinTheBalanceLowersItAndIsListedByMonth() throws Exception {
        signIn(RUNNER);
        MyWalletActvity wallet = openWallet("100.00");
        // No Alipay account is bound, so the Alipay button starts the binding screen. Only the
        // started intent is checked; it is not followed.
        click(wallet, R.id.btn_ali_withdrawals);
        assertEquals("no Alipay bound", AliBindAct.class.getName(), nextStarted().getComponent().getClassName());

        click(wallet, R.id.btn_wx_withdrawals);
        WxWithdrawalsAct wx = follow(WxWithdrawalsAct.class);
        // The wallet passes the bound WeChat id to the withdrawal screen in the key extra.
        assertEquals("oWX_runner_0001", wx.getIntent().getStringExtra("key"));
        assertEquals("微信提现", text(wx, R.id.tv_title_top));
        // 100.01 is one cent above the 100.00 balance, so it must be refused and the screen must
        // stay open.
        type(wx, R.id.et_money, "100.01");
        click(wx, R.id.btn_withdrawals);
        await("above the balance refused", () -> "余额不足".equals(latestToast()));
        assertFalse(wx.isFinishing());
        // 30.5 is accepted, and 100.00 - 30.50 leaves the 69.50 awaited after the wallet resumes.
        type(wx, R.id.et_money, "30.5");
        click(wx, R.id.btn_withdrawals);
        await("the withdrawal", wx::isFinishing);
        assertEquals("提现申请已提交", latestToast());

        // The wallet is resumed by hand, as on returning from the withdrawal screen, and then the
        // lower balance is awaited.
        resume(wallet);
        await("the lower balance", () -> text(wallet, R.id.tv_balance).equals("69.50"));
        click(wallet, R.id.btn_withdrawals_record);
        WithdrawalsRecordAct records = follow(WithdrawalsRecordAct.class);
        List<String> shown = new ArrayList<>();
        // The new record's month heading uses this year-and-month format in the Chinese locale,
        // taken from the current clock.
        String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
        // The list is read again on each poll until the new ￥30.50 record appears.
        await("the records", () -> {
            shown.clear();
            texts(records.findViewById(R.id.stickyListHeadersListView), shown);
            return shown.contains("￥30.50");
        });
        // Each record shows its amount, method, status and time, followed by its month heading.
        // Index 3 is the new record's clock-dependent time, so it is dropped before the
        // comparison.
        shown.remove(3); // the new record's time
        assertEquals(Arrays.asList("￥30.50", "微信", "审核中", month, "￥150.00", "微信", "已到账", "2025-05-12 14:30",
                "2025年05月", "￥100.00", "微信", "已到账", "2025-04-20 09:15", "2025年04月"), shown);

        // a pull up for more whose page fails (the session has ended) ends the loading and keeps the records
        MyApplication.token = "";
        // The empty token above makes the next page request fail with 请先登录, which is awaited
        // below.
        View layout = records.findViewById(R.id.refreshlayout);
        // A synthetic drag from y=400 up to y=100 within 100 ms pulls the list up by 300 pixels.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // A scroll offset above zero shows that the loading footer is out while the page loads.
        assertTrue("loading more", layout.getScrollY() > 0);
        await("the failure", () -> "请先登录".equals(latestToast()));
        assertEquals("the footer is put away", 0, layout.getScrollY());
        // The no_order placeholder must stay hidden, because the records already loaded are kept.
        assertEquals(View.GONE, records.findViewById(R.id.no_order).getVisibility());
    }

    @Test
    public void weChatNotBoundIsBoundFirstThenWithdrawnTo() throws Exception {
        // These properties supply the WeChat user id and name for this test only, and clearWechat
        // removes them afterwards.
        System.setProperty("sharesdk.Wechat.userId", "oWX_runner_0002");
        System.setProperty("sharesdk.Wechat.userName", "小李");
        signIn(OTHER_RUNNER);
        MyWalletActvity wallet = openWallet("20.00");
        // For this runner, the Alipay button opens WxWithdrawalsAct directly, with type 2 and
        // OTHER_RUNNER as its key extra.
        click(wallet, R.id.btn_ali_withdrawals);
        Intent ali = nextStarted();
        assertEquals(WxWithdrawalsAct.class.getName(), ali.getComponent().getClassName());
        assertEquals(2, ali.getIntExtra("type", 0));
        assertEquals(OTHER_RUNNER, ali.getStringExtra("key"));

        click(wallet, R.id.btn_wx_withdrawals);
        WxWithdrawalsAct wx = follow(WxWithdrawalsAct.class);
        // With no WeChat bound, the same screen opens titled 绑定微信 and shows its not-bound panel.
        assertEquals("绑定微信", text(wx, R.id.tv_title_top));
        assertEquals(View.VISIBLE, wx.findViewById(R.id.ll_no_bind).getVisibility());
        click(wx, R.id.btn_bind);
        // After binding, the withdrawal panel appears and the title switches to 微信提现 without
        // reopening the screen.
        await("the binding", () -> wx.findViewById(R.id.ll_wx_withdrawals).getVisibility() == View.VISIBLE);
        assertEquals("绑定成功", latestToast());
        assertEquals("微信提现", text(wx, R.id.tv_title_top));

        // 5 is within this runner's 20.00 balance.
        type(wx, R.id.et_money, "5");
        click(wx, R.id.btn_withdrawals);
        await("the withdrawal to the bound WeChat", wx::isFinishing);
        assertEquals("提现申请已提交", latestToast());
    }

    @Test
    public void aUserAppliesAsARunnerWithCodePhotosAddressAndAgreement() throws Exception {
        // The token that signIn returns is kept to query userindex directly at the end.
        String token = signIn(NOT_RUNNER);
        MainActivity main = launch(MainActivity.class);
        View applyEntry = main.findViewById(R.id.btn_runner_apply);
        // The apply entry's visibility is awaited rather than asserted at once, because the main
        // screen may still be loading.
        await("the apply entry", () -> applyEntry.getVisibility() == View.VISIBLE);
        click(main, R.id.btn_runner_apply);
        RunnerApplicationAct apply = follow(RunnerApplicationAct.class);
        // The form is filled in beforehand with the signed-in phone number.
        assertEquals(NOT_RUNNER, text(apply, R.id.et_phone));

        type(apply, R.id.et_name, "张三");
        click(apply, R.id.btn_send);
        // The code sent for the number is read from the test server once it exists, then typed in.
        await("the code", () -> server.lastCode(NOT_RUNNER) != null);
        type(apply, R.id.et_code, server.lastCode(NOT_RUNNER));

        click(apply, R.id.btn_addr);
        Intent nearby = nextStarted();
        assertEquals(NearbyAddressAct.class.getName(), nearby.getComponent().getClassName());
        // The address picker is not run. Its result is delivered by hand, with the address and
        // with the coordinates as strings.
        shadowOf(apply).receiveResult(nearby, Activity.RESULT_OK, new Intent().putExtra("addr", "重庆市渝中区解放碑")
                .putExtra("latitude", "29.56").putExtra("longitude", "106.55"));
        assertEquals("重庆市渝中区解放碑", text(apply, R.id.tv_addr));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run

        click(apply, R.id.btn_updata);
        // With no photos yet, the first submission is refused for the photos before the agreement
        // is checked.
        assertEquals("请上传身份证正反面照片", latestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // An 8×8 PNG in the cache directory is used for both ID photos.
        File image = new File(app.getCacheDir(), "id.png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each photo button must start an ACTION_GET_CONTENT pick, which is answered with the file
        // URI. The loop waits until the buffer dialog is cleared before the next button.
        for (int id : new int[]{R.id.btn_photo_positive, R.id.btn_photo_opposite}) {
            click(apply, id);
            Intent pick = nextStarted();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            await("the photo uploaded", () -> BufferDialogUtil.bufferDialog == null);
        }

        click(apply, R.id.btn_updata);
        // With photos in place, the missing agreement tick is the next refusal.
        assertEquals("请阅读并勾选合作协议", latestToast());
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.checkbox).performClick(); // ticks it
        click(apply, R.id.btn_updata);
        await("the application", apply::isFinishing);
        assertEquals("申请成功，您已成为跑腿员", latestToast());
        // After success, the main screen hides the apply entry.
        await("the apply entry gone", () -> applyEntry.getVisibility() == View.GONE);
        // userindex must now report is_runner as "1" for this token.
        assertEquals("1", post("3/main/userindex", "token_key", token).getJSONObject("data").getString("is_runner"));
    }
}
