/*
 * Drives the profile screen and the Alipay binding screen under Robolectric, then checks both what
 * the screens show and what the server returns for the signed-in token. Each test signs in first
 * and opens the profile, waiting until the city label is filled before reading anything else.
 * Screens started for a result are captured from the activity's shadow and answered with
 * receiveResult. Only the city list is actually launched, with the captured intent, so that its
 * own result intent can be handed back. Clicks go through tap, which drains the main looper first
 * so repeated taps are not dropped.
 */
package com.android.cssh.paotui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cssh.paotui.activity.AliBindAct;
import com.android.cssh.paotui.activity.NearbyAddressAct;
import com.android.cssh.paotui.activity.PersonalActivity;
import com.android.cssh.paotui.activity.ReplacePhoneActivity;
import com.android.cssh.paotui.activity.ReplacePhoneTwoActivity;
import com.android.cssh.paotui.activity.SelectCityActivity;
import com.android.cssh.paotui.activity.WxWithdrawalsAct;
import com.android.cssh.paotui.model.ChannelItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 profile and J18 binding Alipay. */
public class ProfileTest extends AppTestBase {

    /**
     * A non-empty city label is taken as the sign that the profile has loaded, and the other
     * labels are only read after that.
     */
    private PersonalActivity openProfile() {
        PersonalActivity personal = launch(PersonalActivity.class);
        await("the profile", () -> !text(personal, R.id.tv_change_city).isEmpty());
        return personal;
    }

    /** Clicks once the last click's debounce has passed. */
    private void tap(Activity activity, int id) {
        // Running the pending main-looper tasks first lets the previous click's debounce end;
        // without it a second tap on the same screen may be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, id);
    }

    /** Clicks a view and returns what the screen started for a result. */
    private IntentForResult clickForResult(Activity activity, int id) {
        tap(activity, id);
        // getNextStartedActivityForResult removes the entry it returns, so each call sees only
        // what this click started, or null if it started nothing for a result.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("nothing started for a result", started != null);
        return started;
    }

    private JSONObject personal(String token) throws Exception {
        // Reads the account as the server stores it, so the tests check the saved value and not
        // just the label on screen.
        return post("1/user/getpersonal", "token_key", token).getJSONObject("data");
    }

    @Test
    public void profileLoadsAndSavesAvatarAreaAddressAndCity() throws Exception {
        String token = signIn(RUNNER);
        PersonalActivity personal = openProfile();
        // The phone is shown masked, with the middle four digits replaced by stars.
        assertEquals("138****0001", text(personal, R.id.tv_bind_phone));
        assertEquals("重庆市渝中区解放碑", text(personal, R.id.tv_location));
        assertEquals("重庆", text(personal, R.id.tv_change_city));
        assertEquals("已绑定", text(personal, R.id.tv_bind_wx));
        assertEquals("未绑定", text(personal, R.id.tv_bind_ali));

        // avatar: the picker, a picked PNG, the upload and the saved picture
        IntentForResult pick = clickForResult(personal, R.id.iv_photo);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // 188 is the avatar picker's request code; receiveResult matches the answer to it by the
        // started intent, which is why pick.intent is passed back below.
        assertEquals(188, pick.requestCode);
        File png = new File(app.getFilesDir(), "me.png");
        // Writes a real 40 by 30 PNG so the upload carries an image that can be decoded; its width
        // is checked again once the server has stored it.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await("the avatar saved", () -> "修改成功".equals(latestToast()));
        String pic = personal(token).getString("tx_pic");
        assertTrue(pic, pic.contains("/uploads/"));
        // Downloads and decodes the stored avatar from the returned URL. This proves the picked
        // image itself was uploaded, not just that a path was saved.
        try (InputStream in = new URL(pic).openStream()) {
            BufferedImage uploaded = ImageIO.read(in);
            assertEquals(40, uploaded.getWidth());
        }

        // the located area
        setFix(29.5799, 106.5379);
        // The avatar's success toast is still the latest one, so resetting lets the wait below see
        // the area's own toast and not that old one.
        ShadowToast.reset();
        tap(personal, R.id.btn_tv_location);
        await("the area saved", () -> text(personal, R.id.tv_location).equals("重庆市江北区")
                && "修改成功".equals(latestToast()));
        JSONObject saved = personal(token);
        assertEquals("重庆市江北区", saved.getString("area"));
        // Compared with a tolerance of 1e-6 because the latitude comes back from JSON as a double.
        assertEquals(29.5799, saved.getDouble("latitude"), 1e-6);

        // an address picked in the address search
        IntentForResult search = clickForResult(personal, R.id.rl_location);
        assertEquals(NearbyAddressAct.class.getName(), search.intent.getComponent().getClassName());
        // Request code 100 belongs to the address search, and 101 below to the city list.
        assertEquals(100, search.requestCode);
        ShadowToast.reset();
        // The search screen is answered directly with an addr extra, the same form in which a
        // picked address comes back.
        shadowOf(personal).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("addr", "洪崖洞"));
        await("the address saved", () -> "修改成功".equals(latestToast()));
        assertEquals("洪崖洞", text(personal, R.id.tv_location));
        assertEquals("洪崖洞", personal(token).getString("run_address"));

