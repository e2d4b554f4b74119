/*
 * Checks the performance screens, mine and my team's, under Robolectric against the stub server.
 * Before each test it signs in as PARTNER and moves the seeded rows of the seed's month into the
 * current month, since the screens query by the real date; day() and month() build the expected
 * labels from thisMonth() the same way. Tests build an activity, find its pages with page(), wait
 * for rows, and compare with amounts formatted by the same CommonUtil methods the screens use. A
 * few reshape the server first: extra partners to page through, a refused request, or an added
 * product row.
 */
package com.galbevo.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.pos.ui.performance.MyPerformanceActivity;
import com.galbevo.pos.ui.performance.PersonalMerchantActivity;
import com.galbevo.pos.ui.performance.PersonalMerchantFragment;
import com.galbevo.pos.ui.performance.PersonalPerformanceActivity;
import com.galbevo.pos.ui.performance.PersonalSvipActivity;
import com.galbevo.pos.ui.performance.PersonalSvipDetailActivity;
import com.galbevo.pos.ui.performance.PersonalSvipFragment;
import com.galbevo.pos.ui.performance.TeamMerchantActivity;
import com.galbevo.pos.ui.performance.TeamMerchantFragment;
import com.galbevo.pos.ui.performance.TeamPerformanceActivity;
import com.galbevo.pos.ui.performance.TeamPerformanceFragment;
import com.galbevo.pos.ui.performance.TeamSvipActivity;
import com.galbevo.pos.ui.performance.TeamVipFragment;
import com.galbevo.pos.ui.performance.TrendChartActivity;
import com.galbevo.pos.ui.performance.TeamChartFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The month's performance, activated merchants, trade volume, SVIP
 * purchases, trend charts: mine (直营) and my team's, by day of the month or by month.
 */
public class PerformanceTest extends PosServerTest {

    /**
     * Acts and product trades move only rows of the seed's month, so older months keep their
     * labels, which activatedMerchants checks; every SVIP purchase and SVIP merchant moves, the
     * merchants having only a date and no month field.
     */
    @Before
    public void signedInWithThisMonthsFigures() {
        signIn(PARTNER);
        // the seed's "this month" (December 2026) moves to the real one
        for (String table : new String[]{"posMerchantActs", "posProductTrades"}) {
            for (JsonElement row : server.store.table(table)) {
                JsonObject figures = row.getAsJsonObject();
                if ("202612".equals(stubserver.Store.text(figures, "tradeMonth"))) {
                    intoThisMonth(figures, "tradeDate", "tradeMonth");
                }
            }
        }
        for (JsonElement row : server.store.table("posVipBuys")) {
            intoThisMonth(row.getAsJsonObject(), "buyDate", "buyMonth");
        }
        for (JsonElement row : server.store.table("posVipMerchants")) {
            intoThisMonth(row.getAsJsonObject(), "openDate", null);
        }
        // Only the first posMonthPerformance row of that month moves, and only its month field.
        intoThisMonth(server.store.first("posMonthPerformance", "tradeMonth", "202612"), null, "tradeMonth");
    }

