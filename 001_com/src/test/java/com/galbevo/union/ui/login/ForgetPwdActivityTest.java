/*
 * Drives the password-reset screen through its fields. requestCode asks the server for an SMS
 * code, reads the code back from the store and fills in a matching new password. Each test then
 * submits and checks either the screen's tip or the password the store now holds.
 */
package com.galbevo.union.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Resetting the login password with an SMS code; a verified user (realFlag 1) must also
 * give the name and ID the account has. The new password is the one the server then accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest extends UnionServerTest {

    /**
     * Unlike the base click, no idle follows the click, so the screen's checks on its own fields
     * can be asserted at once, and server answers are awaited with waitFor.
     */
    private static void click(ForgetPwdActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        reopenClicks();
        activity.findViewById(id).performClick();
    }

    private ForgetPwdActivity requestCode(String phone) {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        forget.etPhone.setText(phone);
        click(forget, R.id.tv_code);
        // The toast appears once the server has answered, so the code is in the store after this
        // point.
        waitFor("the SMS", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the latest code the store holds for the phone under type "2", the type this
        // screen's request uses.
        forget.etCode.setText(server.store.lastSmsCode(phone, "2"));
        forget.etPwdOnce.setText("reset12345");
        forget.etPwdConfirm.setText("reset12345");
        return forget;
    }

    @Test
    public void resetWithSmsCode() {
        ForgetPwdActivity forget = requestCode("13800000004");
        // This seed user is not verified, so the name and ID fields stay hidden.
        assertEquals(View.GONE, forget.llIdInfo.getVisibility());
        click(forget, R.id.btn_submit);
        waitFor("the reset", forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("reset12345", stubserver.Store.text(server.store.user("13800000004"), "password"));
    }

    @Test
    public void verifiedUserMustGiveTheAccountsNameAndId() {
        ForgetPwdActivity forget = requestCode("13800000001");
        assertEquals(View.VISIBLE, forget.llIdInfo.getVisibility());
        click(forget, R.id.btn_submit);
        // An empty name is refused on the screen before any request is sent.
        assertEquals("请填写姓名", forget.tvTip.getText().toString());

        forget.etName.setText("李四");
        forget.etIdNumber.setText("110101199003071234");
        click(forget, R.id.btn_submit);
        // A name that is not the account's is refused after a server check, and the store still
        // holds the seed password.
        waitFor("the name check", () -> forget.tvTip.getText().length() > 0);
        assertEquals(PASSWORD, stubserver.Store.text(server.store.user("13800000001"), "password"));

        forget.etName.setText("张伟");
        click(forget, R.id.btn_submit);
        waitFor("the reset", forget::isFinishing);
        // With the account's own name, the reset goes through.
        assertEquals("reset12345", stubserver.Store.text(server.store.user("13800000001"), "password"));
    }

    @Test
    public void differentPasswordsAreRefusedOnTheScreen() {
        ForgetPwdActivity forget = requestCode("13800000004");
        forget.etPwdConfirm.setText("other12345");
        click(forget, R.id.btn_submit);
        // The mismatch is caught on the screen: requestCode set both fields to reset12345, and the
        // confirm field now differs.
        assertEquals("两次密码输入不一致", forget.tvTip.getText().toString());
    }
}
