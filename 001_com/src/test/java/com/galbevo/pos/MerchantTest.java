/*
 * Drives the merchant screens under Robolectric against the stub server, whose seeded rows the
 * tests read and change through row(...) and the Store helpers, so expected names, counts and
 * amounts come from the same data the screens load. Each test builds an activity, waits for the
 * asynchronous loads with waitFor or waitForText, then checks the views or the intent the screen
 * started. The helpers find fragments by type and position (tab, dailyReport, epos2023Tab) or
 * build a detail intent from a seeded merchant (detailOf, openDetail). Some tests reshape the
 * server first: refuseOnce fails one request, extra trade rows make a day span pages, or a base
 * URL the stub doesn't serve makes the first load fail.
 */
package com.galbevo.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.commonbase.widget.FlowLayout;
import com.galbevo.pos.entity.MerchantListBean;
import com.galbevo.pos.ui.merchant.MerchantDetailChartFragment;
import com.galbevo.pos.ui.merchant.MerchantDetailFragment;
import com.galbevo.pos.ui.merchant.MerchantDetailActivity;
import com.galbevo.pos.ui.merchant.SearchMerchantActivity;
import com.galbevo.pos.ui.newmerchant.NewMerchantActivity;
import com.galbevo.pos.ui.newmerchant.NewMerchantFragment;
import com.galbevo.pos.widget.MerchantAmountMarkerView;
import com.galbevo.pos.widget.MerchantDayDetailPopup;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/** My merchants, searching them, a merchant's detail with its tags and remark. */
public class MerchantTest extends PosServerTest {

    /**
     * Runs before every test, so each request carries PARTNER's session; a test needing another
     * user must sign in again after it.
     */
    @Before
    public void signedIn() {
        signIn(PARTNER);
    }

