/*
 * Robolectric tests of one product's trade profit, reward and earnings screens, each run after
 * signing in as PARTNER. Screens with tabs hold several fragments of one type, so `page` picks the
 * n-th fragment of a type and `listOf` takes its rvList. `waitForRows` then polls, laying the list
 * out each time, until a text appears. Taps go through `clickRowShowing`, and the started intent
 * is either checked or replayed with `open`. The last test walks from the main screen's earnings
 * tab down to detail screens and compares amounts summed from the shown texts with expected totals
 * in fen.
 */
package com.galbevo.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.pos.ui.profit.ProductIncomeActivity;
import com.galbevo.pos.ui.profit.ProductIncomeFragment;
import com.galbevo.pos.ui.profit.TradeProfitDetailNewActivity;
import com.galbevo.pos.ui.reward.ActRewardActivity;
import com.galbevo.pos.ui.reward.ActRewardDetailActivity;
import com.galbevo.pos.ui.reward.ActRewardFragment;
import com.galbevo.pos.ui.reward.ReachRewardActivity;
import com.galbevo.pos.ui.reward.ReachRewardDetailActivity;
import com.galbevo.pos.ui.reward.ReachRewardFragment;
import com.galbevo.pos.ui.reward.TradeProfitActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Trade profit per product, activation rewards, reach rewards,
 * earnings by product with their details.
 */
public class RewardTest extends PosServerTest {

    /**
     * One shared intent carries the product type to several screens; `earningsByDay` copies it
     * with `new Intent(EPOS)` before adding a title, so this instance is never changed.
     */
    private static final Intent EPOS = new Intent().putExtra("productType", 40);

    @Before
    public void signedIn() {
        signIn(PARTNER);
    }

    /**
     * Counts only fragments of the given type, in the manager's order, and `seen++ == index`
     * matches index 0 on the first one; `type.cast` checks the type, unlike an unchecked cast.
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

    private static RecyclerView listOf(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.rvList);
    }

    private static void waitForRows(RecyclerView list, String words) {
        // Lays the list out on each poll, because newly arrived rows become text only after a
        // layout pass.
        waitFor("a row showing " + words, () -> {
            layoutList(list);
            return shows(list, words);
        });
    }

    /** The product's monthly trade profit. */
    @Test
    public void tradeProfit() {
        TradeProfitActivity activity = Robolectric.buildActivity(TradeProfitActivity.class, EPOS).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        waitForRows(list, "2026年11月分润");
        // The expected amount is built with CommonUtil.formatYuanSuffixLong, so it follows the
        // app's own formatting.
        assertTrue(shows(list, CommonUtil.formatYuanSuffixLong(200000L)));
        assertTrue(shows(list, "2026年10月分润"));
    }

    /** Activation rewards by day and by month; a day opens the merchants it was paid for. */
    @Test
    public void activationRewards() {
        ActRewardActivity activity = Robolectric.buildActivity(ActRewardActivity.class, EPOS).setup().get();
        // Tab 0 lists rewards by day and tab 1 lists them by month.
        RecyclerView daily = listOf(page(activity, ActRewardFragment.class, 0));
        waitForRows(daily, "2026年12月08日");
        RecyclerView monthly = listOf(page(activity, ActRewardFragment.class, 1));
        waitForRows(monthly, "2026年12月");
        assertTrue(shows(monthly, CommonUtil.formatYuanSuffixLong(30000L)));

        clickRowShowing(daily, "2026年12月08日");
        Intent next = nextStarted(activity);
        assertEquals(ActRewardDetailActivity.class.getName(), next.getComponent().getClassName());
        ActRewardDetailActivity detail = open(next);
        RecyclerView merchants = detail.findViewById(R.id.rvList);
        waitForRows(merchants, "张三便利店");
        assertTrue(shows(merchants, "钱七五金"));
        // The detail must list only the merchants of the day that was tapped.
        assertFalse("an SVIP reward of another day", shows(merchants, "李四餐馆"));
    }

    /** Reach rewards; a day opens the merchants that reached. */
    @Test
    public void reachRewards() {
        ReachRewardActivity activity = Robolectric.buildActivity(ReachRewardActivity.class, EPOS).setup().get();
        RecyclerView daily = listOf(page(activity, ReachRewardFragment.class, 0));
        waitForRows(daily, "2026年12月10日");

        clickRowShowing(daily, "2026年12月10日");
        Intent next = nextStarted(activity);
        assertEquals(ReachRewardDetailActivity.class.getName(), next.getComponent().getClassName());
        ReachRewardDetailActivity detail = open(next);
        waitForRows(detail.findViewById(R.id.rvList), "张三便利店");
        assertTrue(shows(detail.findViewById(R.id.rvList), "首月交易满5万"));
    }

