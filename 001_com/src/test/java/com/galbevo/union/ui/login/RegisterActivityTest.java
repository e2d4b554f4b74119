/*
 * Drives the register screen under Robolectric against the server that UnionServerTest provides.
 * One test asks for an SMS code and is refused with a wrong code. It then registers with the code
 * the server stored and logs in with the new password. The other test checks that the form refuses
 * bad input locally. Server answers arrive asynchronously, so each one is awaited with waitFor
 * instead of being asserted right after the tap.
 */
package com.galbevo.union.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering from the register screen with the SMS code the stand-in sent; the new
 * account then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends UnionServerTest {

    /**
     * Idles the main looper first, so queued posts and delivered answers run before the tap. It
     * then calls reopenClicks and performs the click. It does not idle afterwards, so callers must
     * wait for any result.
     */
    private static void click(android.app.Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        reopenClicks();
        activity.findViewById(id).performClick();
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String phone = "13900000011";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.etPhone.setText(phone);
        click(register, R.id.tv_code);
        waitFor("the SMS", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's store for this phone and type "1", so the test never
        // has to read the SMS text.
        String code = server.store.lastSmsCode(phone, "1");
        assertNotNull(code);

        // Picks a code that cannot match the real one: if the sent code is "000000", "111111" is
        // typed, otherwise "000000".
        register.etCode.setText("000000".equals(code) ? "111111" : "000000");
        register.etPwd.setText("newpass123");
        register.cvAgree.setChecked(true);
        click(register, R.id.bt_register);
        // A refused code leaves its text in tvTip and keeps the screen open. The assertion below
        // relies on that.
        waitFor("the wrong-code answer", () -> register.tvTip.getText().length() > 0);
        assertTrue(!register.isFinishing());

        register.etCode.setText(code);
        click(register, R.id.bt_register);
        // A successful registration finishes the screen. The toast and the new user row in the
        // store are checked only after that.
        waitFor("the registration", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store.user(phone));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etPhone.setText(phone);
        login.etPassword.setText("newpass123");
        login.cvAgree.setChecked(true);
        click(login, R.id.bt_login);
        // The login is asynchronous. The main screen counts as reached once the next started
        // intent peeked from the login activity names MainActivity.
        waitFor("the main screen", () -> {
            android.content.Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void formIsCheckedBeforeAnyRequest() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Seven digits is too short. The tip must appear at once, with no waitFor, which shows the
        // phone is checked before any code request.
        register.etPhone.setText("1390000");
        click(register, R.id.tv_code);
        assertEquals("手机号填写有误", register.tvTip.getText().toString());

        register.etPhone.setText("13900000012");
        register.etCode.setText("123456");
        // Five characters is below the six-character minimum, so the password-length tip wins over
        // the still-unchecked agreement box.
        register.etPwd.setText("12345");
        click(register, R.id.bt_register);
        assertEquals("密码长度应为6~20位", register.tvTip.getText().toString());

        register.etPwd.setText("123456");
        click(register, R.id.bt_register);
        // With a valid password the agreement box is the only check left. It is refused with a
        // toast rather than the tip.
        assertEquals("需阅读并同意协议", ShadowToast.getTextOfLatestToast());
    }
}
