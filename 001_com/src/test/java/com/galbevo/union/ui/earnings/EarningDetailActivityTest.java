/*
 * Inserts account records straight into the server's store and opens the earnings detail from the
 * main screen's earnings tab. It then checks both ViewPager pages for their rows and their month
 * totals. Amounts are stored in hundredths and shown with two decimals.
 */
package com.galbevo.union.ui.earnings;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.main.EarningFragment;
import com.galbevo.union.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The income and expense records of the month from the earnings tab: each list with its
 * month's total in its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningDetailActivityTest extends UnionServerTest {

    private void record(int accountType, long amount, String remark) {
        JsonObject row = new JsonObject();
        row.addProperty("buddyNo", "H1000003");
        // nanoTime keeps record numbers distinct when a test makes several records.
        row.addProperty("transRecordNo", "T" + System.nanoTime());
        row.addProperty("accountType", accountType);
        row.addProperty("amount", amount);
        // The current time puts each record in the month that the screen lists.
        row.addProperty("createDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        row.addProperty("tradeRemark", remark);
        row.addProperty("productType", 1);
        server.store.insert("accountRecords", row);
    }

    @Test
    public void theMonthsIncomeAndExpensesAreListedWithTheirTotals() {
        // Type 0 rows are income: 12345 shows as +123.45, and adding 655 gives 13000, shown as
        // ¥130.00.
        record(0, 12345, "交易分润");
        record(0, 655, "激活返现");
        // Type 1 is an expense: 5000 shows as -50.00, and as the only expense its total is also
        // ¥50.00.
        record(1, 5000, "提现");
        MainActivity main = openMain("13800000004");
        click(main.findViewById(R.id.llEarning));
        View tab = main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).requireView();
        click(tab.findViewById(R.id.llEarningDetail));
        // started is used rather than openNext so the intent can be checked before the screen is
        // built.
        Intent intent = started(main, EarningDetailActivity.class);
        assertNotNull(intent);

        EarningDetailActivity detail = Robolectric.buildActivity(EarningDetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor("the income", () -> shows(page, "交易分润") && shows(page, "+123.45") && shows(page, "收益 ¥130.00"));

        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        waitFor("the expenses", () -> shows(page, "-50.00") && shows(page, "支出 ¥50.00"));
    }
}
