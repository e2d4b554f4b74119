/*
 * Robolectric tests for the beans screen and the transfer screen, run against the stub server
 * whose rows the tests read and change through server.store. Each test signs in as PARTNER first.
 * It then opens an activity directly, or follows the intent a click starts, and waits for the
 * loaded text. Finally it checks both the views and the stored accounts and records. The load-more
 * test briefly points AppConfig.baseUrl at an address that fails, and it must restore the setting,
 * since later requests in the same run read it.
 */
package com.galbevo.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.ApiClients;
import com.galbevo.commonbase.AppConfig;
import com.galbevo.pos.ui.appMoney.AppMoneyActivity;
import com.galbevo.pos.ui.appMoney.AssignmentActivity;
import com.galbevo.pos.widget.AssignmentMerchantPopup;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** My beans (合豆) and transferring beans to a partner of my team. */
public class BeansTest extends PosServerTest {

    /**
     * Runs before every test, so each screen loads its data for the signed-in partner.
     */
    @Before
    public void signedIn() {
        signIn(PARTNER);
    }

    /**
     * Builds and starts the beans screen, then blocks until 平台奖励 appears, so callers can read the
     * totals and the list straight away.
     */
    private AppMoneyActivity openBeans() {
        AppMoneyActivity activity = Robolectric.buildActivity(AppMoneyActivity.class).setup().get();
        waitForText(activity, "平台奖励");
        return activity;
    }

    /** The balance, income and spending, and the history newest first. */
    @Test
    public void myBeansShowTheBalanceAndTheHistory() {
        AppMoneyActivity activity = openBeans();

        // The seeded totals agree with each other: 800 earned minus 300 spent gives the balance of
        // 500.
        assertEquals("500", ((TextView) activity.findViewById(R.id.tvBeansNum)).getText().toString());
        assertEquals("800", ((TextView) activity.findViewById(R.id.tvGetNum)).getText().toString());
        assertEquals("300", ((TextView) activity.findViewById(R.id.tvUseNum)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rvBeansDetail);
        // The two seeded records, one spending and one income, each shown with its sign.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(list, "-300"));
        assertTrue(shows(list, "+800"));
    }

    /** A load-more that fails (the network drops) asks for the same page again: no rows are skipped. */
    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        // Copies an existing record twelve times, for days 10 to 21, changing only its number and
        // creation time so that each copy is a distinct row. With the two seeded rows this makes
        // 14, which a page of 10 splits into 10 and then 4.
        JsonObject seed = server.store.first("posBeanRecords", "transRecordNo", "HD202612010001");
        for (int day = 10; day < 22; day++) {
            JsonObject row = seed.deepCopy();
            row.addProperty("transRecordNo", "HD202611" + day + "0001");
            row.addProperty("createDate", "2026-11-" + day + " 09:00:00");
            server.store.insert("posBeanRecords", row);
        }
        AppMoneyActivity activity = openBeans();
        RecyclerView list = activity.findViewById(R.id.rvBeansDetail);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Only the first page of 10 rows is loaded when the screen opens.
        assertEquals(10, list.getAdapter().getItemCount());

        String url = AppConfig.baseUrl;
        // Requests to this address fail, like a dropped network. ApiClients.reset() follows every
        // change of baseUrl so that the next request uses the new value.
        AppConfig.baseUrl = "http://127.0.0.1:9/edp-api/";
        ApiClients.reset();
        assertTrue(refresh.autoLoadMore());
        // State None means the load-more has ended, here with an error. The real base URL is
        // restored only after that; otherwise the first request could reach the server.
        waitFor("the failed load-more", () -> refresh.getState() == RefreshState.None);
        AppConfig.baseUrl = url;
        ApiClients.reset();

        assertTrue(refresh.autoLoadMore());
        // A count of 14 proves the retry asked for page 2 again. Had the failure advanced the
        // page, the retry would ask past the data and the count would stay at 10.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 14);
    }