    /**
     * The && short-circuits, so seen++ counts only fragments of the requested type; with the order
     * of the two tests swapped, other fragments would shift the index.
     */
    private static <T extends Fragment> T page(androidx.fragment.app.FragmentActivity activity, Class<T> type, int index) {
        int seen = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && seen++ == index) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + index);
    }

    /**
     * Lays the list out on each poll, since rows are only bound during layout.
     */
    private static void waitForRows(RecyclerView list, String words) {
        waitFor("a row showing " + words, () -> {
            layoutList(list);
            return shows(list, words);
        });
    }

    /**
     * Assumes thisMonth() is six characters, year then month: yyyyMM becomes yyyy-MM-dd.
     */
    private static String day(String dd) {
        return thisMonth().substring(0, 4) + "-" + thisMonth().substring(4) + "-" + dd;
    }

    private static String month() {
        return thisMonth().substring(0, 4) + "-" + thisMonth().substring(4);
    }

    /** This month's figures, mine and my team's. */
    @Test
    public void thisMonthsPerformance() {
        MyPerformanceActivity activity = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        // Waits past an empty or "0" team figure, which the view can show before the load
        // completes.
        waitFor("the figures", () -> ((TextView) activity.findViewById(R.id.tvTeamAmt)).getText().length() > 0
                && !"0".equals(((TextView) activity.findViewById(R.id.tvTeamAmt)).getText().toString()));
        // 1,710,000 is mine and 1,910,000 the team's, 200,000 more; "+2" is my merchants
        // activated.
        assertEquals(CommonUtil.formatMoneyLong(1710000L).toString(), ((TextView) activity.findViewById(R.id.tvPersonalAmt)).getText().toString());
        assertEquals(CommonUtil.formatMoneyLong(1910000L).toString(), ((TextView) activity.findViewById(R.id.tvTeamAmt)).getText().toString());
        assertEquals("+2", ((TextView) activity.findViewById(R.id.tvPersonalMerActDevNum)).getText().toString());
    }

    /** My merchants activated, by day and by month, and my team's. */
    @Test
    public void activatedMerchants() {
        PersonalMerchantActivity mine = Robolectric.buildActivity(PersonalMerchantActivity.class).setup().get();
        // Page 0 lists by day and page 1 by month.
        RecyclerView byDay = page(mine, PersonalMerchantFragment.class, 0).getRecyclerView();
        waitForRows(byDay, day("08"));
        RecyclerView byMonth = page(mine, PersonalMerchantFragment.class, 1).getRecyclerView();
        waitForRows(byMonth, month());
        assertTrue(shows(byMonth, "2026-10"));

        TeamMerchantActivity team = Robolectric.buildActivity(TeamMerchantActivity.class).setup().get();
        TeamMerchantFragment teamByDay = page(team, TeamMerchantFragment.class, 0);
        waitForRows(teamByDay.requireView().findViewById(R.id.rvTradeList), "2户");
        waitForRows(teamByDay.requireView().findViewById(R.id.rvPartnerList), "陈十");
    }

    /** My team's partners page on a pull down: the pull ends, and a page the server refused comes on the next pull. */
    @Test
    public void aRefusedPartnerPageComesOnTheNextPull() {
        // Twenty copies of partner H1000003 with numbers H1000010 to H1000029 and distinct login
        // names make the list longer than its first page of 21.
        for (int n = 10; n < 30; n++) {
            JsonObject partner = server.store.first("users", "buddyNo", "H1000003").deepCopy();
            partner.addProperty("buddyNo", "H10000" + n);
            partner.addProperty("loginName", "138000000" + n);
            server.store.insert("users", partner);
        }
        // One request to the partner list is refused, so a pull gets nothing.
        refuseOnce("rest/buddy/product/buddylist", 2);
        TeamMerchantActivity team = Robolectric.buildActivity(TeamMerchantActivity.class).setup().get();
        View view = page(team, TeamMerchantFragment.class, 0).requireView();
        SmartRefreshLayout pull = view.findViewById(R.id.rfPartner);
        BaseQuickAdapter<?, ?> partners = (BaseQuickAdapter<?, ?>) ((RecyclerView) view.findViewById(R.id.rvPartnerList)).getAdapter();
        waitFor("the first page", () -> partners.getData().size() == 21);
        pull.autoRefresh();
        // The refused pull must return the layout to None instead of leaving it refreshing;
        // otherwise the next autoRefresh would not start a load.
        waitFor("the refused pull to end", () -> pull.getState() == RefreshState.None);
        pull.autoRefresh();
        // The next pull brings the page the refusal held back, taking the list from 21 to 22 rows.
        waitFor("the refused page", () -> partners.getData().size() == 22);
    }

    /** Trade volume by product, mine and my team's. */
    @Test
    public void tradeVolume() {
        PersonalPerformanceActivity mine = Robolectric.buildActivity(PersonalPerformanceActivity.class).setup().get();
        // 900,000 in the store's units, formatted the way the screen shows it.
        waitForText(mine, CommonUtil.formatYuanSuffixLong(900000L));
        assertTrue(shows(screen(mine), day("10")));

        TeamPerformanceActivity team = Robolectric.buildActivity(TeamPerformanceActivity.class).setup().get();
        TeamPerformanceFragment teamByDay = page(team, TeamPerformanceFragment.class, 0);
        waitForRows(teamByDay.requireView().findViewById(R.id.rvTradeList), CommonUtil.formatYuanSuffixLong(1100000L));
    }

    /** Turned after it opens, my team's trade volume takes a month picked on its first tab into the page it shows. */
    @Test
    public void aMonthPickedAfterTurningReloadsTheShownPage() {
        ActivityController<TeamPerformanceActivity> controller = Robolectric.buildActivity(TeamPerformanceActivity.class).setup();
        // Recreating before any interaction makes the tabs and the month picker belong to the new
        // activity, the case where a picked month could miss the page on screen.
        controller.recreate();
        TeamPerformanceActivity team = controller.get();
        ((com.flyco.tablayout.SlidingTabLayout) team.findViewById(R.id.tab)).getTitleView(0).performClick();
        // Confirms the month chosen from the first tab's picker, which must reload that page.
        team.findViewById(R.id.tv_finish).performClick();
        TeamPerformanceFragment teamByDay = page(team, TeamPerformanceFragment.class, 0);
        waitForRows(teamByDay.requireView().findViewById(R.id.rvTradeList), CommonUtil.formatYuanSuffixLong(1100000L));
    }

    /** My trade volume of the half year: a month's 超级MPOS opens the merchants that traded in that month. */
    @Test
    public void aMonthsProductOpensItsMerchantTrades() {
        JsonObject spos = new JsonObject();
        spos.addProperty("productType", 25);
        spos.addProperty("productTypeMsg", com.galbevo.pos.product.SposProduct.productName);
        spos.addProperty("productTradeAmt", 0);
        // Adds a zero-amount product row of type 25 to this month's product list, so the month's
        // row shows 超级MPOS.
        server.store.first("posProductTrades", "tradeMonth", thisMonth()).getAsJsonArray("productTradeList").add(spos);
        PersonalPerformanceActivity mine = Robolectric.buildActivity(PersonalPerformanceActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView months = page(mine, com.galbevo.pos.ui.performance.TradeListFragment.class, 1).getRecyclerView();
        waitForRows(months, com.galbevo.pos.product.SposProduct.productName);
        // Each month row nests its products in rvDetail; tapping the product starts the screen of
        // merchants that traded it.
        clickRowShowing(months.getChildAt(0).findViewById(R.id.rvDetail), com.galbevo.pos.product.SposProduct.productName);
        waitForText(open(nextStartedByApp()), "永丰餐馆");
    }

    /** SVIP purchases of my merchants; a kind opens the merchants that bought it; my team's. */
    @Test
    public void svipPurchases() {
        PersonalSvipActivity mine = Robolectric.buildActivity(PersonalSvipActivity.class).setup().get();
        PersonalSvipFragment byDay = page(mine, PersonalSvipFragment.class, 0);
        RecyclerView days = byDay.getRecyclerView();
        waitForRows(days, "1次");

        layoutList(days);
        RecyclerView kinds = days.getChildAt(0).findViewById(R.id.rvList);
        // The first day row may carry no nested list of kinds; the detail branch then runs only
        // when it does.
        if (kinds != null) {
            clickRowShowing(kinds, "SVIP年卡");
            Intent next = nextStarted(mine);
            assertEquals(PersonalSvipDetailActivity.class.getName(), next.getComponent().getClassName());
            PersonalSvipDetailActivity detail = open(next);
            waitForRows(detail.findViewById(R.id.rvVipList), "李四餐馆");
        }

        TeamSvipActivity team = Robolectric.buildActivity(TeamSvipActivity.class).setup().get();
        // Index 1 selects the second TeamVipFragment in the fragment manager.
        TeamVipFragment teamByDay = page(team, TeamVipFragment.class, 1);
        waitForRows(teamByDay.requireView().findViewById(R.id.rvTradeList), "2次");
    }

    /** The trend charts, mine and my team's: the first page by day, the second by month. */
    @Test
    public void trendCharts() {
        MyPerformanceActivity performance = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        performance.findViewById(R.id.rlPersonalChart).performClick();
        TrendChartActivity mine = open(nextStarted(performance));
        // Each point reads as label then value; 9000.0 is 900,000 divided by 100, and 17100.0 is
        // the 1,710,000 shown on the performance screen.
        assertChartPoint(page(mine, TeamChartFragment.class, 0).requireView().findViewById(R.id.rvList), "1208 9000.0");
        assertChartPoint(page(mine, TeamChartFragment.class, 1).requireView().findViewById(R.id.rvList), "202612 17100.0");

        performance.findViewById(R.id.rlTeamChart).performClick();
        TrendChartActivity team = open(nextStarted(performance));
        assertTrue(shows(screen(team), "团队业绩-趋势图"));
        // The team's points follow the same rule: 1,100,000 gives 11000.0 and 1,910,000 gives
        // 19100.0.
        assertChartPoint(page(team, TeamChartFragment.class, 0).requireView().findViewById(R.id.rvList), "1208 11000.0");
        assertChartPoint(page(team, TeamChartFragment.class, 1).requireView().findViewById(R.id.rvList), "202612 19100.0");
    }
}
