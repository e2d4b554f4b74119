/*
 * Robolectric tests, signed in as PARTNER against the stub server, for the partner screens: my
 * partner list with its counts, a partner's charts, partner search, retrying a failed page of
 * partners, a partner with no chart data, unverified partners and business analysis. Each test
 * builds an activity, waits for the stub server's answer to show, then reads labels, list rows or
 * chart data. Screens opened from a row are reached by taking the started intent with nextStarted
 * and opening it with open. Some tests add rows to server.store, or make a request path fail,
 * before the activity starts.
 */
package com.galbevo.pos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.galbevo.pos.ui.partner.AnalyseActivity;
import com.galbevo.pos.ui.partner.AnalyseFragment;
import com.galbevo.pos.ui.partner.MyPartnerActivity;
import com.galbevo.pos.ui.partner.PartnerDetailChartActivity;
import com.galbevo.pos.ui.partner.PotentialCustomerActivity;
import com.galbevo.pos.ui.partner.SearchPartnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** My partners and a partner's charts, unverified partners, business analysis. */
public class PartnerTest extends PosServerTest {

    /**
     * Runs before every test; aPartnerWithoutChartData signs in again as another user afterwards.
     */
    @Before
    public void signedIn() {
        signIn(PARTNER);
    }

    /** Me first, then my partners with the counts; a partner opens the charts; the search finds one. */
    @Test
    public void myPartners() {
        MyPartnerActivity activity = Robolectric.buildActivity(MyPartnerActivity.class).setup().get();
        // 陈十 is a partner row, so seeing the name means the list and the counts above it have
        // loaded.
        waitForText(activity, "陈十");
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvTotalBuddyNum)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvBuddyUnAuthNum)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rvList);
        clickRowShowing(list, "张伟");
        PartnerDetailChartActivity detail = open(nextStarted(activity));
        // The first fragment of the detail holds the charts; the partner bar chart sits inside the
        // partnerDevBuddyBarView include.
        View buddies = detail.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.partnerDevBuddyBarView);
        waitFor("the partner trend", () -> ((Chart<?>) buddies.findViewById(R.id.barChart)).getData() != null);
        // Six bar entries are expected from PARTNER's partner data.
        assertEquals(6, ((Chart<?>) buddies.findViewById(R.id.barChart)).getData().getEntryCount());

        SearchPartnerActivity search = Robolectric.buildActivity(SearchPartnerActivity.class).setup().get();
        EditText box = search.findViewById(R.id.etProblem);
        box.setText("陈十");
        // Fires the keyboard's search action on the box, which is what starts this search; typing
        // alone does not.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rvList);
        waitFor("the partner found", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        clickRowShowing(found, "陈十");
        // Only the class the found row starts is checked; the charts of that screen are covered
        // above.
        Intent next = nextStarted(search);
        assertEquals(PartnerDetailChartActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A page of my partners that fails to come offers a retry, and the retry brings that page. */
    @Test
    public void aFailedPageOfPartnersComesOnRetry() {
        // Twelve copies of partner H1000003, numbers H9000010 to H9000021 with their own login
        // names and stats rows, make the list run past one page.
        for (int i = 10; i < 22; i++) {
            com.google.gson.JsonObject partner = row("users", "buddyNo", "H1000003").deepCopy();
            partner.addProperty("buddyNo", "H90000" + i);
            partner.addProperty("loginName", "139000000" + i);
            server.store.table("users").add(partner);
            // Each copy gets its own posPartnerStats row, copied the same way, with a distinct
            // buddyName.
            com.google.gson.JsonObject stats = row("posPartnerStats", "buddyNo", "H1000003").deepCopy();
            stats.addProperty("buddyNo", "H90000" + i);
            stats.addProperty("buddyName", "伙伴" + i);
            server.store.table("posPartnerStats").add(stats);
        }
        // Set before the activity opens, so the failure reaches the list's page loads as the test
        // title describes.
        refuseOnce("rest/buddy/buddylist", 2);
        MyPartnerActivity activity = Robolectric.buildActivity(MyPartnerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        waitFor("the retry row", () -> {
            layoutList(list);
            return shows(list, "加载失败，请点我重试");
        });
        clickRowShowing(list, "加载失败，请点我重试");
        // me and my 13 partners (陈十 and the 12 above), each once
        waitFor("all my partners", () -> {
            layoutList(list);
            return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 14;
        });
        assertEquals(14, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /** A partner with no chart rows (王芳, signed in, opens her own): each chart answers no data. */
    @Test
    public void aPartnerWithoutChartData() {
        // Signs in again over the @Before session, so the list is 王芳's own and her charts have no
        // rows.
        signIn("13800000002");
        MyPartnerActivity activity = Robolectric.buildActivity(MyPartnerActivity.class).setup().get();
        waitForText(activity, "王芳");
        clickRowShowing(activity.findViewById(R.id.rvList), "王芳");
        PartnerDetailChartActivity detail = open(nextStarted(activity));
        View charts = detail.getSupportFragmentManager().getFragments().get(0).requireView();
        TextView trade = charts.findViewById(R.id.partnerTradePieView).findViewById(R.id.tvTotal);
        TextView activated = charts.findViewById(R.id.partnerDevMerPieView).findViewById(R.id.tvTotal);
        // With no rows the trade pie still answers, with a zero total rather than an empty label.
        waitFor("the trade share", () -> "总交易0.00元".equals(trade.getText().toString()));
        waitFor("the activation share", () -> "总激活0户".equals(activated.getText().toString()));
        View buddies = charts.findViewById(R.id.partnerDevBuddyBarView);
        // The bar chart gets data with no entries; a null would mean the answer had not arrived
        // yet.
        waitFor("the partner trend", () -> ((Chart<?>) buddies.findViewById(R.id.barChart)).getData() != null);
        assertEquals(0, ((Chart<?>) buddies.findViewById(R.id.barChart)).getData().getEntryCount());
    }

    /** The partners not verified yet, with their count. */
    @Test
    public void unverifiedPartners() {
        PotentialCustomerActivity activity = Robolectric.buildActivity(PotentialCustomerActivity.class).setup().get();
        // H1000003's registration line shows that the unverified partner is listed.
        waitForText(activity, "注册时间 2025-06-18"); // H1000003, not verified
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvNum)).getText().toString());
    }

    /** My business (my team's) by day and by month, one chart a figure. */
    @Test
    public void businessAnalysis() {
        AnalyseActivity activity = Robolectric.buildActivity(AnalyseActivity.class).setup().get();
        // The column title appears once the analysis has loaded, so the chart lists can be read.
        waitForText(activity, "交易额(元)");
        // Page 0 is by day and page 1 by month; each point is given as its label and then its
        // amount.
        assertChartPoint(((AnalyseFragment) activity.fragments.get(0)).rvList, "1208 11000.0");
        assertChartPoint(((AnalyseFragment) activity.fragments.get(1)).rvList, "202612 19100.0");
    }
}
