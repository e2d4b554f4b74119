/*
 * Runs each test once for each product code 5, 10, 15, 20, 25 and 30, against that product's
 * screens. Expected figures come from the server store's rows: trades filters trade rows to the
 * current code, and amounts turns a set of rows into the sums a screen may display. waitForAny
 * accepts either sum. Tests that want this month's figures first set the chosen rows' tradeDate to
 * today, before the screen is opened.
 */
package com.galbevo.bpos;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.Store;

/**
 * The full-family products: home (a tab of the POS main screen), my merchants and
 * their trades, my team (opened by the paths the homes' tiles open; 迅POS from its main page).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ProductFamilyTest extends ProductServerTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "product {0}")
    public static List<Object[]> products() {
        // codes builds the parameter arrays, and the runner names each run by its code.
        return codes(5, 10, 15, 20, 25, 30);
    }

    private final int code;

    public ProductFamilyTest(int code) {
        this.code = code;
    }

    private List<JsonObject> trades(Predicate<JsonObject> which) {
        return server.store.rows("prodTrades", t -> Store.number(t, "productType") == code && which.test(t));
    }

    /** How the screens may show the trades' sum: in all, non-QR, or (new/old split) that of the plain merchants. */
    private List<String> amounts(List<JsonObject> trades) {
        Set<String> svip = new HashSet<>();
        // Merchants flagged svip 1 are collected by merNo, and their trades are left out of the
        // plain sum.
        for (JsonObject m : server.store.rows("prodMerchants", m -> Store.number(m, "svip") == 1)) {
            svip.add(Store.text(m, "merNo"));
        }
        long total = 0;
        long plain = 0;
        for (JsonObject t : trades) {
            total += Store.number(t, "tradeAmount");
            // Example: trades of 100 by a plain merchant and 50 by an svip one give a total of 150
            // and a plain sum of 100, and both are offered as acceptable text.
            plain += svip.contains(Store.text(t, "merNo")) ? 0 : Store.number(t, "tradeAmount");
        }
        List<String> shown = new ArrayList<>();
        shown.add(CommonUtil.formatYuanSuffixLong(total));
        shown.add(CommonUtil.formatYuanSuffixLong(plain));
        return shown;
    }

    private static void waitForAny(Activity activity, List<String> words) {
        try {
            waitFor(words.toString(), () -> {
                layout(activity);
                return words.stream().anyMatch(word -> shows(screen(activity), word));
            });
        } catch (AssertionError e) {
            // The rethrown error lists the wanted words and every text on the screen, keeping the
            // timeout as its cause.
            throw new AssertionError(words + " not in " + texts(screen(activity)), e);
        }
    }

    private static String today() {
        // BASIC_ISO_DATE gives eight digits (year, month, day) with no separators, the form the
        // tradeDate values are compared in throughout this class.
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The product's home shows the partner's income totals of that product. */
    @Test
    public void homeShowsIncome() {
        if (code == 5) {
            return; // 迅POS has no home tab: ProductExtrasTest covers its main page
        }
        View home = home(code);
        // The summary row for the same buddyNo and this product is used; the home must show its
        // tradeProfit in formatMoneyLong form.
        JsonObject summary = server.store.rows("posProfitSummary", r -> "H1000001".equals(Store.text(r, "buddyNo"))
                && Store.number(r, "productType") == code).get(0);
        String profit = CommonUtil.formatMoneyLong(Store.number(summary, "tradeProfit")).toString();
        waitFor("the trade profit", () -> profit.equals(((TextView) home.findViewById(R.id.tvTradeAmount)).getText().toString()));
    }

    /** My merchants this month: their count and amounts. */
    @Test
    public void myMerchantsThisMonth() {
        List<JsonObject> mine = trades(t -> "H1000001".equals(Store.text(t, "partnerCode")));
        // Setting every one of my trades to today puts them all in the current month, whatever
        // date they were seeded with.
        mine.forEach(t -> t.addProperty("tradeDate", today()));
        Activity merchants = screenOf(code, "myMerchant", R.id.rlMyMerchant);
        waitForAny(merchants, amounts(mine));
        // The merchant count must equal the number of the product's seeded merchants, compared as
        // text.
        assertEquals(String.valueOf(merchants(code).size()), ((TextView) merchants.findViewById(R.id.tvTotalMerNum)).getText().toString());
    }

    /** Taps the row of the page's list that shows the period and starts the detail it opens. */
    private static Activity openPeriod(Activity list, View page, String period) {
        waitFor("the row of " + period, () -> {
            layout(list);
            // The poll covers rows that are still loading; layout runs first so that newly bound
            // rows exist as views.
            return listShowing(page, period) != null;
        });
        RecyclerView rows = listShowing(page, period);
        // The list is laid out again before its children are walked, since only laid-out rows
        // exist as child views.
        layoutList(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (shows(row, period)) {
                // 迅POS opens the period from its date line only
                (row.findViewById(R.id.rl_time) != null ? row.findViewById(R.id.rl_time) : row).performClick();
                break;
            }
        }
        return openNext(list);
    }

    /** My merchants' trades per day and per month; a day's or a month's row lists each merchant's amount. */
    @Test
    public void myMerchantsTradesPerDay() {
        Activity merchants = screenOf(code, "myMerchant", R.id.rlMyMerchant);
        merchants.findViewById(R.id.ll_trade_amt).performClick();
        Activity days = openNext(merchants);
        // The day is matched two ways: the trade rows by their compact tradeDate, and the screen
        // row by its dashed label for the same day.
        List<JsonObject> day = trades(t -> "H1000001".equals(Store.text(t, "partnerCode")) && "20261208".equals(Store.text(t, "tradeDate")));
        waitForAny(days, amounts(day));
        Activity detail = openPeriod(days, screen(days), "2026-12-08");
        for (JsonObject t : day) {
            waitForText(detail, Store.text(t, "merName"));
        }

        ((androidx.viewpager.widget.ViewPager) days.findViewById(R.id.vp)).setCurrentItem(1);
        // Page 1 of the pager is the per-month list; only its fragment's view is searched, since a
        // day label also begins with the month text and would match.
        View months = ((androidx.fragment.app.FragmentActivity) days).getSupportFragmentManager().getFragments().get(1).requireView();
        Activity month = openPeriod(days, months, "2026-12");
        for (JsonObject t : trades(t -> "H1000001".equals(Store.text(t, "partnerCode")) && Store.text(t, "tradeDate").startsWith("202612"))) {
            waitForText(month, Store.text(t, "merName"));
        }
    }

    /** My team this month, my partner's trades included. */
    @Test
    public void myTeamThisMonth() {
        List<JsonObject> team = trades(t -> true);
        team.forEach(t -> t.addProperty("tradeDate", today()));
        Activity myTeam = screenOf(code, "myTeam", R.id.rlMyTeam);
        waitForAny(myTeam, amounts(team));
    }

    /** The team's trades per day; choosing a partner shows only theirs. */
    @Test
    public void teamTradesPerPartner() {
        Activity myTeam = screenOf(code, "myTeam", R.id.rlMyTeam);
        myTeam.findViewById(R.id.ll_trade_amt).performClick();
        Activity teamTrades = openNext(myTeam);
        // The daily view starts with all partners' trades of that day, with no partnerCode filter.
        waitForAny(teamTrades, amounts(trades(t -> "20261208".equals(Store.text(t, "tradeDate")))));
        RecyclerView partners = teamTrades.findViewById(R.id.rvPartnerList);
        // The index is looked up afresh on each call, so the wait and the click both use the list
        // as it stands at that moment; -1 means not listed yet.
        java.util.function.IntSupplier partner = () -> {
            List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) partners.getAdapter()).getData();
            for (int i = 0; i < rows.size(); i++) {
                if ("H1000003".equals(((PartnerInfoBean) rows.get(i)).getBuddyNo())) {
                    return i;
                }
            }
            return -1;
        };
        waitFor("my partner", () -> partner.getAsInt() >= 0);
        clickRow(partners, partner.getAsInt());
        // After the pick, only that partner's trades (matched by partnerCode) may make up the sum
        // on screen.
        waitForAny(teamTrades, amounts(trades(t -> "H1000003".equals(Store.text(t, "partnerCode")))));
    }

    /** With no buddy detail cached yet (its request not answered, or refused), the team's trades open, my own row carrying my number. */
    @Test
    public void teamTradesBeforeTheBuddyDetailCame() {
        // Removing the key through the app's cache manager makes the team screen open with no
        // cached buddy detail at all.
        com.galbevo.commonbase.base.BaseApplication.getInstance().getCacheManager().remove("BUDDY_DETAIL_KEY");
        Activity myTeam = screenOf(code, "myTeam", R.id.rlMyTeam);
        myTeam.findViewById(R.id.ll_trade_amt).performClick();
        Activity teamTrades = openNext(myTeam);
        RecyclerView partners = teamTrades.findViewById(R.id.rvPartnerList);
        // The adapter itself may still be null when polling starts, hence the first check.
        waitFor("my own row", () -> partners.getAdapter() != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) partners.getAdapter())
                .getData().stream().anyMatch(row -> "H1000001".equals(((PartnerInfoBean) row).getBuddyNo())));
    }

    /** The team's new merchants per day, my partner's included. */
    @Test
    public void teamNewMerchants() {
        Activity myTeam = screenOf(code, "myTeam", R.id.rlMyTeam);
        myTeam.findViewById(R.id.ll_new_mer_amt).performClick();
        Activity development = openNext(myTeam);
        waitForText(development, "2026-12-05");
    }
}
