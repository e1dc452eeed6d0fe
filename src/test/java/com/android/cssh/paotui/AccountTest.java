/*
 * Robolectric tests that drive the phone-number change and password change the way a signed-in
 * user would, against the in-process server started by AppTestBase. Each test signs in, launches a
 * screen, clicks and types by view id, then waits for toasts or newly started screens because
 * replies arrive from other threads. Toast counts are taken before a click, so a wait passes only
 * on a new toast and not on an earlier toast with the same text.
 */
package com.android.cssh.paotui;

import android.os.Looper;

import com.android.cssh.paotui.activity.LoginActivity;
import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.activity.PersonalActivity;
import com.android.cssh.paotui.activity.ReplacePhoneActivity;
import com.android.cssh.paotui.activity.ReplacePhoneTwoActivity;
import com.android.cssh.paotui.activity.UpdataPwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 change the phone number and J20 change the password. */
public class AccountTest extends AppTestBase {
    /**
     * After the change, the profile shows this number masked as 138****0009.
     */
    private static final String NEW_PHONE = "13800000009";

    private PersonalActivity openProfile() {
        PersonalActivity personal = launch(PersonalActivity.class);
        // RUNNER 13800000001 is shown masked as its first three digits, four stars and its last
        // four digits; seeing that text means the profile has loaded.
        await("the profile", () -> text(personal, R.id.tv_bind_phone).equals("138****0001"));
        return personal;
    }

    @Test
    public void changesThePhoneThroughBothSteps() throws Exception {
        signIn(RUNNER);
        PersonalActivity personal = openProfile();
        click(personal, R.id.btn_bind_phone);

        ReplacePhoneActivity one = follow(ReplacePhoneActivity.class);
        assertEquals("验证码将发送到138****0001", text(one, R.id.tv_tishi));
        // The count is taken before the click, so the wait below needs a new toast and not one
        // left over from earlier.
        int sent = ShadowToast.shownToastCount();
        click(one, R.id.btn_code);
        await("a code to the current number", () -> ShadowToast.shownToastCount() > sent);
        assertEquals("验证码已发送", latestToast());
        // The code comes from the server's record for RUNNER, so the test never depends on a fixed
        // value.
        type(one, R.id.et_code, server.lastCode(RUNNER));
        click(one, R.id.btn_next);
        ReplacePhoneTwoActivity two = follow(ReplacePhoneTwoActivity.class);
        // Step one closes itself once step two has opened.
        assertTrue(one.isFinishing());

        type(two, R.id.et_phone, NEW_PHONE);
        int toasts = ShadowToast.shownToastCount();
        click(two, R.id.btn_code);
        await("a code to the new number", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码已发送", latestToast());
        String code = server.lastCode(NEW_PHONE);
        // A six-digit code different from the real one is always chosen: 111111 if the real code
        // is 000000, otherwise 000000.
        type(two, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(two, R.id.btn_next);
        await("a wrong code refused", () -> "验证码错误".equals(latestToast()));
        // A refused code leaves step two open so the user can try again.
        assertFalse(two.isFinishing());

        type(two, R.id.et_code, code);
        click(two, R.id.btn_next);
        await("the change", two::isFinishing);
        assertEquals("手机号修改成功", latestToast());

        // Pausing and resuming the profile, as when the screen above it closes, makes it reload
        // and show the new number.
        resume(personal);
        await("the new phone in the profile", () -> text(personal, R.id.tv_bind_phone).equals("138****0009"));
        // An errcode of 0 when logging in with the new number shows the server stored the change,
        // not just the screen.
        assertEquals(0, post("1/user/login", "mobile", NEW_PHONE, "password", PASSWORD).getInt("errcode"));
    }

    @Test
    public void withNoPhoneBoundThePhoneRowGoesStraightToTheNewNumber() throws Exception {
        signIn(NOT_RUNNER);
        PersonalActivity personal = launch(PersonalActivity.class);
        // A user with no bound phone has no masked number to wait for, so the city text is used to
        // tell that the profile has loaded.
        await("the profile", () -> text(personal, R.id.tv_change_city).equals("重庆"));
        click(personal, R.id.btn_bind_phone);
        follow(ReplacePhoneTwoActivity.class);
    }

    @Test
    public void changingThePasswordSignsOutAndTheNewOneSignsIn() throws Exception {
        signIn(RUNNER);
        // MainActivity is launched only so the test can check later that the password change
        // finishes it.
        MainActivity main = launch(MainActivity.class);
        PersonalActivity personal = openProfile();
        click(personal, R.id.btn_update_pwd);
        UpdataPwdActivity pwd = follow(UpdataPwdActivity.class);

        type(pwd, R.id.et_pwd_old, PASSWORD);
        type(pwd, R.id.et_pwd_one, "654321");
        type(pwd, R.id.et_pwd_two, "654320");
        click(pwd, R.id.btn_ok);
        // The mismatch is caught before any request is sent, so the toast is checked at once
        // without waiting.
        assertEquals("两次密码不一致", latestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run

        // The two new entries now match at 654321, so only the wrong old password can cause a
        // refusal.
        type(pwd, R.id.et_pwd_old, "000000");
        type(pwd, R.id.et_pwd_two, "654321");
        click(pwd, R.id.btn_ok);
        await("a wrong old password refused", () -> "原密码错误".equals(latestToast()));
        assertFalse(pwd.isFinishing());

        type(pwd, R.id.et_pwd_old, PASSWORD);
        click(pwd, R.id.btn_ok);
        await("the change", pwd::isFinishing);
        assertEquals("密码修改成功，请重新登录", latestToast());
        LoginActivity login = follow(LoginActivity.class);
        assertTrue("Main finished by 1004", main.isFinishing());
        assertFalse(MyApplication.isLogin);
        // Signing out must clear the saved login token and uid along with the rest of user_info.
        assertTrue(app.getSharedPreferences("user_info", 0).getAll().isEmpty());

        type(login, R.id.et_phone, RUNNER);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.btn_login);
        // The old password no longer works, which shows the server changed it, not just the local
        // state.
        await("the old password refused", () -> "手机号或密码错误".equals(latestToast()));
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        follow(MainActivity.class);
        assertTrue(MyApplication.isLogin);
    }
}