    /** The product's earnings by day; an earning opens its detail. */
    @Test
    public void earningsByDay() {
        ProductIncomeActivity activity = Robolectric.buildActivity(ProductIncomeActivity.class,
                new Intent(EPOS).putExtra("title", "畅享版电签POS")).setup().get();
        RecyclerView days = listOf(page(activity, ProductIncomeFragment.class, 0));
        waitForRows(days, "激活奖励");
        assertTrue(shows(days, "达标奖励"));

        // Each day row holds an inner list of reward kinds, and it is the kind row inside it that
        // opens a detail.
        RecyclerView kinds = findNestedList(days, "激活奖励");
        clickRowShowing(kinds, "激活奖励");
        Intent next = nextStarted(activity);
        assertEquals(ActRewardDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail is opened for the day of the tapped kind, passed as a yyyyMMdd string extra.
        assertEquals("20261208", next.getStringExtra("inAccDate"));
    }


    /**
     * The earnings by day are reached from the earnings tab: an earning's row opens its earnings by day and month,
     * and an earning there opens the rows that make it.
     */
    @Test
    public void earningsFromTheEarningsTab() {
        com.galbevo.union.ui.main.MainActivity main = Robolectric.buildActivity(com.galbevo.union.ui.main.MainActivity.class).setup().get();
        main.findViewById(R.id.llEarning).performClick();
        String tag = com.galbevo.union.ui.main.EarningFragment.class.getName();
        // Tapping llEarning adds an EarningFragment tagged with its class name, which is what the
        // poll looks for.
        waitFor("the earnings tab", () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        android.view.View tab = main.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        // The total is matched as formatted text, with its thousands separator.
        waitFor("the earnings", () -> shows(tab, "48,652.30"));
        tab.findViewById(R.id.flUnfold).performClick();
        clickRowShowing(tab.findViewById(R.id.rvList), "兔飞猛进电签");
        Intent next;
        // The main screen may have started other activities first, so intents are popped until one
        // is for ProductIncomeActivity; if the queue runs out, `next` is null and the assertion
        // below throws a NullPointerException.
        do {
            next = nextStarted(main);
        } while (next != null && !ProductIncomeActivity.class.getName().equals(next.getComponent().getClassName()));
        // The product row passes its product type and its name as the title.
        assertEquals(80, next.getIntExtra("productType", 0));
        assertEquals("兔飞猛进电签", next.getStringExtra("title"));
        ProductIncomeActivity income = open(next);
        waitForRows(listOf(page(income, ProductIncomeFragment.class, 0)), "2026-12-09");
        assertTrue(shows(listOf(page(income, ProductIncomeFragment.class, 0)), "120.00元"));

        clickRowShowing(findNestedList(listOf(page(income, ProductIncomeFragment.class, 0)), "激活奖励"), "激活奖励");
        RecyclerView merchants = open(nextStarted(income)).findViewById(R.id.rvList);
        waitForRows(merchants, "元");
        // Sums every text ending in 元 in the merchant list: 12000 fen is the 120.00 yuan shown on
        // the day row.
        assertEquals(12000L, amounts(merchants));

        clickRowShowing(tab.findViewById(R.id.rvList), "畅享版电签POS");
        ProductIncomeActivity epos = open(nextStarted(main));
        // For this product, tab 1 is used, whose rows are months.
        RecyclerView months = listOf(page(epos, ProductIncomeFragment.class, 1));
        waitForRows(months, "2026-11");
        clickRowShowing(findNestedList(months, "2026-11"), "交易分润");
        Intent trade = nextStarted(epos);
        assertEquals(TradeProfitDetailNewActivity.class.getName(), trade.getComponent().getClassName());
        android.app.Activity detail = open(trade);
        // The whole activity is laid out on each poll, so that both profit lists bind.
        waitFor("the profit rows", () -> {
            layout(detail);
            return shows(detail.findViewById(R.id.rvTeamProfit), "团队其它分润");
        });
        // The own and team profit rows together must add up to 200000 fen.
        assertEquals(200000L, amounts(detail.findViewById(R.id.rvSelfProfit)) + amounts(detail.findViewById(R.id.rvTeamProfit)));
    }

    /** The sum of the amounts (in fen) a view shows. */
    private static long amounts(android.view.View view) {
        // Keeps the texts ending in 元, drops commas and the unit, then rounds yuan times 100 to
        // fen: 1,200.50元 becomes 1200.5 and then 120050. Rounding absorbs binary error such as
        // 0.29 * 100 giving 28.999..., and a 元 text that is not a number throws
        // NumberFormatException.
        return texts(view).stream().filter(text -> text.endsWith("元"))
                .mapToLong(text -> Math.round(Double.parseDouble(text.replace(",", "").replace("元", "")) * 100)).sum();
    }

    /** The list inside the row of an outer list that shows the words. */
    private static RecyclerView findNestedList(RecyclerView outer, String words) {
        // The outer list is laid out so its rows exist; the inner list has the same id, but
        // `findViewById` on the row searches only inside that row, and the inner list needs its
        // own layout to bind.
        layoutList(outer);
        for (int i = 0; i < outer.getChildCount(); i++) {
            android.view.View row = outer.getChildAt(i);
            if (shows(row, words)) {
                RecyclerView inner = row.findViewById(R.id.rvList);
                layoutList(inner);
                return inner;
            }
        }
        throw new AssertionError("no row shows " + words + ": " + texts(outer));
    }
}
