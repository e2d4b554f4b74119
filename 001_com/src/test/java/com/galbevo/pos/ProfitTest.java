/*
 * Robolectric tests of the pos profit screens, each run after signing in as PARTNER. Every test
 * builds its activity directly, or opens one from the intent that a previous screen started, then
 * polls with `waitFor` until data from the server store has arrived before checking charts, texts
 * or rows. Tests that depend on the current month first move seeded store rows into it with
 * `intoThisMonth`. The support-application tests finish by reading the store, to prove that a
 * submit wrote a new row or changed an existing one.
 */
package com.galbevo.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbusiness.entity.AllIncomeBean;
import com.galbevo.pos.ui.form.ProfitFormActivity;
import com.galbevo.pos.ui.form.ProfitHistogramFragment;
import com.galbevo.pos.ui.profit.DirectExpectProfitActivity;
import com.galbevo.pos.ui.profit.ProfitGradeFragment;
import com.galbevo.pos.ui.profit.ProfitGradeInfoActivity;
import com.galbevo.pos.ui.profit.ProfitGradeInfoSearchActivity;
import com.galbevo.pos.ui.profit.ProspectProfitDetailActivity;
import com.galbevo.pos.ui.profit.ProspectProfitDetailNewActivity;
import com.galbevo.pos.ui.profitSupport.ApplyDetailActivity;
import com.galbevo.pos.ui.profitSupport.NewlyAddSupportActivity;
import com.galbevo.pos.ui.profitSupport.ProfitSupportActivity;
import com.galbevo.pos.ui.profitSupport.ProfitSupportFragment;
import com.galbevo.pos.ui.profitSupport.ProfitSupportSearchActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import stubserver.Store;

/**
 * The profit report, expected profit, direct-operation profit, profit
 * grades, profit-support applications, creating one.
 */
public class ProfitTest extends PosServerTest {

    @Before
    public void signedIn() {
        signIn(PARTNER);
    }

