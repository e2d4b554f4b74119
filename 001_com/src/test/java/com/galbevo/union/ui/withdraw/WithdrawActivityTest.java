/*
 * Exercises withdrawals for H1000002 from the earnings tab. openWithdraw clicks through to
 * WithdrawActivity and waits for the rule's balance line, and apply types an amount and taps next.
 * The tests then check the cashOrders and incomes rows, which the server keeps in cents. A last
 * test opens another user's withdrawal records and the detail of its second record, which shows
 * why that withdrawal failed.
 */
package com.galbevo.union.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.EarningFragment;
import com.galbevo.union.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Withdrawing from the earnings tab under the server's cash rule, then the
 * records of the withdrawals and the detail of one.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest extends UnionServerTest {

    /** The earnings tab of the partner, after its figures came. */
    private View earnings(MainActivity main) {
        // Selecting llEarning adds EarningFragment with its class name as tag. Waiting for
        // 126,500.00 makes sure the figures have come before any click on the tab.
        click(main.findViewById(R.id.llEarning));
        View tab = main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).requireView();
        waitFor("the earnings", () -> shows(tab, "126,500.00"));
        return tab;
    }

    private WithdrawActivity openWithdraw() {
        MainActivity main = openMain("13800000002");
        click(earnings(main).findViewById(R.id.flWithdraw));
        // A one-element array holds the intent found inside the lambda, because a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        // started returns null until the click has started the screen, so the wait both polls for
        // the intent and captures it.
        waitFor("the withdraw screen", () -> (intent[0] = started(main, WithdrawActivity.class)) != null);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent[0]).setup().get();
        waitFor("the cash rule", () -> shows(withdraw.getWindow().getDecorView(), "可提现余额：9,200.00元"));
        return withdraw;
    }

    private void apply(WithdrawActivity withdraw, String yuan) {
        ((EditText) withdraw.findViewById(R.id.etAmount)).setText(yuan);
        click(withdraw.findViewById(R.id.tvNext));
    }

    @Test
    public void anAmountWithinTheRuleIsAppliedForAndLeavesTheBalance() {
        WithdrawActivity withdraw = openWithdraw();
        apply(withdraw, "100");
        waitFor("the fee tip", () -> inWindows(R.id.ll_sure) != null);
        click(inWindows(R.id.ll_sure));
        // The success toast comes from the server's answer, after which the screen finishes.
        waitFor("the application", () -> "提现申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(withdraw.isFinishing());

        JsonObject order = server.store.rows("cashOrders", row -> "H1000002".equals(Store.text(row, "buddyNo"))).get(0);
        // 100 yuan is stored as 10000 cents.
        assertEquals(10000, Store.number(order, "cashApplyAmt"));
        // The payout subtracts 300 and 600 from the 10000 applied, leaving 9100 cents.
        assertEquals(10000 - 300 - 600, Store.number(order, "cashPayAmt"));
        // The balance drops by the applied 10000, from 920000 to 910000 cents, not by the payout.
        assertEquals(910000, Store.number(server.store.first("incomes", "buddyNo", "H1000002"), "balanceAmount"));
    }

    @Test
    public void anAmountWithCentsIsAppliedForToTheCent() {
        WithdrawActivity withdraw = openWithdraw();
        apply(withdraw, "19.99");
        waitFor("the fee tip", () -> inWindows(R.id.ll_sure) != null);
        click(inWindows(R.id.ll_sure));
        waitFor("the application", () -> "提现申请成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.store.rows("cashOrders", row -> "H1000002".equals(Store.text(row, "buddyNo"))).get(0);
        // 19.99 must reach the server as exactly 1999 cents.
        assertEquals(1999, Store.number(order, "cashApplyAmt"));
    }

    @Test
    public void theScreenKeepsTheAmountWithinTheRuleAndTheServerWithinTheBalance() {
        WithdrawActivity withdraw = openWithdraw();
        apply(withdraw, "5");
        // 5 yuan is below the rule's minimum, so the screen toasts and does not go on to the fee
        // tip.
        assertEquals("不能小于最小提现金额", ShadowToast.getTextOfLatestToast());

        apply(withdraw, "10000");
        // 10000 yuan is above the 9,200.00 balance, so the screen lowers the field to 9200.00 and
        // still goes on to the fee tip.
        assertEquals("9200.00", ((EditText) withdraw.findViewById(R.id.etAmount)).getText().toString());
        // meanwhile the balance went down (a withdrawal from another phone)
        server.store.first("incomes", "buddyNo", "H1000002").addProperty("balanceAmount", 100000);
        waitFor("the fee tip", () -> inWindows(R.id.ll_sure) != null);
        click(inWindows(R.id.ll_sure));
        waitFor("the refusal", () -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open and no cashOrders row is written for H1000002.
        assertFalse(withdraw.isFinishing());
        assertTrue(server.store.rows("cashOrders", row -> "H1000002".equals(Store.text(row, "buddyNo"))).isEmpty());
    }

    @Test
    public void recordsListTheWithdrawalsAndADetailTellsWhyOneFailed() {
        // This user's records on the server include both a failed and a paid withdrawal, which the
        // list must show.
        MainActivity main = openMain("13800000001");
        click(main.findViewById(R.id.llEarning));
        View tab = main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).requireView();
        click(tab.findViewById(R.id.llWithdrawRecord));
        Intent intent = started(main, WithdrawRecordActivity.class);
        assertNotNull(intent);
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class, intent).setup().get();
        View list = records.getWindow().getDecorView();
        waitFor("the records", () -> shows(list, "提现失败") && shows(list, "已到账"));

        androidx.recyclerview.widget.RecyclerView rv = records.findViewById(R.id.rvList);
        // The second row is expected to be the failed order whose number the detail intent
        // carries.
        click(rv.getChildAt(1));
        Intent detailIntent = started(records, WithdrawDetailActivity.class);
        assertEquals("C20261120164500002", detailIntent.getStringExtra("orderNo"));
        WithdrawDetailActivity detail = Robolectric.buildActivity(WithdrawDetailActivity.class, detailIntent).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor("the detail", () -> shows(page, "结算卡状态异常，请联系发卡行"));
        // The failed order's amount is shown as ¥937.00, and llFailMsg is visible with the failure
        // reason.
        assertTrue(shows(page, "¥937.00"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llFailMsg).getVisibility());
    }
}
