/*
 * Checks the home dashboard's team figures, credit cards and bonus ticker for a signed-in partner.
 * It also checks the activity centre reached from the home "more" row. Opening an activity raises
 * its readNum in the store. On the support page, a row's join button and its record area each open
 * a web page whose path names the partner and the activity. The helpers wait for home data, then
 * for the support row, before returning.
 */
package com.galbevo.union.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.ActivityCenterActivity;
import com.galbevo.union.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/**
 * The home dashboard's team figures and credit cards, and the activity
 * centre it leads to, where opening an activity counts as read and a support activity is joined.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends UnionServerTest {

    /**
     * Waits until tvNewMerchantNum reads 236, which shows the dashboard figures have arrived.
     * Callers then read other figures without waiting.
     */
    private View home(MainActivity main) {
        View tab = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).requireView();
        waitFor("the team figures", () -> "236".contentEquals(((TextView) tab.findViewById(R.id.tvNewMerchantNum)).getText()));
        return tab;
    }

    /** The activity centre's support page, once the 动销奖励活动 row is shown. */
    private ActivityCenterActivity openSupportActivities() {
        // Swipes the centre's pager to page 1 and waits on that page's fragment view, because the
        // support rows only exist there.
        MainActivity main = openMain("13800000001");
        click(home(main).findViewById(R.id.rlActMore));
        ActivityCenterActivity centre = openNext(main, ActivityCenterActivity.class);
        ((androidx.viewpager.widget.ViewPager) centre.findViewById(R.id.vp)).setCurrentItem(1);
        View page = centre.getSupportFragmentManager().getFragments().get(1).requireView();
        waitFor("the support activities", () -> rowAnywhere(page, "动销奖励活动") != null);
        return centre;
    }

    @Test
    public void theDashboardShowsTheTeamAndTheCards() {
        View tab = home(openMain("13800000001"));
        // Read without waiting, relying on home having waited for the team figures.
        assertEquals("14", ((TextView) tab.findViewById(R.id.tvTeamDevMerNum)).getText().toString());
        waitFor("the credit cards", () -> shows(tab, "招商银行") && shows(tab, "浦发银行"));
        // The ticker line is matched whole, with the month, the thousands separator and two
        // decimals, e.g. 2,300.00.
        waitFor("the bonus ticker", () -> shows(tab.findViewById(R.id.rvScrollProfit), "11月发放团队分红：2,300.00元"));
    }

    @Test
    public void theActivityCentreCountsAnOpenedActivity() {
        MainActivity main = openMain("13800000001");
        click(home(main).findViewById(R.id.rlActMore));
        ActivityCenterActivity centre = openNext(main, ActivityCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.rvList);
        waitFor("the activities", () -> rowShowing(list, "冬季激活赛") != null);
        // The row shows the activity's period as start and end dates joined by a dash.
        assertTrue(shows(rowShowing(list, "冬季激活赛"), "2026.12.01—2027.02.28"));
        // The count is read before the tap so the wait can expect exactly one more, e.g. 7 becomes
        // 8.
        long read = Store.number(server.store.first("activities", "actCode", "ACT2026W"), "readNum");
        click(rowShowing(list, "冬季激活赛"));
        waitFor("the read mark", () -> Store.number(server.store.first("activities", "actCode", "ACT2026W"), "readNum") == read + 1);
        // Opening the activity also starts CommonWebActivity.
        assertTrue(started(centre, com.galbevo.commonbusiness.web.CommonWebActivity.class) != null);
    }

    /** A support activity's join button opens its page for the partner. */
    @Test
    public void aSupportActivityIsJoinedFromItsRow() {
        ActivityCenterActivity centre = openSupportActivities();
        // rowAnywhere searches the whole pager for the row. The join button must be shown before
        // it is tapped.
        View join = rowAnywhere(centre.findViewById(R.id.vp), "动销奖励活动").findViewById(R.id.tvJoin);
        assertTrue(join.isShown());
        click(join);
        // The "path" extra names the partner by buddyNo H1000001 and the activity by actNo
        // ACT_DXHD.
        assertEquals("https://h5.payment.example/act/dxhd.html?buddyNo=H1000001&actNo=ACT_DXHD",
                started(centre, com.galbevo.commonbusiness.web.CommonWebActivity.class).getStringExtra("path"));
    }

    /** A support activity's 报名记录 opens that activity's record page for the partner. */
    @Test
    public void aSupportActivityShowsItsRecordFromItsRow() {
        ActivityCenterActivity centre = openSupportActivities();
        // Tapping rlContainer instead of the join button opens the record page, with the same two
        // query parameters.
        click(rowAnywhere(centre.findViewById(R.id.vp), "动销奖励活动").findViewById(R.id.rlContainer));
        assertEquals("https://h5.payment.example/act/dxhd-record.html?buddyNo=H1000001&actNo=ACT_DXHD",
                started(centre, com.galbevo.commonbusiness.web.CommonWebActivity.class).getStringExtra("path"));
    }
}