    /** The pie of profit by product and, per product tab, the monthly bars. */
    @Test
    public void profitReport() {
        // The screen receives its product list as a serializable intent extra; only one product is
        // passed here.
        ArrayList<AllIncomeBean.ProfitListBean> products = new ArrayList<>();
        AllIncomeBean.ProfitListBean epos = new AllIncomeBean.ProfitListBean();
        epos.setProfitName("畅享版电签POS收入");
        epos.setProductType(40);
        products.add(epos);
        ProfitFormActivity activity = Robolectric.buildActivity(ProfitFormActivity.class,
                new Intent().putExtra("profitList", products)).setup().get();

        PieChart pie = activity.findViewById(R.id.pieChart);
        waitFor("the pie", () -> pie.getData() != null);
        // Checks the pie's own entry count, which is 2 even though one product was passed in.
        assertEquals(2, pie.getData().getDataSet().getEntryCount());

        ProfitHistogramFragment all = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The `all == null` guard keeps the first ProfitHistogramFragment found; if there is
            // none, `all` stays null and the next line throws a NullPointerException.
            if (fragment instanceof ProfitHistogramFragment && all == null) {
                all = (ProfitHistogramFragment) fragment;
            }
        }
        BarChart bars = all.requireView().findViewById(R.id.chart);
        waitFor("the bars", () -> bars.getData() != null);
        // Six entries in the first bar data set, one bar per month plotted.
        assertEquals(6, bars.getData().getDataSetByIndex(0).getEntryCount());
    }

    /** The expected profit of this month per product (both versions of the screen). */
    @Test
    public void expectedProfit() {
        ProspectProfitDetailActivity activity = Robolectric.buildActivity(ProspectProfitDetailActivity.class).setup().get();
        // Waiting for one product name proves the list arrived; the other texts are then checked
        // without waiting.
        waitForText(activity, "兔飞猛进电签");
        assertTrue(shows(screen(activity), "畅享版电签POS"));
        assertTrue(shows(screen(activity), "预计分润"));

        ProspectProfitDetailNewActivity newer = Robolectric.buildActivity(ProspectProfitDetailNewActivity.class,
                new Intent().putExtra("lastMonthBenefit", 365000L)).setup().get();
        waitForText(newer, "兔飞猛进电签");
        // The newer screen shows the long extra formatted by CommonUtil.formatMoneyLong, so the
        // expected text is computed with that same formatter rather than written out.
        assertEquals(CommonUtil.formatMoneyLong(365000L).toString(),
                ((TextView) newer.findViewById(R.id.tvTotalProfit)).getText().toString());
    }

    /** Direct-operation expected profit of the month for a product, day by day. */
    @Test
    public void directOperationProfit() {
        // Every day row of the table is moved into the real current month, keeping its day,
        // because the screen asks for this month.
        for (com.google.gson.JsonElement day : server.store.table("posDirProfits")) {
            intoThisMonth(day.getAsJsonObject(), "tradeDate", "tradeMonth");
        }
        // Splits the yyyyMM value after four characters into year and month and appends 01日, the
        // label of the month's first day.
        String first = thisMonth().substring(0, 4) + "年" + thisMonth().substring(4) + "月01日"; // (days up to today)
        DirectExpectProfitActivity activity = Robolectric.buildActivity(DirectExpectProfitActivity.class).setup().get();
        RecyclerView days = activity.findViewById(R.id.rvProfitList);
        waitFor("the days", () -> {
            // The list is laid out again on every poll, because rows are bound only during a
            // layout.
            layoutList(days);
            return shows(days, first);
        });
        // Only checks that the month total is not empty; its value is not compared.
        assertTrue(((TextView) activity.findViewById(R.id.tvMonthExpectProfit)).getText().length() > 0);
    }

    /** My profit grades per product. */
    @Test
    public void profitGrades() {
        ProfitGradeInfoActivity activity = Robolectric.buildActivity(ProfitGradeInfoActivity.class).setup().get();
        // The product tabs appear after data loads, so the fragment manager is polled for a
        // ProfitGradeFragment before any text is looked for.
        waitFor("the product tabs", () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ProfitGradeFragment) {
                    return true;
                }
            }
            return false;
        });
        waitForText(activity, "0.52%");
        assertTrue(shows(screen(activity), "贷记卡"));

        activity.findViewById(R.id.ll_right).performClick();
        // Only the started intent is checked here; the search screen itself is not opened.
        assertEquals(ProfitGradeInfoSearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }


    /**
     * Returns the index-th ProfitSupportFragment in the manager's order, counting only that type;
     * `seen++ == index` compares before it increments, so index 0 is the first match. The cast to
     * T is unchecked, so a caller that expects another type gets a ClassCastException at its
     * assignment.
     */
    private static <T extends Fragment> T tab(ProfitSupportActivity activity, int index) {
        int seen = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfitSupportFragment && seen++ == index) {
                @SuppressWarnings("unchecked") T found = (T) fragment;
                return found;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** This month's applications, by state; one opens its detail; the search finds them. */
    @Test
    public void profitSupportApplications() {
        // Moves only this seeded application into the current month, so tab 0 is expected to list
        // one row while the search below expects two.
        intoThisMonth(row("posSupportApplies", "recNo", "PS202612030001"), null, "tradeMonth");
        ProfitSupportActivity activity = Robolectric.buildActivity(ProfitSupportActivity.class).setup().get();
        ProfitSupportFragment all = tab(activity, 0);
        RecyclerView list = all.requireView().findViewById(R.id.rvList);
        // Waits on the adapter count; text is checked only after `layoutList` has bound the rows.
        waitFor("this month's applications", () -> list.getAdapter().getItemCount() == 1);
        layoutList(list);
        assertTrue(shows(list, "陈十"));

        // Adapter position 0 is the first row, so this list has no header counted in its
        // positions.
        clickRow(list, 0);
        Intent next = nextStarted(activity);
        assertEquals(ApplyDetailActivity.class.getName(), next.getComponent().getClassName());
        // `open` replays the started intent, so the detail receives the extras that the list row
        // put into it.
        ApplyDetailActivity detail = open(next);
        waitForText(detail, "畅享版电签POS");

        activity.findViewById(R.id.llSearch).performClick();
        ProfitSupportSearchActivity search = open(nextStarted(activity));
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("陈十");
        // `onEditorAction` with IME_ACTION_SEARCH runs the screen's editor-action handling as a
        // keyboard search key would, after the text is set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rvList);
        waitFor("both applications", () -> found.getAdapter().getItemCount() == 2);
    }

    /** A new application for a partner of my team with a product's grade and months. */
    @Test
    public void creatingASupportApplication() {
        NewlyAddSupportActivity activity = Robolectric.buildActivity(NewlyAddSupportActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.rvSupportProduct);
        // Both products must have loaded before the partner search starts.
        waitFor("the products", () -> products.getAdapter().getItemCount() == 2);

        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The partner search shows its results in a popup; `latestPopup` throws an AssertionError
        // while no popup exists, so the poll treats that as not yet.
        waitFor("the partners found", () -> {
            try {
                RecyclerView found = latestPopup().findViewById(R.id.rvBuddyList);
                return found != null && found.getAdapter().getItemCount() == 1;
            } catch (AssertionError none) {
                return false;
            }
        });
        clickRowShowing(latestPopup().findViewById(R.id.rvBuddyList), "H1000003");
        // Picking a partner writes its number into the search box.
        assertTrue(search.getText().toString().contains("H1000003"));

        clickRowShowing(products, "兔飞猛进电签");
        RecyclerView configs = activity.findViewById(R.id.rvProductConfig);
        // Choosing a product loads one config row, its grade and months.
        waitFor("the product's grade and months", () -> configs.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.tvSubmit).performClick();
        try {
            // Submitting may or may not show a confirmation popup. An AssertionError (no popup) or
            // a NullPointerException (the latest popup has no `ll_sure`) lets the test go on to
            // poll the store.
            latestPopup().findViewById(R.id.ll_sure).performClick();
        } catch (AssertionError | NullPointerException noConfirmation) {
            // submitted without a confirmation
        }
        // Waits for exactly one row for the chosen partner with examStatus 0, leaving out the
        // seeded PS202612030001, which has the same partner.
        waitFor("the application", () -> server.store.rows("posSupportApplies",
                row -> "H1000003".equals(Store.text(row, "applyBuddyNo")) && "0".equals(Store.text(row, "examStatus"))
                        && !"PS202612030001".equals(Store.text(row, "recNo"))).size() == 1);
        // Any row that is neither seeded application is the new one; `get(0)` throws if there is
        // none.
        JsonObject saved = server.store.rows("posSupportApplies", row -> !"PS202612030001".equals(Store.text(row, "recNo"))
                && !"PS202611150001".equals(Store.text(row, "recNo"))).get(0);
        // The saved row's first detail records the chosen product's type as the text "80".
        assertEquals("80", Store.text(saved.getAsJsonArray("applyDetailBeans").get(0).getAsJsonObject(), "productType"));

        // The form finishes after a successful submit and starts the records screen, whose intent
        // is opened next.
        waitFor("the screen to close", activity::isFinishing);
        ProfitSupportActivity records = open(nextStarted(activity));
        RecyclerView list = tab(records, 0).requireView().findViewById(R.id.rvList);
        waitFor("this month's applications, the new one first", () -> list.getAdapter().getItemCount() > 0);
        layoutList(list);
        // The row text joins the partner's name and number with a space.
        assertTrue(shows(list, "陈十 H1000003"));
    }

    /** A waiting application opens for a change with its partner and product; the change is saved. */
    @Test
    public void modifyingASupportApplication() {
        ApplyDetailActivity detail = Robolectric.buildActivity(ApplyDetailActivity.class,
                new Intent().putExtra("recNo", "PS202612030001")).setup().get();
        waitForText(detail, "畅享版电签POS");
        detail.findViewById(R.id.tvModifyApply).performClick();
        NewlyAddSupportActivity edit = open(nextStarted(detail));
        // The edit screen comes prefilled with the application's partner and its one saved product
        // config.
        assertTrue(((EditText) edit.findViewById(R.id.etSearch)).getText().toString().contains("H1000003"));
        RecyclerView configs = edit.findViewById(R.id.rvProductConfig);
        waitFor("the saved product", () -> configs.getAdapter().getItemCount() == 1);
        edit.findViewById(R.id.tvSubmit).performClick();
        try {
            latestPopup().findViewById(R.id.ll_sure).performClick();
        } catch (AssertionError | NullPointerException noConfirmation) {
            // submitted without a confirmation
        }
        // The change is detected by applyDate leaving its seeded value, so the resubmit must
        // rewrite that field.
        waitFor("the change", () -> !"2026-12-03 10:00:00".equals(Store.text(row("posSupportApplies", "recNo", "PS202612030001"), "applyDate")));
        // Still two rows, so the modification updated the existing row instead of adding a new
        // one.
        assertEquals(2, server.store.table("posSupportApplies").size());
    }
}
