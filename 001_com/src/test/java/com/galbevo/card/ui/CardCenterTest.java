/*
 * Drives the card module's screens against the test server and checks what they show. A test opens
 * a screen by router path, taps a view, then uses `follow` to pick up the activity that the tap
 * started, and uses `waitFor` to poll until the asynchronous loads have filled the views. Most
 * tests enter through `centre()`, which returns only once the grade has arrived, so the checks
 * that follow read figures that are already loaded. Some tests edit the server store first,
 * removing the banner lists or trimming the ranking, so the screens then load the changed data.
 */
package com.galbevo.card.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.card.CardServerTest;
import com.galbevo.card.R;
import com.galbevo.card.ui.income.AddCardIncomeActivity;
import com.galbevo.card.ui.income.CardIncomeDetailActivity;
import com.galbevo.card.ui.loanIncome.LoanIncomeActivity;
import com.galbevo.card.ui.loanIncome.LoanIncomeDetailActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The card centre and the screens it leads to, and the loan income. */
public class CardCenterTest extends CardServerTest {

    /** The card centre as the user reaches it: the squares, then "办卡中心". */
    private CardCenterActivity centre() {
        // The squares screen is reached by its router path, and its first fragment is cast to the
        // square fragment; if another fragment comes first, the cast fails before any tap.
        MainCardActivity squares = open("/card/applyCard");
        CardSquareFragment square = (CardSquareFragment) squares.getSupportFragmentManager().getFragments().get(0);
        tap(square.requireView().findViewById(R.id.ll_right));
        CardCenterActivity centre = follow(CardCenterActivity.class);
        // An empty total means the grade response has not been applied yet. The other amounts are
        // read right after this wait without a wait of their own, so this one wait must cover them
        // all.
        waitFor("the grade", () -> !((TextView) centre.findViewById(R.id.tvTotalAmount)).getText().toString().isEmpty());
        return centre;
    }