    /**
     * Clicks the transfer entry on the beans screen and checks that the started intent targets
     * AssignmentActivity and carries the balance of 500 as beansNum. It then builds the transfer
     * screen from that same intent.
     */
    private AssignmentActivity openTransfer(AppMoneyActivity beans) {
        beans.findViewById(R.id.tvAssignment).performClick();
        Intent next = shadowOf(beans).getNextStartedActivity();
        assertEquals(AssignmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(500L, next.getLongExtra("beansNum", 0));
        return Robolectric.buildActivity(AssignmentActivity.class, next).setup().get();
    }

    /**
     * Reaches the partner picker through AssignmentActivity's getSelector by reflection.
     * getDeclaredMethod finds the method only if that class itself declares it, so a rename fails
     * the test with NoSuchMethodException.
     */
    private static AssignmentMerchantPopup partnerPicker(AssignmentActivity activity) throws Exception {
        java.lang.reflect.Method getter = AssignmentActivity.class.getDeclaredMethod("getSelector");
        getter.setAccessible(true);
        return (AssignmentMerchantPopup) getter.invoke(activity);
    }

    /** Pick a partner of my team, enter an amount, confirm: both accounts change. */
    @Test
    public void transferringBeansMovesThemToThePartner() throws Exception {
        AppMoneyActivity beans = openBeans();
        AssignmentActivity activity = openTransfer(beans);
        assertTrue(shows(screen(activity), "可转让合豆：500个"));

        activity.findViewById(R.id.llSelectMerchant).performClick();
        AssignmentMerchantPopup picker = partnerPicker(activity);
        RecyclerView partners = picker.findViewById(R.id.rvMerchantList);
        waitFor("the team's partners", () -> partners.getAdapter() != null && partners.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child views only during layout, so the popup's list is given an
        // exact size of 1080 by 2000 and laid out. Without this, getChildAt(0) would be null.
        layout(activity);
        partners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        partners.layout(0, 0, 1080, 2000);
        assertTrue(shows(partners, "陈十"));
        // The first row is the partner whose account is H1000003, as the name check below
        // confirms.
        partners.getChildAt(0).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.tvMerchantName)).getText().toString().contains("H1000003"));

        ((EditText) activity.findViewById(R.id.etAssignmentNum)).setText("120");
        activity.findViewById(R.id.tvSure).performClick();
        waitFor("the transfer", activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject mine = server.store.first("posBeanAccounts", "buddyNo", "H1000001");
        JsonObject theirs = server.store.first("posBeanAccounts", "buddyNo", "H1000003");
        // The sender keeps 500 minus 120, which is 380, and the receiver's account holds 120
        // afterwards.
        assertEquals(380, Store.number(mine, "integralAmount"));
        assertEquals(120, Store.number(theirs, "integralAmount"));
        // The sender's two seeded history rows plus one row for this transfer.
        assertEquals(3, server.store.rows("posBeanRecords", row -> "H1000001".equals(Store.text(row, "buddyNo"))).size());
    }

    /** The amount is capped at the balance as it is typed; zero or no partner is refused on the phone. */
    @Test
    public void theAmountIsCappedAndZeroOrNoPartnerIsRefused() {
        // Opened directly with a balance of 50 instead of through the beans screen, so the cap
        // does not depend on the stored 500.
        AssignmentActivity activity = Robolectric.buildActivity(AssignmentActivity.class,
                new Intent().putExtra("beansNum", 50L)).setup().get();
        EditText amount = activity.findViewById(R.id.etAssignmentNum);

        amount.setText("500");
        // The typed 500 exceeds the balance of 50 and is replaced by 50 while typing.
        assertEquals("50", amount.getText().toString());

        amount.setText("0");
        activity.findViewById(R.id.tvSure).performClick();
        assertEquals("转让数量不能为0", ShadowToast.getTextOfLatestToast());

        amount.setText("10");
        activity.findViewById(R.id.tvSure).performClick();
        assertEquals("请选择转让的服务商", ShadowToast.getTextOfLatestToast());
        // Neither refused submit changed the stored balance of 500.
        assertEquals(500, Store.number(server.store.first("posBeanAccounts", "buddyNo", "H1000001"), "integralAmount"));
    }

}