        // another city, chosen in the city list opened with type 2
        IntentForResult city = clickForResult(personal, R.id.btn_change_city);
        assertEquals(101, city.requestCode);
        assertEquals(2, city.intent.getIntExtra("type", 0));
        // The real city list is launched with the captured intent, so it runs with type 2 as the
        // profile asked, and its result intent is reused below.
        SelectCityActivity select = launch(SelectCityActivity.class, city.intent);
        ListView cities = select.findViewById(R.id.lv_contact);
        await("the city list", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        // Clicks every row whose city name matches; each click is expected to set RESULT_OK on the
        // list screen.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if (((ChannelItem) cities.getAdapter().getItem(i)).getCityname().equals("成都")) {
                cities.performItemClick(null, i, i);
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Hands the list screen's own result intent to the profile, so the label below reflects
        // what the list produced.
        shadowOf(personal).receiveResult(city.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("成都", text(personal, R.id.tv_change_city));
    }

    /**
     * Takes the next started intent, checks which screen it opens, and returns it so callers can
     * inspect its extras.
     */
    private Intent assertStarted(Class<?> screen) {
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Asks to unbind through the row's dialog: cancelled first, then confirmed. */
    private void unbind(PersonalActivity personal, int row, int label, String shown) {
        tap(personal, row);
        await("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt quotes the bound account, masked, along with the withdrawal target that would
        // be lost.
        assertEquals(shown, ((TextView) dialog.findViewById(R.id.tv_prompt)).getText().toString());
        // Cancelling must close the dialog and leave the row bound, so nothing is unbound without
        // confirmation.
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("已绑定", text(personal, label));
        // Clearing the latest dialog makes the next wait see only the dialog from the second tap,
        // not the cancelled one.
        ShadowDialog.reset();
        tap(personal, row);
        await("the dialog again", () -> ShadowDialog.getLatestDialog() != null);
        // tv_compay confirms; after it the label must change to unbound and the unbind toast must
        // appear.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_compay).performClick();
        await("unbound", () -> "未绑定".equals(text(personal, label)));
        assertEquals("解绑成功", latestToast());
    }

    @Test
    public void bindingRowsUnbindAfterConfirmingAndOpenTheirScreens() throws Exception {
        // OTHER_RUNNER's Alipay row starts out bound, whereas RUNNER's profile shows Alipay as
        // unbound.
        String token = signIn(OTHER_RUNNER);
        PersonalActivity personal = openProfile();
        unbind(personal, R.id.btn_bind_ali, R.id.tv_bind_ali, "你当前绑定的账号：138****0002，解除后将不能提现到该支付宝账户");
        // After unbinding, the server reports the account as an empty string rather than dropping
        // the field.
        assertEquals("", personal(token).getString("zfb_account"));
        // Once unbound, the same row opens the binding screen instead of the dialog.
        tap(personal, R.id.btn_bind_ali);
        assertStarted(AliBindAct.class);

        token = signIn(RUNNER);
        personal = openProfile();
        unbind(personal, R.id.btn_bind_wx, R.id.tv_bind_wx, "你当前绑定的账号：小王，解除后将不能提现到该微信账户");
        assertEquals("", personal(token).getString("open_id"));
        tap(personal, R.id.btn_bind_wx);
        // The WeChat row, once unbound, opens the withdrawal screen with type 3.
        assertEquals(3, assertStarted(WxWithdrawalsAct.class).getIntExtra("type", 0));

        // For RUNNER the phone row opens the replace-phone screen with the current number; for
        // NOT_RUNNER it opens the second replace-phone screen directly.
        tap(personal, R.id.btn_bind_phone);
        assertEquals(RUNNER, assertStarted(ReplacePhoneActivity.class).getStringExtra("phone"));
        signIn(NOT_RUNNER);
        tap(openProfile(), R.id.btn_bind_phone);
        assertStarted(ReplacePhoneTwoActivity.class);
    }

    @Test
    public void alipayIsBoundWithTheRightCodeOnly() throws Exception {
        // Opened while signed out, the screen must show the sign-in toast and hide its loading
        // view instead of leaving it visible.
        AliBindAct signedOut = launch(AliBindAct.class);
        await("the phone refused", () -> "请先登录".equals(latestToast()));
        assertEquals("no spinner left up", View.GONE, signedOut.findViewById(R.id.ll_loading_result).getVisibility());

        String token = signIn(RUNNER);
        PersonalActivity personal = openProfile();
        tap(personal, R.id.btn_bind_ali);
        AliBindAct bind = follow(AliBindAct.class);
        await("the phone", () -> text(bind, R.id.et_phone).equals(RUNNER));
        tap(bind, R.id.btn_code);
        await("the code sent", () -> "验证码已发送".equals(latestToast()));
        String code = server.lastCode(RUNNER);
        // Types a code that differs from the sent one in every case: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(bind, R.id.et_ali_number, "wx@qq.com");
        type(bind, R.id.et_name, "王小跑");
        tap(bind, R.id.btn_ok);
        await("the wrong code refused", () -> "验证码错误".equals(latestToast()));
        assertFalse(bind.isFinishing());
        // A refused code leaves the screen open and the server's Alipay account empty.
        assertEquals("", personal(token).getString("zfb_account"));

        type(bind, R.id.et_code, code);
        tap(bind, R.id.btn_ok);
        await("bound", () -> "申请绑定支付宝成功".equals(latestToast()));
        assertTrue(bind.isFinishing());
        // The profile is resumed so it reloads, which is what turns its Alipay label to bound.
        resume(personal);
        await("the profile reloaded", () -> "已绑定".equals(text(personal, R.id.tv_bind_ali)));
        assertEquals("wx@qq.com", personal(token).getString("zfb_account"));
        tap(personal, R.id.btn_bind_ali);
        assertEquals("你当前绑定的账号：wx@****om，解除后将不能提现到该支付宝账户",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt)).getText().toString());
    }
}
