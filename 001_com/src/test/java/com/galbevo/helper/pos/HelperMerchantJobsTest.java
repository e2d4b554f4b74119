/*
 * Checks the merchant screens from both roles. A leader narrows the team's merchant tabs to one
 * staff member. A staff member searches a product's merchants, opens a merchant's detail to read
 * its trades and save a remark, sees the detail still fill when the tag-list request fails, and
 * combines the product and reach filters on the all-merchants tab. Shared helpers give the common
 * way in through the home screen's icon, walk a view tree for any refresh layout still busy, and
 * read a tab's count label; static state of the API provider and the tag pop-up is reset before
 * every test.
 */
package com.galbevo.helper.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.pos.net.PosServiceProvider;
import com.galbevo.helper.pos.ui.merchant.MerchantActivity;
import com.galbevo.helper.pos.ui.merchant.MerchantDetailActivity;
import com.galbevo.helper.pos.ui.merchant.MerchantFragment;
import com.galbevo.helper.pos.ui.merchant.SearchMerchantActivity;
import com.galbevo.helper.union.ui.HelperMainActivity;
import com.galbevo.helper.pos.widget.TagSelectPopup;
import com.galbevo.helper.union.ui.LeaderHelperMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The team's merchants filtered by staff member; search a product's merchants; a merchant's detail, trades and remark. */
@RunWith(RobolectricTestRunner.class)
public class HelperMerchantJobsTest extends HelperServerTest {

    @Before
    public void resetPosApi() {
        // Both values are static, so they would carry over between tests in the same process
        // unless they are cleared here.
        PosServiceProvider.service = null;
        // Emptying the shared tag list keeps tags fetched in an earlier test from being present,
        // which the tag-list failure test depends on.
        TagSelectPopup.Companion.setAllTags(null);
    }

    /** Staff 13800000003 on the home screen taps the "我的商户" icon. */
    private MerchantActivity staffMerchants() {
        HelperMainActivity main = openHelperHome("13800000003", HelperMainActivity.class);
        RecyclerView icons = main.findViewById(com.galbevo.helper.union.R.id.rvIcon);
        waitFor("the icons", () -> rowShowing(icons, "我的商户") != null);
        click(rowShowing(icons, "我的商户"));
        // Nothing is waited for on the merchant screen here; each caller waits for the rows it
        // needs.
        return openNext(main, MerchantActivity.class);
    }

