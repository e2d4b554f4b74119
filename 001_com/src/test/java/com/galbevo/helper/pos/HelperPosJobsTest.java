/*
 * Walks the performance screens from the home screens of both roles. For a staff member, it
 * follows half-year trade performance down to a product's trade detail, including a big POS's
 * detail split by new and old merchants. For the leader, it covers the team's SVIP purchases, the
 * merchants of an MPOS SVIP, and activated merchants per month. Each test opens a home screen,
 * clicks one entry, moves the ViewPager to its second page and waits for a month row before
 * reading that row's product sub-rows from rvDetail. Where a click only starts another screen, the
 * started intent's extras are checked instead of opening it.
 */
package com.galbevo.helper.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.pos.ui.detail.TradeDetailActivity;
import com.galbevo.helper.pos.ui.performance.leader.LeaderMerchantActivity;
import com.galbevo.helper.pos.ui.performance.leader.LeaderSvipTotalActivity;
import com.galbevo.helper.pos.ui.performance.staff.StaffSvipDetailActivity;
import com.galbevo.helper.pos.ui.performance.staff.StaffPerformanceActivity;
import com.galbevo.helper.union.ui.HelperMainActivity;
import com.galbevo.helper.union.ui.LeaderHelperMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A staff member's trade performance and one product's trade detail (a big POS's by new / old merchants); the team's activated merchants and SVIP purchases. */
@RunWith(RobolectricTestRunner.class)
public class HelperPosJobsTest extends HelperServerTest {

    @Test
    public void staffPerformanceOfTheHalfYearOpensAProductsTradeDetail() {
        // A big-POS trade is added for the staff member's employee number before the home screen
        // opens, so it is in the store when the performance is loaded.
        server.store.insert("empTrades", com.google.gson.JsonParser.parseString("{\"empNo\": \"E1000001\", \"tradeDate\": \"20261205\", "
                + "\"productType\": 20, \"productTypeMsg\": \"快钱大POS\", \"nonQrAmt\": 45600, \"qrAmt\": 0}").getAsJsonObject());
        HelperMainActivity main = openHelperHome("13800000003", HelperMainActivity.class);
        settle();
        click(main.findViewById(com.galbevo.helper.union.R.id.llPerformance));
        // The screen's pager is moved to its second page next, where the rows are grouped by
        // month.
        StaffPerformanceActivity performance = openNext(main, StaffPerformanceActivity.class);
        ((ViewPager) performance.findViewById(R.id.vp)).setCurrentItem(1);
        View root = performance.getWindow().getDecorView();
        View[] month = new View[1];
        waitFor("the month's row", () -> (month[0] = rowAnywhere(root, "2026-12")) != null);
        assertTrue(shows(month[0], "9,706.00元"));
        // The product rows sit in a list nested inside the month row, so the search is limited to
        // that row's rvDetail.
        View product = rowShowing((ViewGroup) month[0].findViewById(R.id.rvDetail), "海科云");
        assertNotNull(product);
        assertTrue(shows(product, "3,000.00元"));

        click(product);
        TradeDetailActivity detail = openNext(performance, TradeDetailActivity.class);
        TextView amount = detail.findViewById(R.id.tvTradeAmount);
        waitFor("the product's trade amount", () -> "3,000.00元".contentEquals(amount.getText()));
        // The title is built from the month and the product's name.
        assertEquals("2026-12 海科云交易明细", ((TextView) detail.findViewById(R.id.tvTime)).getText().toString());

        // a big POS's detail splits the trade by new and old merchants
        click(rowShowing((ViewGroup) month[0].findViewById(R.id.rvDetail), "快钱大POS"));
        // The second click was also made on the performance screen's month row, so the next screen
        // is again taken as started from that screen.
        TradeDetailActivity bigPos = openNext(performance, TradeDetailActivity.class);
        TextView newAmount = bigPos.findViewById(R.id.tvNewNonQrTradeAmt);
        // The inserted row's nonQrAmt of 45600 shows here as 456.00元, which means amounts are kept
        // in hundredths and divided by 100 for display.
        waitFor("the new merchants' non-QR trade", () -> "456.00元".contentEquals(newAmount.getText()));
    }

    @Test
    public void leaderSeesTheTeamsSvipPurchasesPerMonthAndOpensOne() {
        LeaderHelperMainActivity leader = openHelperHome("13800000002", LeaderHelperMainActivity.class);
        settle();
        click(leader.findViewById(com.galbevo.helper.union.R.id.llSvipNumber));
        LeaderSvipTotalActivity svip = openNext(leader, LeaderSvipTotalActivity.class);
        ((ViewPager) svip.findViewById(R.id.vp)).setCurrentItem(1);
        View root = svip.getWindow().getDecorView();
        View[] month = new View[1];
        waitFor("the month's row", () -> (month[0] = rowAnywhere(root, "2026-12")) != null);
        // The month row's 2次 is the team's purchase count for that month.
        assertTrue(shows(month[0], "2次"));
        View vip = rowShowing((ViewGroup) month[0].findViewById(R.id.rvDetail), "SVIP月卡");
        assertNotNull(vip);

        click(vip);
        // The intent the click started is read back; its extras carry the purchase's vipNo and, as
        // startDate, the month's first day in yyyyMMdd form.
        android.content.Intent detail = started(svip, StaffSvipDetailActivity.class);
        assertNotNull(detail);
        assertEquals("V55A", detail.getStringExtra("vipNo"));
        assertEquals("20261201", detail.getStringExtra("startDate"));
    }

    @Test
    public void leaderOpensTheMerchantsOfAnMposSvip() {
        LeaderHelperMainActivity leader = openHelperHome("13800000002", LeaderHelperMainActivity.class);
        answerRequests(server);
        click(leader.findViewById(com.galbevo.helper.union.R.id.llSvipNumber));
        LeaderSvipTotalActivity svip = openNext(leader, LeaderSvipTotalActivity.class);
        ((ViewPager) svip.findViewById(R.id.vp)).setCurrentItem(1);
        View root = svip.getWindow().getDecorView();
        waitFor("the month's row", () -> rowAnywhere(root, "2026-12") != null);
        // Called a second time once the month rows show, before the product tag row is waited for.
        answerRequests(server);
        RecyclerView products = svip.findViewById(R.id.rvSelectProduct);
        waitFor("the MPOS tag", () -> rowShowing(products, "商务通MPOS") != null);
        // The click goes to the tag's tvContent rather than to the tag row.
        click(rowShowing(products, "商务通MPOS").findViewById(R.id.tvContent));
        View[] vip = new View[1];
        // The MPOS SVIP row appearing confirms that the tag choice has taken effect.
        waitFor("the MPOS SVIP", () -> (vip[0] = rowAnywhere(root, "商务通SVIP")) != null);

        click(vip[0]);
        StaffSvipDetailActivity detail = openNext(svip, StaffSvipDetailActivity.class);
        // Here the detail screen is really opened, so its merchant list loads from the server and
        // must name the buyer.
        waitFor("the merchant that bought it", () -> shows(detail.getWindow().getDecorView(), "南湖书屋"));
    }

    @Test
    public void leaderSeesTheTeamsActivatedMerchantsPerMonth() {
        LeaderHelperMainActivity leader = openHelperHome("13800000002", LeaderHelperMainActivity.class);
        settle();
        click(leader.findViewById(com.galbevo.helper.union.R.id.llNewMerchant));
        LeaderMerchantActivity merchants = openNext(leader, LeaderMerchantActivity.class);
        ((ViewPager) merchants.findViewById(R.id.vp)).setCurrentItem(1);
        View root = merchants.getWindow().getDecorView();
        View[] month = new View[1];
        waitFor("the month's row", () -> (month[0] = rowAnywhere(root, "2026-12")) != null);
        // The month row's 3户 is the team's activation count, and the product sub-row below
        // accounts for 2 of them.
        assertTrue(shows(month[0], "3户"));
        View product = rowShowing((ViewGroup) month[0].findViewById(R.id.rvDetail), "畅享版电签POS");
        assertNotNull(product);
        assertTrue(shows(product, "2户"));
    }
}
