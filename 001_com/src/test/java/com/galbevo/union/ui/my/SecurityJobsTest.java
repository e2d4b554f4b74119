/*
 * Runs the security jobs reached from the "me" tab for signed-in partners. Security settings can
 * turn the gesture off and log out. The login password can be changed with the old one, which ends
 * the session. A checked password leads to the phone change or to the bank card change with photo
 * and SMS code. The payment password is modified or set on its keypad. Most tests check the result
 * in the server's store rather than on screen.
 */
package com.galbevo.union.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.galbevo.commonbase.util.BoolSpUtils;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Store;

/**
 * The security settings from the "me" tab, the login password, the password
 * check that leads to the bank card or phone change, and the payment password. (The
 * cancellation is MessageVerifyPopupTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest extends UnionServerTest {

    /**
     * Opens SecuritySettingActivity from the rlSetting row of the given phone's me tab.
     */
    private SecuritySettingActivity settings(String phone) {
        return openFromMeTab(phone, R.id.rlSetting, SecuritySettingActivity.class);
    }

    /**
     * Signs in 13800000001 and opens the check screen directly. The "type" extra picks what
     * follows: 2 leads to the phone change and 1 to the bank card change.
     */
    private VerifyLoginPwdActivity verifyLoginPwd(int type) {
        signIn("13800000001");
        return open(VerifyLoginPwdActivity.class, new Intent().putExtra("type", type));
    }

    @Test
    public void settingsTurnTheGestureOffAndLogOut() {
        SecuritySettingActivity page = settings("13800000001");
        // The gesture row asks for confirmation. After it, IS_NEED_GESTURE reads false even with
        // true as the default, and the switch is off.
        click(page.findViewById(R.id.rlGestureSetting));
        click(inWindows(R.id.ll_sure));
        assertFalse(BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true));
        assertFalse(((CompoundButton) page.findViewById(R.id.switch_gesture)).isChecked());

        // Logging out also needs the confirmation. It clears the login and starts MainActivity.
        click(page.findViewById(R.id.rlAgain));
        click(inWindows(R.id.ll_sure));
        assertFalse(SpUtil.isLogin());
        assertNotNull(started(page, MainActivity.class));
    }

    @Test
    public void theLoginPasswordIsChangedWithTheOldOneAndEndsTheSession() {
        SecuritySettingActivity page = settings("13800000001");
        click(page.findViewById(R.id.rlModifyLoginPwd));
        ModifyPwdActivity modify = openNext(page, ModifyPwdActivity.class);
        // A wrong old password must leave the stored password at PASSWORD. settle lets the refusal
        // finish before the check.
        type(modify, R.id.etOldPwd, "wrong123");
        type(modify, R.id.etNewPwd, "new123456");
        type(modify, R.id.etNewPwdTwice, "new123456");
        click(modify.findViewById(R.id.btnSubmit));
        settle();
        assertEquals(PASSWORD, Store.text(server.store.user("13800000001"), "password"));

        type(modify, R.id.etOldPwd, PASSWORD);
        click(modify.findViewById(R.id.btnSubmit));
        // The change reaches the store before the session is found ended and MainActivity
        // restarted.
        waitFor("the change", () -> "new123456".equals(Store.text(server.store.user("13800000001"), "password")));
        settle();
        assertFalse(SpUtil.isLogin());
        assertNotNull(started(modify, MainActivity.class));
    }

    @Test
    public void theCheckedPasswordLeadsToTheNewPhone() {
        VerifyLoginPwdActivity verify = verifyLoginPwd(2);
        // Three characters fail the local 6 to 20 length check with a toast, before any request.
        type(verify, R.id.etPwd, "abc");
        click(verify.findViewById(R.id.btNext));
        assertEquals("密码长度为6到20位", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.etPwd, PASSWORD);
        click(verify.findViewById(R.id.btNext));
        waitFor("the check", () -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));
        ModifyPhoneActivity phone = openNext(verify, ModifyPhoneActivity.class);
        // The check screen finishes once it hands over to the next screen.
        assertTrue(verify.isFinishing());

        type(phone, R.id.etNewPhone, "13900000009");
        click(phone.findViewById(R.id.tvCode));
        // Phone change codes are stored under type "1" for the new number.
        waitFor("the code", () -> server.store.lastSmsCode("13900000009", "1") != null);
        type(phone, R.id.etCode, server.store.lastSmsCode("13900000009", "1"));
        click(phone.findViewById(R.id.btnSubmit));
        waitFor("the new phone", () -> server.store.user("13900000009") != null);
        // The change moves the user: the new phone has a row and the old one has none.
        assertNull(server.store.user("13800000001"));
    }

    @Test
    public void theBankCardIsChangedWithItsPhotoAndTheSmsCode() throws Exception {
        VerifyLoginPwdActivity verify = verifyLoginPwd(1);
        type(verify, R.id.etPwd, PASSWORD);
        click(verify.findViewById(R.id.btNext));
        waitFor("the check", () -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));
        ChangeBankCardActivity card = openNext(verify, ChangeBankCardActivity.class);

        type(card, R.id.etBankNum, "6228480402564890018");
        click(card.findViewById(R.id.btnChangeBank));
        // A card number without a photo is refused locally.
        assertEquals("请上传银行卡图片", ShadowToast.getTextOfLatestToast());

        // A 64 by 64 RGB PNG is written to a temp file and handed to the photo view's result
        // listener as if it had been picked. Exactly one upload row should follow.
        File photo = File.createTempFile("card", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        ((com.galbevo.union.widget.UploadPhotoView.UpLoadPhotoView) card.findViewById(R.id.settleFrontBankCardView))
                .getResultListener().onPathSelected(photo.getPath());
        waitFor("the photo's upload", () -> server.store.table("uploads").size() == 1);
        settle();
        click(card.findViewById(R.id.tvCode));
        // Bank card codes are stored under type "6" for the signed-in phone.
        waitFor("the code", () -> server.store.lastSmsCode("13800000001", "6") != null);
        type(card, R.id.etCode, server.store.lastSmsCode("13800000001", "6"));
        type(card, R.id.etBankNum, "6228480402564890018");
        click(card.findViewById(R.id.btnChangeBank));
        waitFor("the new card", () -> "6228480402564890018".equals(Store.text(server.store.user("13800000001"), "settleBankCardNo")));
        waitFor("the screen to close", card::isFinishing);
    }

    /** Types on the payment password's keypad ('-' deletes). */
    private static void enter(PayPwdActivity pay, String keys) {
        // Each digit goes in as its value, e.g. '2' becomes 2, and '-' goes in as -1.
        for (char key : keys.toCharArray()) {
            pay.onPositionChanged(key == '-' ? -1 : key - '0');
        }
    }

    @Test
    public void thePaymentPasswordRowOpensItsScreenToModifyTheSetOne() {
        SecuritySettingActivity page = settings("13800000001");
        // This partner already has a payment password, so the screen opens asking for the original
        // one.
        click(page.findViewById(R.id.invite_container));
        PayPwdActivity pay = openNext(page, PayPwdActivity.class);
        assertTrue(shows(pay.getWindow().getDecorView(), "请输入原支付密码，验证身份"));
    }

    @Test
    public void thePaymentPasswordIsSetByEnteringItTwice() {
        signIn("13800000004");
        // Type 0 sets a new password. Partner 13800000004 has none, as the null check below shows.
        PayPwdActivity pay = open(PayPwdActivity.class, new Intent().putExtra("type", 0));
        enter(pay, "258036");
        assertTrue(shows(pay.getWindow().getDecorView(), "请再次输入6位数字支付密码"));
        // A different second entry is refused, and no payPwd is stored.
        enter(pay, "258037");
        waitFor("the refusal", () -> "两次密码输入不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.text(server.store.user("13800000004"), "payPwd"));
        // Six deletes, one per digit of a six-digit entry, come before the matching code is typed.
        enter(pay, "------258036");
        waitFor("the password", () -> "258036".equals(Store.text(server.store.user("13800000004"), "payPwd")));
        settle();
        // Success shows a toast and finishes the screen.
        assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }
}
