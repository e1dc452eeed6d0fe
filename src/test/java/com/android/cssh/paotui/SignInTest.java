/*
 * Drives the login, registration and forgotten-password screens under Robolectric, checking each
 * outcome against the account the server returns for the token saved in user_info. WeChat sign-in
 * is steered by sharesdk.Wechat system properties, which are set before the login screen opens and
 * cleared after each test so they do not carry over to the next one. SMS codes are read back from
 * the server once the send-code toast has appeared. signInAs ends the password sign-ins: it
 * expects Main to open and the login screen to finish.
 */
package com.android.cssh.paotui;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.cssh.paotui.activity.ForgetPwdActivity;
import com.android.cssh.paotui.activity.ForgetPwdTwoActivity;
import com.android.cssh.paotui.activity.LoginActivity;
import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.activity.RegisterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 sign in, J5 WeChat sign-in, J6 register, J7 forgotten password. */
public class SignInTest extends AppTestBase {
    /**
     * Lists every key any test may set, so clearWeChat removes them all, including keys a given
     * test left unset.
     */
    private static final String[] WECHAT = {"userId", "userName", "userIcon", "userGender", "unionid"};

    @After
    public void clearWeChat() {
        for (String key : WECHAT) {
            System.clearProperty("sharesdk.Wechat." + key);
        }
    }

    private String savedToken() {
        // Returns null when no token is saved.
        return app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("login_token", null);
    }

    /** The account the saved token belongs to, as the server sees it. */
    private JSONObject account() throws Exception {
        // Looks the account up by the saved token, so it checks the token the app stored and not
        // one the test obtained itself.
        return post("1/user/getUserInfo", "token_key", savedToken()).getJSONObject("data");
    }

    /** Types phone and password on the login screen, taps sign in and waits for Main to open. */
    private void signInAs(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        follow(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    /** Taps "send code" and types the code the server sent to the phone in the screen's field. */
    private void typeSentCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.btn_code);
        // Waiting for the sent toast makes sure the server has issued the code before lastCode
        // reads it.
        await("the SMS code", () -> "验证码已发送".equals(latestToast()));
        type(screen, R.id.et_code, server.lastCode(phone));
    }

    @Test
    public void signInWithPhoneAndPassword() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, RUNNER);
        // A password of only spaces must be refused at once; the toast is checked without waiting.
        type(login, R.id.et_pwd, "  ");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", latestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        type(login, R.id.et_pwd, "wrong1");
        click(login, R.id.btn_login);
        await("the refusal", () -> "手机号或密码错误".equals(latestToast()));
        // A refused sign-in must start no screen.
        assertNull(nextStarted());

        signInAs(login, RUNNER, PASSWORD);
        assertEquals("登录成功", latestToast());
        // The token held in memory must equal the one saved in preferences.
        assertEquals(savedToken(), MyApplication.token);
        assertEquals(RUNNER, account().getString("mobile"));
    }

    @Test
    public void weChatWithANewOpenIdBindsAPhoneThenOpensMain() throws Exception {
        // Set before launch so the login screen picks up this WeChat user; userIcon and unionid
        // stay unset.
        System.setProperty("sharesdk.Wechat.userId", "oWX_new_0042");
        System.setProperty("sharesdk.Wechat.userName", "微信新人");
        System.setProperty("sharesdk.Wechat.userGender", "f");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_wx_login);
        ForgetPwdActivity bind = follow(ForgetPwdActivity.class);
        // Type 4 turns the forgotten-password screen into the bind-phone screen, which the title
        // confirms.
        assertEquals(4, bind.getIntent().getIntExtra("type", 0));
        assertEquals("绑定手机号码", text(bind, R.id.tv_title_top));
        assertTrue(login.isFinishing());

        typeSentCode(bind, "13800000042");
        click(bind, R.id.btn_next);
        follow(MainActivity.class);
        JSONObject account = account();
        assertEquals("13800000042", account.getString("mobile"));
        // The new account must carry the WeChat open id and name as well as the phone.
        assertEquals("oWX_new_0042", account.getString("open_id"));
        assertEquals("微信新人", account.getString("user_name"));
    }

    @Test
    public void weChatWithAKnownOpenIdSignsStraightIn() throws Exception {
        // This open id already belongs to RUNNER, so no phone binding is asked for and Main opens
        // directly.
        System.setProperty("sharesdk.Wechat.userId", "oWX_runner_0001");
        System.setProperty("sharesdk.Wechat.userName", "小王");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btn_wx_login);
        follow(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(RUNNER, account().getString("mobile"));
        assertEquals("小王", app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("nickname", null));
    }

    @Test
    public void registerThenSignInWithTheNewAccount() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = follow(RegisterActivity.class);
        // A ten-digit number must be refused as invalid, and the send button's countdown must not
        // start.
        type(register, R.id.et_phone, "1380000007");
        click(register, R.id.btn_code);
        Thread.sleep(1500); // the refusal arrives, then the countdown's first tick is posted behind it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", latestToast());
        assertEquals("the countdown stays stopped", "重新发送", text(register, R.id.btn_code));
        typeSentCode(register, "13800000077");
        type(register, R.id.et_pwd, "pass77");
        click(register, R.id.btn_register);
        await("registration", register::isFinishing);
        assertEquals("注册成功", latestToast());

        // The login screen is still open behind registration, so it is reused to sign in with the
        // new account.
        signInAs(login, "13800000077", "pass77");
        assertEquals("13800000077", account().getString("mobile"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetPwdActivity forget = follow(ForgetPwdActivity.class);
        assertEquals("忘记密码", text(forget, R.id.tv_title_top));
        typeSentCode(forget, RUNNER);
        String code = server.lastCode(RUNNER);
        // Types a code that can never be the sent one: 111111 when the sent code is 000000,
        // otherwise 000000.
        type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.btn_next);
        await("the refusal", () -> "验证码错误".equals(latestToast()));
        assertNull(nextStarted());
        assertFalse(forget.isFinishing());

        // Retyping the right code on the same screen must now move on to the reset screen.
        type(forget, R.id.et_code, code);
        click(forget, R.id.btn_next);
        ForgetPwdTwoActivity reset = follow(ForgetPwdTwoActivity.class);
        type(reset, R.id.et_pwd_one, "newpass");
        type(reset, R.id.et_pwd_two, "newpass");
        click(reset, R.id.btn_ok);
        await("the reset", reset::isFinishing);
        assertEquals("密码修改成功", latestToast());

        type(login, R.id.et_phone, RUNNER);
        type(login, R.id.et_pwd, PASSWORD);
        // After the reset, the old password must be refused and the new one accepted.
        click(login, R.id.btn_login);
        await("the old password refused", () -> "手机号或密码错误".equals(latestToast()));
        signInAs(login, RUNNER, "newpass");
    }
}
