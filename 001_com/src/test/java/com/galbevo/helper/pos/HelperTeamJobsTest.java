/*
 * Drives the helper app's team analysis screens under Robolectric against the test server's seeded
 * data. It covers a staff member's trend chart, a leader's monthly team trade with its staff
 * filter, and a staff member's monthly activated merchants. Each test signs in by phone on the
 * matching home screen and clicks through to the analysis screen. It then polls the view tree with
 * waitFor until the asynchronous requests have filled the rows it checks. Before each test the
 * static PosServiceProvider.service is nulled, so no service object from an earlier test carries
 * over.
 */
package com.galbevo.helper.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.pos.net.PosServiceProvider;
import com.galbevo.helper.pos.ui.detail.TradeDetailActivity;
import com.galbevo.helper.pos.ui.performance.TrendChartActivity;
import com.galbevo.helper.pos.ui.performance.leader.LeaderPerformanceActivity;
import com.galbevo.helper.pos.ui.performance.staff.StaffMerchantActivity;
import com.galbevo.helper.union.ui.HelperMainActivity;
import com.galbevo.helper.union.ui.LeaderHelperMainActivity;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Team analysis charts; leader side: the team's trade; staff side: own activated merchants. */
@RunWith(RobolectricTestRunner.class)
public class HelperTeamJobsTest extends HelperServerTest {

    @Before
    public void resetPosApi() {
        PosServiceProvider.service = null;
    }

    @Test
    public void staffTrendChartsPlotTheDaysTradeAndNewMerchants() {
        HelperMainActivity main = openHelperHome("13800000003", HelperMainActivity.class);
        settle();
        click(main.findViewById(com.galbevo.helper.union.R.id.llChart));
        TrendChartActivity trend = openNext(main, TrendChartActivity.class);
        // the first page (days); the other pages load their own charts at the same time
        View root = trend.getSupportFragmentManager().getFragments().get(0).requireView();
        // A one-element array lets the waitFor lambda hand the found row back out, since a lambda
        // may only capture effectively final locals.
        View[] row = new View[1];
        waitFor("the trade chart", () -> (row[0] = rowAnywhere(root, "交易额(元)")) != null);
        // The chart row holds combined data; only its bar part is read, and the first bar data set
        // carries the day amounts asserted below.
        BarData bars = ((CombinedChart) row[0].findViewById(R.id.combined_chart)).getData().getBarData();
        // days with trade or activations: 20261201, 20261202, 20261203, 20261206, oldest at x = 1
        assertEquals(4, bars.getDataSetByIndex(0).getEntryCount());
        // Entries run oldest first, so index 0 is the earliest of the four days and index 2 is the
        // third one.
        assertEquals(8200f, bars.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(1050f, bars.getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.01f);
        // The row's parent is the page's RecyclerView; a count of two means the page holds this
        // trade chart and one other chart row.
        assertEquals(2, ((RecyclerView) row[0].getParent()).getAdapter().getItemCount());
    }

    @Test
    public void leaderSeesTheTeamsTradePerMonth() {
        LeaderHelperMainActivity leader = openHelperHome("13800000002", LeaderHelperMainActivity.class);
        settle();
        click(leader.findViewById(com.galbevo.helper.union.R.id.llPerformance));
        LeaderPerformanceActivity performance = openNext(leader, LeaderPerformanceActivity.class);
        ((ViewPager) performance.findViewById(R.id.vp)).setCurrentItem(1);
        View root = performance.getWindow().getDecorView();
        View[] month = new View[1];
        waitFor("the month's row", () -> (month[0] = rowAnywhere(root, "2026-12")) != null);
        // the team's one staff member (E1000001); E1000002's trade is no one's in this team
        assertTrue(shows(month[0], "9,250.00元"));
        View page = month[0];
        // Climbs from the month row to the nearest ancestor holding the staff list, so later
        // lookups stay inside this page instead of the whole window.
        while (page.findViewById(R.id.rvStaff) == null) {
            page = (View) page.getParent();
        }
        // the staff list comes by its own request, maybe after the month's trade
        View half = page;
        View[] staff = new View[1];
        waitFor("the team's staff", () -> (staff[0] = rowShowing((ViewGroup) half.findViewById(R.id.rvStaff), "李娜")) != null);

        // picking a staff member filters the trade by it and carries its empNo into a product's detail
        click(staff[0]);
        // The month row is looked up again because picking a staff member reloads the trade list.
        // The amount is unchanged since the team has only that one member.
        waitFor("the staff member's month", () -> (month[0] = rowAnywhere(half, "2026-12")) != null && shows(month[0], "9,250.00元"));
        click(rowShowing((ViewGroup) month[0].findViewById(R.id.rvDetail), "海科云"));
        // started hands back the intent sent for the detail screen; its empNo extra shows the
        // staff filter reached the product detail.
        android.content.Intent detail = started(performance, TradeDetailActivity.class);
        assertNotNull(detail);
        assertEquals("E1000001", detail.getStringExtra("empNo"));
    }

    @Test
    public void staffSeesOwnActivatedMerchantsPerMonth() {
        HelperMainActivity main = openHelperHome("13800000003", HelperMainActivity.class);
        settle();
        click(main.findViewById(com.galbevo.helper.union.R.id.llNewMerchant));
        StaffMerchantActivity merchants = openNext(main, StaffMerchantActivity.class);
        ((ViewPager) merchants.findViewById(R.id.vp)).setCurrentItem(1);
        View root = merchants.getWindow().getDecorView();
        View[] month = new View[1];
        waitFor("the month's row", () -> (month[0] = rowAnywhere(root, "2026-12")) != null);
        // The month row shows the month's total activations, while each product row inside its
        // rvDetail list shows that product's share of them.
        assertTrue(shows(month[0], "3户"));
        View product = rowShowing((ViewGroup) month[0].findViewById(R.id.rvDetail), "海科云");
        assertNotNull(product);
        assertTrue(shows(product, "1户"));
    }
}
