/*
 * Exercises the Jinli card module's home, its income records by kind with their details, and the
 * bound cards list under Robolectric against seeded server data. Screens open by router path
 * through open, or by a tap followed by follow, which builds the next started screen from its
 * intent. Each check polls with waitFor until the asynchronous loads have put the expected text on
 * screen. The last test starts a detail screen with a mismatched record kind and checks that
 * nothing is shown.
 */
package com.galbevo.jinlicard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.card.CardServerTest;
import com.galbevo.jinlicard.R;
import com.galbevo.jinlicard.ui.income.IncomeRecord1Fragment;
import com.galbevo.jinlicard.ui.income.IncomeRecord3Fragment;
import com.galbevo.jinlicard.ui.income.IncomeRecordActivity;
import com.galbevo.jinlicard.ui.income.IncomeRecordDetailActivity;
import com.galbevo.jinlicard.ui.main.CardMainActivity;
import com.galbevo.jinlicard.ui.unbind.ActMachineActivity;

import org.junit.Test;

/** The Jinli card home, the income records and the bound cards. */
public class JinliCardTest extends CardServerTest {

    /**
     * Waits for total count 6 (two activated plus four unbound), so every test starts with the
     * home's counts loaded.
     */
    private CardMainActivity home() {
        CardMainActivity home = open("/jinlicard/jinliMain");
        waitFor("the card counts", () -> "6".equals(((TextView) home.findViewById(R.id.tvTotalNum)).getText().toString()));
        return home;
    }

    /**
     * Reads a view's text as a String; the id must name a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the first fragment of that type among the activity's fragments. It
     * throws AssertionError when no such fragment has been created.
     */
    private static <T extends Fragment> View page(android.app.Activity activity, Class<T> type) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void homeShowsTheCardsAndTheIncomeOfTheMonthOrInAll() {
        CardMainActivity home = home();
        assertEquals("2", text(home, R.id.tvActNum));
        assertEquals("4", text(home, R.id.tvUnBindNum));

        // in all: pay 9.87, collection 9.00, loan 250.00, phone card 30.00
        RadioGroup tabs = home.findViewById(R.id.rgBtn);
        // The second radio button selects the all-time figures.
        tabs.check(tabs.getChildAt(1).getId());
        // Matches the sum of the four kinds: 9.87 + 9.00 + 250.00 + 30.00 = 298.87.
        waitFor("the income in all", () -> "298.87".equals(text(home, R.id.tvAllIncome)));
        assertEquals("9.87", text(home, R.id.tvMaiDan));
        assertEquals("9.00", text(home, R.id.tvShouKuan));
        assertEquals("250.00", text(home, R.id.tvDaiKuan));
        assertEquals("30.00", text(home, R.id.tvTongXunKa));
        // The period row is hidden while the all-time tab is checked.
        assertEquals(View.GONE, home.findViewById(R.id.llTime).getVisibility());
        // four pay orders of eight records
        assertEquals(50, ((android.widget.ProgressBar) home.findViewById(R.id.include4).findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void incomeRecordsByKindWithTheirDetails() {
        CardMainActivity home = home();
        tap(home, R.id.rlMaiDan);
        IncomeRecordActivity records = follow(IncomeRecordActivity.class);
        View pay = page(records, IncomeRecord1Fragment.class);
        // The pay page first shows today's records, and the wait ends when one of its amounts
        // appears.
        waitFor("today's pay records", () -> shows(pay, "6.88"));
        assertTrue(shows(pay, "买单人：林可 139****0041"));
        assertTrue(shows(pay, "买单人：马超 139****0042"));

        // search by the payer's name
        EditText search = records.findViewById(R.id.etSearch);
        search.setText("马超");
        // Sending the search editor action starts the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is done once the other payer's row is gone.
        waitFor("the payer's records", () -> !shows(pay, "买单人：林可 139****0041"));
        assertTrue(shows(pay, "5.60"));

        tapText(pay, "买单人：马超 139****0042");
        IncomeRecordDetailActivity detail = follow(IncomeRecordDetailActivity.class);
        // The detail loads asynchronously, so the order number is waited for before the other
        // fields are checked.
        waitFor("the record", () -> shows(detail, "JP2026120002"));
        assertTrue(shows(detail, "+5.60"));
        assertTrue(shows(detail, "JL90000005"));

    }

    @Test
    public void loanRecordOpensItsDetail() {
        CardMainActivity home = home();
        tap(home, R.id.rlDaiKuan);
        IncomeRecordActivity records = follow(IncomeRecordActivity.class);
        View loans = page(records, IncomeRecord3Fragment.class);
        waitFor("the loans", () -> shows(loans, "申请人：罗兰 139****0044"));
        assertTrue(shows(loans, "+250.00"));
        tapText(loans, "申请人：罗兰 139****0044");
        IncomeRecordDetailActivity detail = follow(IncomeRecordDetailActivity.class);
        waitFor("the loan", () -> shows(detail, "JL2026120001"));
        assertTrue(shows(detail, "安心贷"));
        assertTrue(shows(detail, "50,000.00元"));
        assertTrue(shows(detail, "本人贷款"));
    }

    @Test
    public void boundCardsSearchedByMerchant() {
        CardMainActivity home = home();
        tap(home, R.id.llBind);
        ActMachineActivity bound = follow(ActMachineActivity.class);
        waitFor("the bound cards", () -> "总计：2".equals(text(bound, R.id.tvTotalNum)));
        assertTrue(shows(bound, "NO.JL90000005"));
        assertTrue(shows(bound, "林可 13900000041"));

        EditText search = bound.findViewById(R.id.etSearch);
        search.setText("高原");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the merchant's card", () -> "总计：1".equals(text(bound, R.id.tvTotalNum)));
        assertTrue(shows(bound, "NO.JL90000006"));
        assertFalse(shows(bound, "NO.JL90000005"));
    }

    @Test
    public void anotherPartnersRecordIsNotShown() {
        // Type 0 asks for a pay record, while the orderId given is a loan's number.
        IncomeRecordDetailActivity detail = start(IncomeRecordDetailActivity.class,
                new android.content.Intent(app(), IncomeRecordDetailActivity.class).putExtra("type", 0).putExtra("orderId", "JL2026120001"));
        settle();
        // a loan's number asked as a pay record: refused, nothing is shown
        assertEquals(0, ((android.widget.LinearLayout) detail.findViewById(R.id.llMain)).getChildCount());
    }
}
