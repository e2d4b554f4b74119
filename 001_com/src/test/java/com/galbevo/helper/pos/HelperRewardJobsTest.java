/*
 * Opens income and reward screens directly after signing in as a staff account, and each test
 * first inserts its own rows into the server's store. Money is stored in hundredths, so 25000
 * shows as 250.00元 and 15000 as 150.00元. The tests cover unverified partners listed newest first,
 * and one product's daily income with its breakdown and the intent it starts for a reach-reward
 * detail. They also cover a product's reach rewards by day and by month, and the single-day
 * flow-fee and reach-reward details.
 */
package com.galbevo.helper.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.pos.net.PosServiceProvider;
import com.galbevo.helper.pos.ui.profit.ProductIncomeActivity;
import com.galbevo.helper.pos.ui.reward.FlowRewardDetailActivity;
import com.galbevo.helper.pos.ui.reward.ReachRewardActivity;
import com.galbevo.helper.pos.ui.reward.ReachRewardDetailActivity;
import com.galbevo.helper.pos.ui.staff.PotentialCustomerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unverified partners, income per product, reach rewards: screens nothing in the app
 * starts, opened directly by a signed-in staff member (13800000003, of partner H1000002) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperRewardJobsTest extends HelperServerTest {

    @Before
    public void resetPosApis() {
        // Both providers keep their API object in a static field; clearing them before each test
        // keeps one test's object out of the next.
        PosServiceProvider.service = null;
        com.galbevo.pos.net.PosApiProvider.api = null;
    }

    private void row(String table, String json) {
        // Gson's JsonParser.parseString is lenient, so it accepts the single-quoted, unquoted-key
        // JSON these tests write.
        server.store.insert(table, JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void staffSeesThePartnersUnverifiedPartnersNewestFirst() {
        row("users", "{loginName:'13900000021',buddyNo:'H2000021',buddyName:'赵一',userType:1,realFlag:0,parentBuddyNo:'H1000002',createDate:'2026-12-01 09:00:00'}");
        row("users", "{loginName:'13900000022',buddyNo:'H2000022',buddyName:'钱二',userType:1,realFlag:0,parentBuddyNo:'H1000002',createDate:'2026-12-05 09:00:00'}");
        // The third partner has realFlag 1 and must be left out; the first two have realFlag 0 and
        // share the parent partner of the signed-in staff account.
        row("users", "{loginName:'13900000023',buddyNo:'H2000023',buddyName:'孙三',userType:1,realFlag:1,parentBuddyNo:'H1000002',createDate:'2026-12-07 09:00:00'}");
        signIn("13800000003");
        PotentialCustomerActivity screen = open(PotentialCustomerActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The header holding tvNum appears once the list is bound, and the count of 2 covers only
        // the two partners with realFlag 0.
        waitFor("the count header", () -> list.findViewById(R.id.tvNum) != null && shows(list, "2"));
        // Login names are shown with the middle four digits masked, keeping the first three and
        // the last four.
        View newest = rowShowing(list, "139****0022");
        assertNotNull(newest);
        assertTrue(shows(newest, "注册时间 2026-12-05"));
        // Child order proves newest first: the row with the later createDate comes before the
        // earlier one.
        assertTrue(list.indexOfChild(newest) < list.indexOfChild(rowShowing(list, "139****0021")));
        assertNull(rowShowing(list, "139****0023"));
    }

    @Test
    public void staffSeesADaysIncomeOfAProductAndOpensItsReachRewards() {
        row("posIncomes", "{buddyNo:'H1000002',productType:30,queryType:1,tradeDate:'20261209',tradeMonth:'202612',incomeAmount:25000,"
                + "transList:[{transType:40,transName:'达标奖励',profitAmount:15000},{transType:50,transName:'流量费分佣',profitAmount:10000}]}");
        // productType 35 is a different product, so this row must not appear on the screen for
        // product 30.
        row("posIncomes", "{buddyNo:'H1000002',productType:35,queryType:1,tradeDate:'20261208',tradeMonth:'202612',incomeAmount:9900,transList:[]}");
        signIn("13800000003");
        Intent intent = new Intent().putExtra("productType", 30).putExtra("title", "海科云");
        ProductIncomeActivity screen = open(ProductIncomeActivity.class, intent);
        // The title is the title extra followed by 收益.
        assertEquals("海科云收益", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        View root = screen.getWindow().getDecorView();
        View[] day = new View[1];
        waitFor("the day's row", () -> (day[0] = rowAnywhere(root, "2026-12-09")) != null);
        assertTrue(shows(day[0], "总收益"));
        // incomeAmount 25000 shows as 250.00元, and each transList item becomes a row of the day's
        // nested rvList.
        assertTrue(shows(day[0], "250.00元"));
        assertNull(rowAnywhere(root, "2026-12-08"));
        View reach = rowShowing((ViewGroup) day[0].findViewById(R.id.rvList), "达标奖励");
        assertTrue(shows(reach, "150.00元"));

        click(reach);
        Intent detail = started(screen, ReachRewardDetailActivity.class);
        assertNotNull(detail);
        assertEquals(30, detail.getIntExtra("productType", 0));
        // The reward detail receives the product and the day's tradeDate as inAccDate, in yyyyMMdd
        // form.
        assertEquals("20261209", detail.getStringExtra("inAccDate"));
    }

    @Test
    public void staffSeesTheReachRewardsOfAProductPerDay() {
        row("posReachRewards", "{buddyNo:'H1000002',productType:30,queryType:1,standardDate:'20261210',tradeMonth:'202612',standardTotalReward:15000}");
        // queryType 1 rows are per day and carry standardDate, while queryType 2 rows are per
        // month with only tradeMonth; the one screen shows both kinds.
        row("posReachRewards", "{buddyNo:'H1000002',productType:30,queryType:2,tradeMonth:'202611',standardTotalReward:42000}");
        signIn("13800000003");
        ReachRewardActivity screen = open(ReachRewardActivity.class, new Intent().putExtra("productType", 30));
        // Only productType was passed, so the product name in the title comes from the screen's
        // own handling of code 30.
        assertEquals("达标奖励-海科云", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        View root = screen.getWindow().getDecorView();
        View[] day = new View[1];
        waitFor("the day's reward", () -> (day[0] = rowAnywhere(root, "2026年12月10日")) != null);
        assertTrue(shows(day[0], "150.00元"));
        waitFor("the month's reward", () -> rowAnywhere(root, "2026年11月") != null);
        // standardTotalReward 42000 shows as 420.00元.
        assertTrue(shows(rowAnywhere(root, "2026年11月"), "420.00元"));
    }

    /** The day drill-downs of the income per product list only that day's rows of the product (fluxProfitList, standarddetailreward). */
    @Test
    public void aDaysRewardDetailsListOnlyThatDay() {
        row("posFluxProfits", "{buddyNo:'H1000002',productType:30,createDate:'20261209143000',merName:'李记面馆',merMobile:'13911112222',fluxProfitAmt:1000}");
        // This second flow-fee row falls on an earlier day and must be filtered out by inAccDate.
        row("posFluxProfits", "{buddyNo:'H1000002',productType:30,createDate:'20261208100000',merName:'王家超市',merMobile:'13933334444',fluxProfitAmt:900}");
        row("posReachRewardDetails", "{buddyNo:'H1000002',productType:30,standardDate:'20261209',merchantName:'李记面馆',"
                + "rebateTypeMsg:'交易达标',rebateRuleName:'首月交易满5万',standardReward:15000}");
        signIn("13800000003");
        Intent day = new Intent().putExtra("productType", 30).putExtra("inAccDate", "20261209");
        // The same intent, carrying product 30 and one inAccDate, opens both detail screens.
        FlowRewardDetailActivity flow = open(FlowRewardDetailActivity.class, day);
        RecyclerView flows = flow.findViewById(R.id.rvList);
        waitFor("the day's flow-fee share", () -> rowShowing(flows, "李记面馆") != null);
        // The createDate ends with the time of day in six digits, and its hours and minutes, 1430,
        // show as 14:30.
        assertTrue(shows(rowShowing(flows, "李记面馆"), "14:30"));
        assertNull(rowShowing(flows, "王家超市"));

        ReachRewardDetailActivity reach = open(ReachRewardDetailActivity.class, day);
        RecyclerView reaches = reach.findViewById(R.id.rvList);
        waitFor("the day's reach reward", () -> rowShowing(reaches, "李记面馆") != null);
        // The reach row joins rebateTypeMsg and rebateRuleName with a hyphen.
        assertTrue(shows(rowShowing(reaches, "李记面馆"), "交易达标-首月交易满5万"));
    }
}
