/*
 * Drives the log-in screen against the stub server. It covers password log-in, refusals on the
 * screen and from the server, a gateway failure, and the one-key path that the static config
 * switches on and UMVerifyHelper's queued token drives. After a successful log-in, the tests read
 * back the keys SpUtil stored and look up the token's user in the server's store. The next screen
 * is found through the shadow's started intents.
 */
package com.galbevo.union.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in from the log-in screen: phone and password, or the carrier's one-key sign-in
 * (its stand-in hands over the token a test sets); the keys the other screens read are stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends UnionServerTest {

    private LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // settle gives the screen's start-up requests time to answer, including the one-key path,
        // which can start the next screen by itself.
        settle();
        return login;
    }

    private void type(LoginActivity login, String phone, String password) {
        login.etPhone.setText(phone);
        login.etPassword.setText(password);
        // The agreement box is ticked every time so that only the fields decide the outcome.
        login.cvAgree.setChecked(true);
        // Reopened because each click shuts ButterKnife's flag; no idle follows, so refusals made
        // on the screen show their toast at once.
        reopenClicks();
        login.findViewById(R.id.bt_login).performClick();
    }

    private Intent waitForNext(LoginActivity login) {
        Intent[] next = new Intent[1];
        // Polls the shadow's queue and keeps the intent it takes off, since the queue hands out
        // each intent only once.
        waitFor("the next screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The static config's one-key sign-in key (descList APP_KYS_ONE_LOGIN) turns the one-key path on. */
    private void enableOneKey() {
        // Added only if the seed lacks the entry; tests that skip this call stay on the password
        // form.
        ensureStaticResource("descList", "APP_KYS_ONE_LOGIN", "YOUR_UMVERIFY_SECRET");
    }

    @Test
    public void phoneAndPasswordLogInStoresTheUserAndOpensMain() {
        LoginActivity login = open();
        type(login, "13800000001", PASSWORD);

        Intent main = waitForNext(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The stored access token must belong to this phone's user on the server, not merely be
        // non-empty.
        assertEquals("13800000001", StubUser.loginName(server, SpUtil.getAccessToken()));
        assertEquals("13800000001", SpUtil.getString("LOGIN_NAME"));
        assertEquals("H1000001", SpUtil.getString("BUDDY_NO"));
        assertEquals(1, SpUtil.getInt("REAL_FLAG", 0));
        assertEquals(1, SpUtil.getInt("USETYPE", 0));
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsWrongPasswordAndUnknownPhoneAreAnswered() {
        LoginActivity login = open();
        type(login, "", PASSWORD);
        // The empty fields are refused before any request, so the toast is there without waiting.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, "13800000001", "wrong-password");
        waitFor("the server's answer", () -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log-in starts nothing and stores no token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(SpUtil.getAccessToken().isEmpty());

        type(login, "13900000009", PASSWORD);
        // A phone the store does not know gets an offer to register instead of an error.
        waitFor("the register offer", () -> LoginActivity.getTipDialog(login).isShowing());
        LoginActivity.getTipDialog(login).findViewById(R.id.ll_sure).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The log-in request fails on the way (a gateway time-out): the loading goes and the form stays. */
    @Test
    public void aFailedLogInRequestHidesTheLoading() {
        // Replaces the log-in endpoint for this test with a raw handler that answers 504; a length
        // of -1 sends no response body.
        server.addContext(stubserver.StubServer.BASE_PATH + "rest/user/login", exchange -> {
            exchange.sendResponseHeaders(504, -1);
            exchange.close();
        });
        LoginActivity login = open();
        type(login, "13800000001", PASSWORD);
        // The loading dialog is up straight after the click, before any answer arrives.
        assertTrue(login.loadingDialog.isShowing());
        waitFor("the loading to go", () -> !login.loadingDialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void oneKeySignInLogsInAndRegistersAnUnknownPhone() {
        enableOneKey();
        // A token the store issued for this phone, so opening the screen signs in without any
        // typing.
        UMVerifyHelper.setNextToken(server.store.issueOneKeyToken("13800000002"));
        LoginActivity known = open();
        assertEquals(MainActivity.class.getName(), waitForNext(known).getComponent().getClassName());
        assertEquals("H1000002", SpUtil.getString("BUDDY_NO"));

        // Clears the first sign-in's keys so the second one starts logged out.
        SpUtil.clearLoginInfo();
        UMVerifyHelper.setNextToken(server.store.issueOneKeyToken("13900000008"));
        LoginActivity unknown = open();
        waitFor("the register offer", () -> LoginActivity.getTipDialog(unknown).isShowing());
        // Accepting the offer leads to the main screen rather than the register screen, and the
        // phone is added to the store.
        LoginActivity.getTipDialog(unknown).findViewById(R.id.ll_sure).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(unknown).getComponent().getClassName());
        assertNotNull(server.store.user("13900000008"));
        assertEquals("13900000008", SpUtil.getString("LOGIN_NAME"));
    }

    @Test
    public void cancelledOneKeySignInLeavesThePasswordForm() {
        enableOneKey();
        // No token is queued, so the one-key step starts no screen and the password form stays.
        LoginActivity login = open();
        assertNull(shadowOf(login).getNextStartedActivity());
        TextView version = login.findViewById(R.id.tv_version_name);
        assertEquals("V1.0.0", version.getText().toString());
        assertTrue(login.btLogin.isShown());
    }

    private static final class StubUser {
        static String loginName(stubserver.StubServer server, String token) {
            // Returns null when the token matches no user, and otherwise that user's loginName in
            // the store.
            JsonObject user = server.store.userByToken(token);
            return user == null ? null : stubserver.Store.text(user, "loginName");
        }
    }
}