    /**
     * Counts only NewMerchantFragment instances, in the fragment manager's order, so other
     * fragments never shift the index; seen++ compares before incrementing, so index 0 is the
     * first tab found.
     */
    private static NewMerchantFragment tab(NewMerchantActivity activity, int index) {
        int seen = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewMerchantFragment) {
                if (seen++ == index) {
                    return (NewMerchantFragment) fragment;
                }
            }
        }
        // Fails the test outright when fewer tabs exist, instead of handing a null to the waits.
        throw new AssertionError("no tab " + index);
    }

    /**
     * The waits compare this text to plain digits such as "5", so they depend on the total being
     * shown without formatting.
     */
    private static String total(NewMerchantFragment tab) {
        return tab.getTotalTextView().getText().toString();
    }

    /** Every tab lists my merchants of its state; a product narrows the list; a row opens the merchant. */
    @Test
    public void myMerchantsByStateAndProduct() {
        // setup() runs the lifecycle through resume, which starts the tabs' requests; their
        // results land later, hence the waits that follow.
        NewMerchantActivity activity = Robolectric.buildActivity(NewMerchantActivity.class).setup().get();
        NewMerchantFragment all = tab(activity, 0);
        // Five seeded merchants belong to PARTNER; 周九 is another partner's and must not appear in
        // the list.
        waitFor("all merchants", () -> "5".equals(total(all)));
        RecyclerView list = all.requireView().findViewById(R.id.rvList);
        layoutList(list);
        assertTrue(shows(list, "张三"));
        assertTrue(shows(list, "王五"));
        assertFalse("another partner's merchant", shows(list, "周九"));

        // tab(activity, n) is called inside each lambda, so a tab whose fragment is added after
        // this line is still found on a later poll; 4, 1 and 1 are the seeded merchants in each
        // state.
        waitFor("activated", () -> "4".equals(total(tab(activity, 1))));
        waitFor("not activated", () -> "1".equals(total(tab(activity, 2))));
        waitFor("activated and reached", () -> "1".equals(total(tab(activity, 3))));

        // the product picker: 畅享版电签POS (40)
        all.requireView().findViewById(R.id.llProductSelect).performClick();
        // Read through field() by its member name, so renaming mCommonSelectPopup breaks this
        // test.
        com.galbevo.commonbusiness.widget.CommonSelectPopup picker =
                (com.galbevo.commonbusiness.widget.CommonSelectPopup) field(all, "mCommonSelectPopup");
        RecyclerView products = picker.findViewById(R.id.rvList);
        // Choosing the product reloads the first tab; its total falls from 5 to 2, the merchants
        // of that product.
        clickRowShowing(products, "畅享版电签POS");
        waitFor("the product's merchants", () -> "2".equals(total(all)));
        assertEquals("畅享版电签POS", ((TextView) all.requireView().findViewById(R.id.tvProductName)).getText().toString());

        // a row opens the merchant's detail with the merchant
        layoutList(list);
        clickRowShowing(list, "张三");
        Intent detail = nextStarted(activity);
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The merchant travels as a Serializable extra under "merchant"; its merNo identifies the
        // seeded row.
        assertEquals("M0000001", ((MerchantListBean) detail.getSerializableExtra("merchant")).getMerNo());
    }

    /** A keyword searched under a product finds my merchants of that product only. */
    @Test
    public void searchingMerchantsOfAProduct() {
        SearchMerchantActivity activity = Robolectric.buildActivity(SearchMerchantActivity.class).setup().get();
        // Looked up by product type 80 rather than fixed, since the tab order comes from
        // activity.getTabs().
        int epos2023 = epos2023Tab(activity);
        ViewPager pager = activity.findViewById(R.id.vp);
        ((EditText) activity.findViewById(R.id.etSearch)).setText("钱七");
        pager.setCurrentItem(epos2023); // a page change runs the search for its product
        settle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, epos2023);
        RecyclerView list = page.requireView().findViewById(R.id.rvList);
        // Waits for any row instead of a named one, since the adapter may be set only once the
        // first result arrives.
        waitFor("the search result", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layoutList(list);
        assertTrue(shows(list, "钱七"));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("张三"); // a merchant of another product
        // Runs the search on the current page without a page change.
        activity.findViewById(R.id.ll_right).performClick();
        waitFor("no result", () -> {
            layoutList(list);
            return !shows(list, "钱七");
        });
        assertFalse(shows(list, "张三"));
    }

    /** A product's page whose view the pager dropped (the user went four pages off) searches again once back. */
    @Test
    public void aSearchPageRebuiltByThePagerStillSearches() {
        SearchMerchantActivity activity = Robolectric.buildActivity(SearchMerchantActivity.class).setup().get();
        int epos2023 = epos2023Tab(activity);
        ViewPager pager = activity.findViewById(R.id.vp);
        pager.setCurrentItem(epos2023);
        settle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, epos2023);
        // Moves four pages away, back when the index allows it and forward otherwise, far enough
        // that the pager drops the page's view while keeping the fragment; false skips the scroll
        // animation.
        pager.setCurrentItem(epos2023 >= 4 ? epos2023 - 4 : epos2023 + 4, false);
        settle();
        assertTrue("the page's view is dropped", page.getView() == null);

        ((EditText) activity.findViewById(R.id.etSearch)).setText("钱七");
        pager.setCurrentItem(epos2023); // a page change runs the search for its product
        settle();
        // Read after returning, because the page got a new view and the search result must land in
        // that one, not the dropped view.
        RecyclerView list = page.requireView().findViewById(R.id.rvList);
        waitFor("the search result", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layoutList(list);
        assertTrue(shows(list, "钱七"));
    }

    /**
     * Builds the intent the list would send: merNo, product type and mobile copied from the seeded
     * posMerchants row, so the detail queries the merchant the store holds.
     */
    private Intent detailOf(String merNo) {
        MerchantListBean merchant = new MerchantListBean();
        merchant.setMerNo(merNo);
        merchant.setProductType((int) Store.number(row("posMerchants", "merNo", merNo), "productType"));
        merchant.setMerMobile(Store.text(row("posMerchants", "merNo", merNo), "merMobile"));
        return new Intent().putExtra("merchant", merchant);
    }

    private MerchantDetailActivity openDetail(String merNo) {
        MerchantDetailActivity activity = Robolectric.buildActivity(MerchantDetailActivity.class, detailOf(merNo)).setup().get();
        // Callers get the activity only after the seeded merchant name is on screen, so the header
        // has loaded.
        waitForText(activity, Store.text(row("posMerchants", "merNo", merNo), "merName"));
        return activity;
    }

    /** Recreated (e.g. turned) before its detail loaded (the network was down), the detail then loads and shows. */
    @Test
    public void merchantDetailRecreatedBeforeItLoaded() {
        String url = com.galbevo.commonbase.AppConfig.baseUrl;
        // The clients are reset after the URL changes so they pick it up; setup() then runs the
        // first load against an address the stub doesn't serve, and it fails.
        com.galbevo.commonbase.AppConfig.baseUrl = "http://127.0.0.1:9/edp-api/";
        com.galbevo.ApiClients.reset();
        org.robolectric.android.controller.ActivityController<MerchantDetailActivity> controller =
                Robolectric.buildActivity(MerchantDetailActivity.class, detailOf("M0000001")).setup();
        // The URL is restored and the clients reset again before recreate(), so only the recreated
        // activity's requests reach the stub server.
        com.galbevo.commonbase.AppConfig.baseUrl = url;
        com.galbevo.ApiClients.reset();

        controller.recreate();
        waitForText(controller.get(), "张三便利店");
        waitForText(controller.get(), "基本信息");
    }

    /** The detail shows the merchant, its tags and remark, its trend and its trades. */
    @Test
    public void merchantDetailShowsTheMerchant() {
        MerchantDetailActivity activity = openDetail("M0000001");

        assertTrue(shows(screen(activity), "高频交易"));
        assertTrue(shows(screen(activity), "老客户"));
        assertTrue(shows(screen(activity), "张三"));
        waitForText(activity, "基本信息");
        // The expected figure is the sum of the merchant's four seeded trade amounts, 2,230,000 in
        // the store's units, formatted by the same method the screen uses.
        waitForText(activity, com.galbevo.commonbase.util.CommonUtil.formatYuanSuffixLong(300000 + 50000 + 900000 + 980000));
    }

    /** Editing the tags and remark saves them on the server and shows them. */
    @Test
    public void editingTagsAndRemark() {
        MerchantDetailActivity activity = openDetail("M0000001");

        activity.findViewById(R.id.tvEdit).performClick();
        com.galbevo.pos.widget.TagEditPopup popup = (com.galbevo.pos.widget.TagEditPopup) field(activity, "mEditTagDescPopup");
        FlowLayout.TagFlowLayout tags = popup.findViewById(R.id.tagFl);
        // Three seeded tags must be laid out before one can be clicked.
        waitFor("the tags", () -> tags.getChildCount() == 3);
        tags.getChildAt(2).performClick(); // 需回访, next to the preselected 高频交易
        popup.getEtContent().setText("周末再回访");
        popup.findViewById(R.id.rlSure).performClick();

        // Saving stores the selected codes joined by a comma, the preselected one first; the
        // screen then joins the tag names with " | ".
        waitFor("the save", () -> "T01,T03".equals(Store.text(row("posMerchants", "merNo", "M0000001"), "tagCodes")));
        assertEquals("周末再回访", Store.text(row("posMerchants", "merNo", "M0000001"), "buddyDesc"));
        waitForText(activity, "高频交易 | 需回访");
        assertTrue(shows(screen(activity), "周末再回访"));
    }

    /**
     * The chart page holds its reports as child fragments; the daily one is the report whose
     * queryType is 0.
     */
    private MerchantDetailFragment dailyReport(MerchantDetailActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof MerchantDetailChartFragment) {
                for (Fragment report : page.getChildFragmentManager().getFragments()) {
                    if (report instanceof MerchantDetailFragment && (int) field(report, "queryType") == 0) {
                        return (MerchantDetailFragment) report;
                    }
                }
            }
        }
        throw new AssertionError("no daily report");
    }

    /** A point of the daily trend shows its amount in 万 to the cent: 9,000.00 元 on 2026-12-08 is 0.90万. */
    @Test
    public void trendPointShowsItsAmount() {
        MerchantDetailActivity activity = openDetail("M0000001");
        LineChart chart = dailyReport(activity).requireView().findViewById(R.id.mLineChart);
        waitFor("the daily trend", () -> chart.getData() != null && chart.getData().getEntryCount() == 3);
        // x 2 picks the third of the three points and 0 the first data set; the marker divides
        // 9,000.00 by 10,000 and keeps two decimals, giving 0.90.
        chart.highlightValue(new Highlight(2f, 0.9f, 0)); // 1115, 1201, 1208
        assertEquals("0.90万", ((MerchantAmountMarkerView) chart.getMarker()).contentView.getText().toString());
    }

    /** A page of a day's trades that fails to come offers a retry, and the retry brings that page. */
    @Test
    public void aFailedPageOfADaysTradesComesOnRetry() {
        // Twelve copies of one trade, serial suffixes 10 to 21, give the day more trades than fit
        // on one page.
        for (int i = 10; i < 22; i++) {
            JsonObject trade = row("posMerchantTrades", "tradeSerialNo", "TS202612080001").deepCopy();
            trade.addProperty("tradeSerialNo", "TS2026120800" + i);
            server.store.table("posMerchantTrades").add(trade);
        }
        // refuseOnce makes one request to the day-trade endpoint fail, so one page of the list
        // fails to come.
        refuseOnce("rest/buddy/ext/product/merchantTradeDayInfo", 2);
        MerchantDetailActivity activity = openDetail("M0000001");
        MerchantDetailFragment daily = dailyReport(activity);
        MerchantDayDetailPopup popup = (MerchantDayDetailPopup) field(daily, "mMerchantDayDetailPopup");
        popup.showPopupWindow(); // as a tap on the day's row does
        popup.setDate("2026-12-08");
        RecyclerView list = popup.findViewById(R.id.rvList);
        waitFor("the retry row", () -> {
            layoutList(list);
            return shows(list, "加载失败，请点我重试");
        });
        clickRowShowing(list, "加载失败，请点我重试");
        // Read after the retry click; the wait ends only when every trade the server counted has
        // been loaded into the adapter.
        int total = (int) field(popup, "totalCount");
        waitFor("all the day's trades", () -> {
            layoutList(list);
            return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == total;
        });
    }

    /** The search's tab of product type 80. */
    private static int epos2023Tab(SearchMerchantActivity activity) {
        // Keeps the last tab of product type 80; -1 stays when none has it.
        int epos2023 = -1;
        for (int i = 0; i < activity.getTabs().size(); i++) {
            if (activity.getTabs().get(i).getProductType() == 80) {
                epos2023 = i;
            }
        }
        return epos2023;
    }
}