    @Test
    public void leaderFiltersTheTeamsMerchantsByStaffMember() {
        LeaderHelperMainActivity leader = openHelperHome("13800000002", LeaderHelperMainActivity.class);
        click(leader.findViewById(com.galbevo.helper.union.R.id.llMerchant));
        MerchantActivity merchants = openNext(leader, MerchantActivity.class);
        View root = merchants.getWindow().getDecorView();
        // every tab done loading first: a tab still loading ignores the new filter's refresh
        waitFor("the team's merchants", () -> rowAnywhere(root, "老街面馆") != null && rowAnywhere(root, "李记便利店") != null && loaded(root));
        // A merchant of another team must never be among the leader's rows.
        assertNull(rowAnywhere(root, "别队杂货店"));

        click(merchants.findViewById(R.id.llSelectStaff));
        // The staff picker opens in a separate window, so its list is reached through inWindows
        // and its rows are waited for before clicking.
        RecyclerView staff = (RecyclerView) inWindows(com.galbevo.helper.base.R.id.rvStaff);
        waitFor("the staff list", () -> rowShowing(staff, "李娜 E1000001") != null);
        click(rowShowing(staff, "李娜 E1000001"));
        // Waiting for the other staff member's merchant to disappear proves the filtered result
        // has arrived; checking the kept merchant first could pass on the old, unfiltered list.
        waitFor("the staff member's merchants only", () -> rowAnywhere(root, "老街面馆") == null);
        assertNotNull(rowAnywhere(root, "李记便利店"));
        assertEquals("李娜", ((TextView) merchants.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Opens 李记便利店's detail from the staff member's merchants. */
    private MerchantDetailActivity openLiJiDetail() {
        MerchantActivity merchants = staffMerchants();
        View root = merchants.getWindow().getDecorView();
        View[] row = new View[1];
        // Captured through an array so the lambda can hand the found row back.
        waitFor("the merchant", () -> (row[0] = rowAnywhere(root, "李记便利店")) != null);
        click(row[0]);
        return openNext(merchants, MerchantDetailActivity.class);
    }

    private static boolean loaded(View view) {
        // Any SmartRefreshLayout whose state is not RefreshState.None counts as busy, and one busy
        // layout anywhere makes the whole tree count as not loaded.
        if (view instanceof SmartRefreshLayout && ((SmartRefreshLayout) view).getState() != RefreshState.None) {
            return false;
        }
        // The loop condition rechecks instanceof, so a plain view skips the loop and counts as
        // loaded; the walk is depth-first and returns false at the first busy layout.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!loaded(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void staffSearchesAProductsMerchants() {
        MerchantActivity merchants = staffMerchants();
        click(merchants.findViewById(R.id.ll_right));
        SearchMerchantActivity search = openNext(merchants, SearchMerchantActivity.class);
        ((ViewPager) search.findViewById(R.id.vp)).setCurrentItem(5); // 畅享版电签POS
        // Lets the page change finish before typing, so the search runs against the product of the
        // page at index 5.
        settle();
        type(search, R.id.etSearch, "水果");
        // On this screen ll_right is the search button, the same id that opened the search from
        // the merchant list.
        click(search.findViewById(R.id.ll_right));
        View root = search.getWindow().getDecorView();
        waitFor("the found merchant", () -> rowAnywhere(root, "城南水果铺") != null);
        assertNull(rowAnywhere(root, "李记便利店"));
    }

    @Test
    public void staffOpensAMerchantSeesItsTradesAndSavesARemark() {
        MerchantDetailActivity detail = openLiJiDetail();
        TextView name = detail.findViewById(R.id.tvMerchantName);
        waitFor("the detail", () -> "李记便利店".contentEquals(name.getText()));
        // The merchant name was waited for above, so the SN from the same detail can be read at
        // once.
        assertEquals("SN40000101", ((TextView) detail.findViewById(R.id.tvSn)).getText().toString());
        View detailRoot = detail.getWindow().getDecorView();
        View[] day = new View[1];
        waitFor("the day's trade", () -> (day[0] = rowAnywhere(detailRoot, "2026-12-01")) != null);
        assertEquals(true, shows(day[0], "1,200.00元"));
        // tvTotalAmount is the merchant's summed trade, which is larger than the single day's
        // 1,200.00元 checked above.
        assertEquals("2,700.00元", ((TextView) detail.findViewById(R.id.tvTotalAmount)).getText().toString());

        // Opens the remark pop-up; its field is then filled directly with setText and saved with
        // the pop-up's confirm button.
        click(detail.findViewById(R.id.flEdit));
        ((TextView) inWindows(R.id.etContent)).setText("周末再回访");
        click(inWindows(R.id.flSure));
        waitFor("the saved remark", () -> "周末再回访".contentEquals(((TextView) detail.findViewById(R.id.tvBuddyDesc)).getText()));
        // Besides the screen text, the server's store row for this merchant must hold the remark
        // in helperDesc, which proves the save reached the server.
        assertEquals("周末再回访", stubserver.Store.text(server.store.first("empMerchants", "merNo", "M9000001"), "helperDesc"));
    }

    /** The merchant tag list has not come (its request failed) when the merchant's detail arrives. */
    @Test
    public void merchantsDetailShowsWithoutTheTagList() {
        // Every call to the tag-list endpoint throws a refusal, so that request fails each time it
        // is made.
        server.register("rest/emp/common/taglist", call -> {
            throw stubserver.ApiError.refuse("标签加载失败");
        });
        MerchantDetailActivity detail = openLiJiDetail();
        waitFor("the detail", () -> "SN40000101".contentEquals(((TextView) detail.findViewById(R.id.tvSn)).getText()));
        // the tag row is filled after the tags are handed to the tag pop-up: it ends with the add control
        waitFor("the merchant's tag row", () -> detail.findViewById(R.id.llLastAdd) != null);
    }

    private static String total(View page) {
        TextView total = page.findViewById(R.id.tvTotal);
        // Returns null when the page has no tvTotal yet, so the wait conditions below return false
        // instead of throwing.
        return total == null ? null : total.getText().toString();
    }

    /** The reach filter (products 35/40/45) goes out under its own key, not overwritten by the staff number. */
    @Test
    public void reachFilterOfAProductKeepsTheMerchantsThatReached() {
        MerchantActivity merchants = staffMerchants();
        View page = null;
        // Picks the tab whose fragment has an ACTIVE_STATUS argument of 0; if several fragments
        // matched, the last one found would be used.
        for (androidx.fragment.app.Fragment f : merchants.getSupportFragmentManager().getFragments()) {
            if (f instanceof MerchantFragment && f.getArguments().getInt(MerchantFragment.ACTIVE_STATUS) == 0) {
                page = f.getView();
            }
        }
        // page is reassigned inside the loop and so cannot be captured by the lambdas; this
        // effectively final copy can.
        View all = page;
        waitFor("the merchants", () -> "3".equals(total(all)));
        click(all.findViewById(R.id.llProductSelect));
        RecyclerView products = (RecyclerView) inWindows(com.galbevo.commonbusiness.R.id.rvList);
        // The holder at position 8 exists only after the pop-up's list has laid it out, so it is
        // waited for before the click.
        waitFor("the products", () -> products.findViewHolderForAdapterPosition(8) != null);
        click(products.findViewHolderForAdapterPosition(8).itemView); // code 40
        waitFor("the product's merchants", () -> "2".equals(total(all)));
        assertNotNull(rowAnywhere(all, "城南水果铺"));

        // Ticking the reach box on top of the product filter drops the total from 2 to 1: the
        // fruit shop drops out and the convenience store stays, so both filters apply together.
        click(all.findViewById(R.id.cbHadReach));
        waitFor("the reached merchants", () -> "1".equals(total(all)));
        assertNull(rowAnywhere(all, "城南水果铺"));
        assertNotNull(rowAnywhere(all, "李记便利店"));
    }
}
