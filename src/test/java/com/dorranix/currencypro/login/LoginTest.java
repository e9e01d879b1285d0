/*
 * Runs the log-in, registration and password-reset screens under Robolectric, against the
 * BackendServer that Screens.backend() returns, and sets the device id up again before each test.
 * The tests type and click through the helpers type and click, and read the SMS codes the server
 * issued with the helper code. Screens.await waits for the asynchronous outcomes: a toast text, a
 * disabled button, a finishing activity or BiQuanApp reporting a login. Login state is held in
 * BiQuanApp and is read from it directly after each flow.
 */
package com.dorranix.currencypro.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;
import com.dorranix.yin.start.Screens;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log-in, registration and find-password through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Kept from setUp so the tests can read the SMS code the server issued for each mobile number.
     */
    private BackendServer server;

    @Before
    public void up() throws Exception {
        server = Screens.backend();
        BiQuanApp.initDeviceId();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String code(BackendServer server, String mobile) throws Exception {
        // Waits until the server has recorded a code for this mobile before reading it; a single
        // read could return null while the request is still in flight.
        Screens.await(() -> server.lastSmsCode(mobile) != null);
        return server.lastSmsCode(mobile);
    }

    /** LoginActivity2 answers the login action: a wrong code is refused, the right one logs in and closes with OK. */
    @Test
    public void smsLogInOnTheLoginAction() throws Exception {
        // The implicit login action must resolve to LoginActivity2, as checked on the next line.
        Activity a = Screens.start(new Intent("com.block.currencypro.login"));
        assertTrue(a instanceof LoginActivity2);
        type(a, R.id.etMobile, "13900000011");
        click(a, R.id.btnValidationCode);
        String code = code(server, "13900000011");
        Screens.await(() -> !a.findViewById(R.id.btnValidationCode).isEnabled());
        // Picks a code that surely differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(a, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.ivGo);
        // With the agreement box unchecked, the go button only shows a toast; after checking it,
        // the wrong code must be refused while the screen stays open.
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.ivGo);
        Screens.await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        type(a, R.id.etCode, code);
        click(a, R.id.ivGo);
        Screens.await(a::isFinishing);
        // The right code finishes the screen with RESULT_OK and leaves a uid in BiQuanApp.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(BiQuanApp.isLoggedIn());
        assertNotNull(BiQuanApp.getUid());
    }

    /** Register with an SMS code (RegisterFragment2), then log in with the password (LoginActivity + LoginFragment). */
    @Test
    public void registerThenPasswordLogIn() throws Exception {
        Activity reg = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", "reg"));
        type(reg, R.id.etMobile, "13900000022");
        click(reg, R.id.btnValidationCode);
        String code = code(server, "13900000022");
        Screens.await(() -> !reg.findViewById(R.id.btnValidationCode).isEnabled());
        type(reg, R.id.etCode, code);
        type(reg, R.id.etPassword, "pw2222");
        click(reg, R.id.btnComplete);
        Screens.await(BiQuanApp::isLoggedIn);
        assertNotNull(BiQuanApp.getUserId());

        // the cool-down resumes on a new screen within its 10 s
        Thread.sleep(1100);
        // After about 1.1 s, a newly started RegisterActivity must still show the send-code button
        // disabled, so the remaining wait outlives the first screen.
        Activity again = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", "reg"));
        Screens.settle(1200);
        assertFalse(again.findViewById(R.id.btnValidationCode).isEnabled());

        // The device id is set up again before the second login in the same test, as setUp does
        // before the first.
        BiQuanApp.initDeviceId();
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("账号登录", ((TextView) login.findViewById(R.id.tvLabel)).getText().toString());
        type(login, R.id.etMobile, "13900000022");
        // On LoginActivity the password is typed into etCode, the same field that holds the code
        // on the SMS screens.
        type(login, R.id.etCode, "pw2222");
        click(login, R.id.btnComplete);
        Screens.await(login::isFinishing);
        assertTrue(BiQuanApp.isLoggedIn());
        // Even after logging in, the register button opens registration with type "reg".
        click(login, R.id.btnRegister);
        assertEquals("reg", Screens.nextStarted().getStringExtra("type"));
    }

    /** Find password (RegisterFragment) sets a new one; the old one no longer logs in. */
    @Test
    public void findPassword() throws Exception {
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", "forget_password"));
        // In forget_password mode the invite-code field is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.etInviteCode).getVisibility());
        type(a, R.id.etMobile, "13800000003");
        click(a, R.id.btnValidationCode);
        String code = code(server, "13800000003");
        type(a, R.id.etCode, code);
        type(a, R.id.etPassword, "newpass3");
        click(a, R.id.btnComplete);
        Screens.await(BiQuanApp::isLoggedIn);
        // Setting the new password also logs the user in, here with user id "10003" for this
        // mobile.
        assertEquals("10003", BiQuanApp.getUserId());

        BiQuanApp.initDeviceId();
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.etMobile, "13800000003");
        // A password other than newpass3 must be refused with a toast containing "错误", and no
        // login must follow.
        type(login, R.id.etCode, "123456");
        click(login, R.id.btnComplete);
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().toString().contains("错误"));
        assertFalse(BiQuanApp.isLoggedIn());
        type(login, R.id.etCode, "newpass3");
        click(login, R.id.btnComplete);
        Screens.await(login::isFinishing);
    }

    /** A request refused with 901 (login no longer valid) forgets the login and opens the log-in screen. */
    @Test
    public void expiredLoginLandsOnTheLoginScreen() throws Exception {
        // The stored token is one the backend no longer accepts, with uid "10001".
        BiQuanApp.login("expired-token", "10001");
        app.base.BaseActivity a = (app.base.BaseActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // A request sent from any BaseActivity and refused must clear the login and start the
        // login action for result.
        a.sendReq("myInvitation");
        Screens.await(() -> !BiQuanApp.isLoggedIn());
        assertEquals("com.block.currencypro.login", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    /** The WeChat button: the stand-in signs no one in, unless the test hands it a profile. */
    @Test
    public void thirdPartySignInFailsUnlessTheTestSaysSo() throws Exception {
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.btnThirdParty);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // The first click ran with no profile set; setting NEXT_PROFILE makes the next
        // authorisation succeed.
        UMShareAPI.NEXT_PROFILE = Map.of("uid", "wx1", "name", "微信用户");
        click(login, R.id.btnThirdParty);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }

    /** Every BaseActivity reports resume and pause to the analytics stand-in. */
    @Test
    public void analyticsResumeAndPause() {
        // The counters are read first because they keep counting across tests; setup resumes the
        // activity once and pause pauses it once.
        int resumed = MobclickAgent.resumed, paused = MobclickAgent.paused;
        Robolectric.buildActivity(LoginActivity.class).setup().pause();
        assertEquals(resumed + 1, MobclickAgent.resumed);
        assertEquals(paused + 1, MobclickAgent.paused);
    }
}
