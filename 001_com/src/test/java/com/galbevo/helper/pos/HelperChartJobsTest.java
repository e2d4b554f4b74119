/*
 * Exercises the leader's staff list with its sort pop-up, one staff member's seven-day charts, and
 * the profit report, all under Robolectric. Three helpers wait for views that fill in
 * asynchronously: a row of the staff list, the view of a ViewPager page found through the
 * FragmentPagerAdapter tag, and an MPAndroidChart's data once the server's answer is bound to it.
 * The first test enters through the leader home screen; the other two sign in and open their
 * screens directly.
 */
package com.galbevo.helper.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.pos.net.PosServiceProvider;
import com.galbevo.helper.pos.ui.form.ProfitFormActivity;
import com.galbevo.helper.pos.ui.staff.MyStaffActivity;
import com.galbevo.helper.pos.ui.staff.StaffDetailChartActivity;
import com.galbevo.helper.union.ui.LeaderHelperMainActivity;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leader's staff list, one staff member's charts, the profit report (not reached: opened directly). */
@RunWith(RobolectricTestRunner.class)
public class HelperChartJobsTest extends HelperServerTest {

    @Before
    public void resetPosApi() {
        // The static field outlives a single test, so it is cleared before each one to keep a
        // service built in an earlier test from being reused.
        PosServiceProvider.service = null;
    }

    private static View staffRow(MyStaffActivity list, String name) {
        // A lambda can only capture effectively final locals, so the condition writes the found
        // row into this one-element array as a side effect.
        View[] row = new View[1];
        waitFor("the staff row", () -> (row[0] = rowShowing((ViewGroup) list.findViewById(R.id.rvList), name)) != null);
        return row[0];
    }

    /** The view of the pager's page (FragmentPagerAdapter's fragment tag), once it is made. */
    private static View page(FragmentActivity screen, int index) {
        // For index 0 this gives android:switcher:<vp id>:0. The fragment can exist before its
        // view is created, so both are checked before the view is taken.
        String tag = "android:switcher:" + R.id.vp + ":" + index;
        View[] root = new View[1];
        waitFor("the page", () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && (root[0] = screen.getSupportFragmentManager().findFragmentByTag(tag).getView()) != null);
        return root[0];
    }

    /** The data of the chart (by id) under the view, once the stand-in's answer is in it. */
    private static ChartData<?> data(View parent, int chart) {
        Chart<?> found = parent.findViewById(chart);
        // getData stays null until the screen binds the answer, so reading it straight after
        // findViewById could see an empty chart.
        waitFor("the chart's data", () -> found.getData() != null);
        return found.getData();
    }

    @Test
    public void leaderOpensItsStaffListWithEachOnesMonthlyTrade() {
        LeaderHelperMainActivity leader = openHelperHome("13800000002", LeaderHelperMainActivity.class);
        settle();
        click(leader.findViewById(com.galbevo.helper.union.R.id.llMyStaff));
        MyStaffActivity list = openNext(leader, MyStaffActivity.class);
        View row = staffRow(list, "李娜");
        assertTrue(shows(row, "9,250.00"));
        assertTrue(shows(row, "注册时间: 2024-02-20"));
        assertEquals("伙伴总数:1", ((TextView) list.findViewById(R.id.tvTotal)).getText().toString());

        // Opens the sort pop-up, ticks its second option and confirms; the checkbox and the button
        // live in the pop-up's window, which is why inWindows finds them.
        click(list.findViewById(R.id.llSort));
        click(inWindows(R.id.cbox2));
        click(inWindows(R.id.rlSure));
        assertEquals("交易额(由低到高)", ((TextView) list.findViewById(R.id.tvSort)).getText().toString());
        // The row is looked up again rather than reused, since the list may have replaced its
        // views after sorting; with one staff member the order cannot change, so only the label
        // and the amount are checked.
        assertTrue(shows(staffRow(list, "李娜"), "9,250.00"));
    }

    @Test
    public void staffMembersSevenDayChartsHoldItsTradeAndActivations() {
        signIn("13800000002");
        MyStaffActivity list = open(MyStaffActivity.class, new Intent());
        click(staffRow(list, "李娜"));
        StaffDetailChartActivity detail = openNext(list, StaffDetailChartActivity.class);
        assertEquals("李娜", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());

        View sevenDays = page(detail, 0);
        View tradePie = sevenDays.findViewById(R.id.partnerTradePieView);
        // ChartData.getEntryCount sums the entries of all data sets, so two means the pie has two
        // slices.
        assertEquals(2, data(tradePie, R.id.pieChart).getEntryCount());
        assertTrue(shows(tradePie, "总交易9,250.00元"));
        ChartData<?> tradeTrend = data(sevenDays.findViewById(R.id.partnerTradeBarView), R.id.barChart);
        assertEquals(7, tradeTrend.getEntryCount());
        // getYMax is the largest y value over all seven bars, here 8200.
        assertEquals(8200f, tradeTrend.getYMax(), 0.001f);
        View activationPie = sevenDays.findViewById(R.id.partnerDevMerPieView);
        assertEquals(2, data(activationPie, R.id.pieChart).getEntryCount());
        assertTrue(shows(activationPie, "总激活3户"));
        ChartData<?> activations = data(sevenDays.findViewById(R.id.partnerDevMerBarView), R.id.barChart);
        assertEquals(7, activations.getEntryCount());
        assertEquals(2f, activations.getYMax(), 0.001f);
    }

    @Test
    public void profitReportDrawsTheShareOfEachProductAndTheMonthlyTrend() {
        signIn("13800000001");
        ProfitFormActivity form = open(ProfitFormActivity.class, new Intent());
        // The pie chart sits outside the pager and is searched from the decor view, while the
        // trend chart lives on the pager's first page.
        assertEquals(2, data(form.getWindow().getDecorView(), R.id.pieChart).getEntryCount());
        ChartData<?> trend = data(page(form, 0), R.id.chart);
        assertEquals(6, trend.getEntryCount());
        assertEquals(3650f, trend.getYMax(), 0.001f);
    }
}