    /**
     * Counts the adapter's items, not the laid-out rows, and gives 0 while no adapter is set, so
     * `waitFor` can poll a list before the screen has wired it.
     */
    private static int rows(android.app.Activity activity, int list) {
        RecyclerView rv = activity.findViewById(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The applicants listed on a tab of the application records. */
    private static java.util.List<String> applicants(CardRecordActivity records, int tab) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Every record fragment whose "type" argument matches the tab adds its adapter's names in
        // data order. A fragment whose view is not built yet adds nothing, so the result stays
        // empty until that tab's page exists.
        for (androidx.fragment.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardRecordFragment && f.getArguments().getInt("type") == tab && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.rvList);
                for (Object row : ((com.galbevo.card.adapter.CardRecordAdapter) list.getAdapter()).getData()) {
                    names.add(((com.galbevo.card.entity.CardRecordBean) row).getApplyerName());
                }
            }
        }
        return names;
    }

    @Test
    public void cardCentreShowsThePartnersGradeAndTips() {
        CardCenterActivity centre = centre();
        // The partner's name from the grade response heads the centre.
        assertEquals("张伟", ((TextView) centre.findViewById(R.id.tvName)).getText().toString());
        // 250,000.00 resold in all: grade V3 (100,000.00 a grade), 50,000.00 into it, 50,000.00 to go
        assertEquals("250,000.00", ((TextView) centre.findViewById(R.id.tvTotalAmount)).getText().toString());
        assertEquals("50,000.00", ((TextView) centre.findViewById(R.id.tvNowAmount)).getText().toString());
        assertEquals("距离升级还剩:50,000.00", ((TextView) centre.findViewById(R.id.tvNextAmount)).getText().toString());
        // The month's amount is a figure of its own, read from the response and not worked out
        // from the total.
        assertEquals("32,000.00", ((TextView) centre.findViewById(R.id.tvMonthAmount)).getText().toString());
        // The tips arrive by a separate load from the grade, so they need their own wait; the
        // second tip is checked directly once the first has appeared.
        waitFor("the tips", () -> shows(centre, "如何提高核卡率"));
        assertTrue(shows(centre, "再售佣金怎么算"));
    }

    @Test
    public void cardCentreAndPolicyWithoutTheirBannersShowTheirLists() {
        // Both carousel lists are removed from the static resources, so the centre and the policy
        // screen must still fill their lists with no banner data at all.
        server.store.object("staticResources").remove("cardRecCarouselList");
        server.store.object("staticResources").remove("cardPolicyCarousList");
        CardCenterActivity centre = centre();
        waitFor("the tips", () -> shows(centre, "如何提高核卡率"));
        tap(centre, R.id.ivCommission);
        CardPoliyActivity policy = follow(CardPoliyActivity.class);
        // The policy screen counts as loaded once its adapter holds six items, the same count the
        // full-banner test expects.
        waitFor("the policies", () -> rows(policy, R.id.rvlist) == 6);
    }

    @Test
    public void commissionPolicyListsEveryBank() {
        CardCenterActivity centre = centre();
        tap(centre, R.id.ivCommission);
        CardPoliyActivity policy = follow(CardPoliyActivity.class);
        waitFor("the policies", () -> rows(policy, R.id.rvlist) == 6);
        // A bank name, the settlement term "T+7" and a commission amount must all appear among the
        // policy rows.
        assertTrue(shows(policy, "招商银行"));
        assertTrue(shows(policy, "T+7"));
        assertTrue(shows(policy, "120.00"));
    }

    @Test
    public void applicationRecordsByStatusWithTheOrderNumberCopied() {
        CardCenterActivity centre = centre();
        tap(centre, R.id.ll_card_record);
        CardRecordActivity records = follow(CardRecordActivity.class);
        // Tabs 0, 1 and 2 hold the waiting, approved and closed applications. The lists are
        // compared in full, so both the order and the absence of extra names are checked.
        waitFor("the waiting applications", () -> applicants(records, 0).equals(java.util.Arrays.asList("刘洋", "陈静")));
        // the approved ones: the partner's own, newest first (吴昊 applied through another partner)
        waitFor("the approved applications", () -> applicants(records, 1).equals(java.util.Arrays.asList("赵磊", "孙悦")));
        waitFor("the closed applications", () -> applicants(records, 2).equals(java.util.Arrays.asList("周敏")));
        ((ViewPager) records.findViewById(R.id.vp)).setCurrentItem(1);
        settle();
        assertTrue(shows(records, "申请成功"));

        // Tapping the first "复制" text copies that row's order number; only its prefix is checked.
        tapText(root(records), "复制");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("CR20261200"));
    }

    @Test
    public void rewardListNewestFirst() {
        CardCenterActivity centre = centre();
        tap(centre, R.id.ll_card_record);
        CardRecordActivity records = follow(CardRecordActivity.class);
        // The right header view of the records screen leads to the reward list, which must hold
        // three items.
        tap(records, R.id.ll_right);
        CardIncomeActivity rewards = follow(CardIncomeActivity.class);
        waitFor("the rewards", () -> rows(rewards, R.id.rvList) == 3);
        RecyclerView list = rewards.findViewById(R.id.rvList);
        // The row at adapter position 0 carries the newest reward, so its applicant proves the
        // newest-first order.
        TextView first = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_apply_person);
        assertEquals("赵磊", first.getText().toString());
        assertTrue(shows(rewards, "¥120.00"));
    }

    @Test
    public void cardIncomeByDayOpensTheDaysRewards() {
        CardCenterActivity centre = centre();
        tap(centre, R.id.rlIncomeQuery);
        AddCardIncomeActivity income = follow(AddCardIncomeActivity.class);
        // Today is taken from the clock at run time and formatted as the screen shows days, so the
        // assertions follow whichever day the test runs on.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        waitFor("today's income", () -> shows(income, today));
        // today: two approved cards (120.00 + 100.00) and a team card (30.00)
        assertTrue(shows(income, "250.00元"));
        // 220.00 is the partner's own part (120.00 + 100.00); adding the 30.00 team card gives the
        // 250.00 total shown above it.
        assertTrue(shows(income, "220.00元"));
        assertTrue(shows(income, "30.00元"));

        // The first view showing today's date is found, and its parent's parent is taken as the
        // day row. A change to the row's nesting breaks this lookup before the tap.
        TextView day = texts(root(income), today, false).get(0);
        android.view.View row = (android.view.View) day.getParent().getParent();
        tap(row.findViewById(R.id.rlTotalProfit));
        CardIncomeDetailActivity detail = follow(CardIncomeDetailActivity.class);
        waitFor("the day's rewards", () -> rows(detail, R.id.rvList) == 2);
        assertTrue(shows(detail, "赵磊"));
        assertTrue(shows(detail, "郑爽"));
        // The detail lists only the two own cards, so the team card's applicant must be missing.
        assertFalse("the team card is not the partner's own", shows(detail, "吴昊"));

        ((ViewPager) income.findViewById(R.id.vp)).setCurrentItem(1);
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));
        waitFor("this month's income", () -> shows(income, month));
    }

    @Test
    public void loanIncomeByDayOpensTheDaysLoans() {
        // The loan income opens straight from its route, without passing through the centre.
        LoanIncomeActivity income = open("/card/loanIncome");
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        waitFor("today's loan income", () -> shows(income, today));
        // The day's loan total is checked here; in the detail, only one of the two loans' amounts
        // (150.00) is checked.
        assertTrue(shows(income, "210.00元"));
        TextView day = texts(root(income), today, false).get(0);
        tap(((android.view.View) day.getParent().getParent()).findViewById(R.id.rlProfit));
        LoanIncomeDetailActivity detail = follow(LoanIncomeDetailActivity.class);
        waitFor("the day's loans", () -> rows(detail, R.id.rvList) == 2);
        assertTrue(shows(detail, "钱程"));
        assertTrue(shows(detail, "150.00元"));
    }

    @Test
    public void rankingShowsTheTopTenAndSharesItAsAnImage() {
        CardCenterActivity centre = centre();
        tap(centre, R.id.ivRank);
        CardRankActivity rank = follow(CardRankActivity.class);
        // The ranking counts as loaded once first place carries the expected name; the card count
        // is then shown with a "张" suffix.
        waitFor("the ranking", () -> "张伟".equals(((TextView) rank.findViewById(R.id.tvNameFirst)).getText().toString()));
        assertEquals("60张", ((TextView) rank.findViewById(R.id.tvCardNumFirst)).getText().toString());
        assertEquals("李强", ((TextView) rank.findViewById(R.id.tvNameSecond)).getText().toString());
        // The tenth entry shows and the eleventh does not, so the list stops at ten.
        assertTrue("tenth place", shows(rank, "吴琼"));
        assertFalse("only ten", shows(rank, "徐亮"));

        // The storage permission is granted before the share tap, after which the test expects a
        // popup window to be showing.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(rank, R.id.ll_right);
        settle();
        assertTrue(shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void rankingOfFewerThanTenPartnersShowsThem() {
        // Removing index 2 until two rows remain keeps only the first two entries of the ranking.
        while (server.store.table("cardRanking").size() > 2) {
            server.store.table("cardRanking").remove(2);
        }
        // an error thrown in a result callback is where a device kills the app
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // Rx errors that reach the global handler are collected instead of being rethrown, so an
        // error from a result callback shows up in the list; `reset` in `finally` puts back the
        // default handler for the tests that follow.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            CardCenterActivity centre = centre();
            tap(centre, R.id.ivRank);
            CardRankActivity rank = follow(CardRankActivity.class);
            waitFor("the ranking", () -> "李强".equals(((TextView) rank.findViewById(R.id.tvNameSecond)).getText().toString()));
            settle();
            assertEquals("张伟", ((TextView) rank.findViewById(R.id.tvNameFirst)).getText().toString());
            // An empty list, printed as "[]", means the short ranking raised no error anywhere in
            // Rx.
            assertEquals("[]", crashes.toString());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    /** The squares turned (recreated) on the centre tab: each tab still holds one web page. */
    @Test
    public void turnedSquaresKeepOneWebPageATab() {
        // The router navigation comes first, so `started` can hand over the intent it produced;
        // the activity is then built from that intent and taken through its lifecycle.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/card/applyCard").navigation();
        org.robolectric.android.controller.ActivityController<MainCardActivity> squares =
                org.robolectric.Robolectric.buildActivity(MainCardActivity.class, started(MainCardActivity.class)).setup();
        tap(squares.get(), R.id.llCenter);
        settle();
        // The squares are recreated while the centre tab is selected. Each tab fragment, found by
        // its tag, must then hold exactly one child fragment; two would mean recreation added a
        // second web page.
        squares.recreate();
        settle();
        for (String tab : new String[]{"CardSquareFragment", "CardCenterFragment"}) {
            assertEquals(tab, 1, squares.get().getSupportFragmentManager().findFragmentByTag(tab).getChildFragmentManager().getFragments().size());
        }
    }

    @Test
    public void webLinksOpenTheIncomeScreens() {
        // app://cardIncome in a card page leads to the card income (WebFragment's route)
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/card/income").navigation();
        // The next started activity shows which screen the income route resolved to.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddCardIncomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
