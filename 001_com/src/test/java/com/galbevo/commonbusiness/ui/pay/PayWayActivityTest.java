/*
 * Drives the mall-order payment screen against the test server's store. openPayment starts the
 * screen with the order extras and waits for its two pay channels, type() presses the password
 * popup's digit keys, and order() reads the order row back. The balance test checks that a wrong
 * password is refused and leaves payStatus at 0. It then checks that the right password pays, sets
 * payStatus to 1 and lowers the income balance by the amount. The other tests cover an unconfirmed
 * second-channel payment, the popup without cached buddy detail, and a user sent to set a payment
 * password.
 */
package com.galbevo.commonbusiness.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.commonbusiness.R;
import com.galbevo.commonbusiness.widget.PwdInputPopup;
import com.galbevo.union.ui.my.PayPwdActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/**
 * Paying a mall order. Each test starts PayWayActivity directly,
 * with the extras the mall's order confirmation gives it (orderNo, orderAmt, productNo).
 */
@RunWith(RobolectricTestRunner.class)
public class PayWayActivityTest extends CoreJobTest {

    /**
     * Key ids in digit order, so a digit's value is its index: type() maps '7' to index 7,
     * tvNumSeven. Reordering this array would make every typed password wrong.
     */
    private static final int[] KEYS = {R.id.tvNumZero, R.id.tvNumOne, R.id.tvNumTwo, R.id.tvNumThree, R.id.tvNumFour,
            R.id.tvNumFive, R.id.tvNumSix, R.id.tvNumSeven, R.id.tvNumEight, R.id.tvNumNine};

    /**
     * amount is in the smallest unit, so 19900 is shown as 199.00. Waiting for two adapter items
     * keeps callers from clicking before the channels have loaded; position 0 is the balance and
     * position 1 the other channel.
     */
    private PayWayActivity openPayment(String orderNo, long amount) {
        Intent intent = new Intent().putExtra("orderNo", orderNo).putExtra("orderAmt", amount).putExtra("productNo", "P1001");
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, intent).setup().get();
        RecyclerView channels = pay.findViewById(R.id.rvList);
        waitFor("the pay channels", () -> channels.getAdapter().getItemCount() == 2);
        return pay;
    }

    private static void type(PwdInputPopup popup, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns the character into its array index; a non-digit character would
            // fall outside KEYS and throw.
            popup.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private JsonObject order(String orderNo) {
        return server.store.first("payOrders", "orderNo", orderNo);
    }

    @Test
    public void balancePaysTheOrderOnceTheSixDigitPaymentPasswordIsRight() {
        signInToMain("13800000001");
        // Read before paying, so the last assertion can compare the balance against it.
        long balance = Store.number(server.store.first("incomes", "buddyNo", "H1000001"), "balanceAmount");
        PayWayActivity pay = openPayment("MO2026120100001", 19900L);
        assertEquals("199.00", ((TextView) pay.findViewById(R.id.tvAmount)).getText().toString());

        pay.findViewById(R.id.flPay).performClick(); // the balance, the first channel, is selected
        // The popup is a private field, read by reflection after the pay click that shows it.
        PwdInputPopup popup = ReflectionHelpers.getField(pay, "inputPwdPopup");
        assertTrue(popup.isShowing());
        type(popup, "111111");
        waitFor("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt must leave the order unpaid (0).
        assertEquals(0, Store.number(order("MO2026120100001"), "payStatus"));

        // A second six-digit entry on the same popup; only this one pays.
        type(popup, "135790");
        waitFor("the payment", () -> pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.number(order("MO2026120100001"), "payStatus"));
        // Trace: the balance falls by exactly the order amount, 19900.
        assertEquals(balance - 19900, Store.number(server.store.first("incomes", "buddyNo", "H1000001"), "balanceAmount"));
    }

    @Test
    public void alipayLeavesTheOrderUnpaidWhenAlipayDoesNotConfirm() {
        signInToMain("13800000001");
        PayWayActivity pay = openPayment("MO2026120100002", 500000L);
        RecyclerView channels = pay.findViewById(R.id.rvList);
        // Selects the second channel (position 1) before paying.
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();

        pay.findViewById(R.id.flPay).performClick();

        // After this answer the order row already has the chosen channel code, but payStatus stays
        // 0 and the screen stays open for another try.
        waitFor("Alipay's answer", () -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("AliPay", Store.text(order("MO2026120100002"), "channelCode"));
        assertEquals(0, Store.number(order("MO2026120100002"), "payStatus"));
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void balanceAsksForThePasswordBeforeTheBuddyDetailCame() {
        signInToMain("13800000001");
        // Removing the cached buddy detail makes the pay click happen without it; the password
        // popup must still appear.
        com.galbevo.commonbase.base.BaseApplication.getInstance().getCacheManager().remove("BUDDY_DETAIL_KEY");
        PayWayActivity pay = openPayment("MO2026120100001", 19900L);

        pay.findViewById(R.id.flPay).performClick();

        assertTrue(((PwdInputPopup) ReflectionHelpers.getField(pay, "inputPwdPopup")).isShowing());
    }

    @Test
    public void withoutAPaymentPasswordTheUserIsSentToSetOne() {
        signInToMain("13800000004");
        PayWayActivity pay = openPayment("MO2026120100004", 19900L);
        // Drains the intents started so far, so that nextStarted below returns the one caused by
        // the pay click.
        drainStarted();

        pay.findViewById(R.id.flPay).performClick();

        Intent next = nextStarted();
        assertEquals(PayPwdActivity.class.getName(), next.getComponent().getClassName());
        // The password screen is opened with type 0; the default of -1 makes a missing extra fail
        // the assertion.
        assertEquals(0, next.getIntExtra("type", -1));
    }
}
