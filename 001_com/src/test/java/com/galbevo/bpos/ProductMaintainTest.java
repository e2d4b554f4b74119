/*
 * Runs every test once per product code in CODES as a parameterized Robolectric test, against the
 * stub server set up by ProductServerTest. Each test opens the product's merchant list by
 * ProductRegistry's merchant path and compares what is shown with merchants(code). The paging
 * tests first insert eleven copies of one merchant named with the 连锁分店 prefix, so both the list
 * and a search span more than one ten-row page. They then check how the search screen keeps its
 * page number and no-more-data mark, either by refusing one request and pulling up again or by
 * running two searches in a row.
 */
package com.galbevo.bpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.pos.ProductRegistry;
import com.galbevo.pos.entity.MerchantListBean;
import com.galbevo.pos.ui.merchant.MerchantDetailActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.List;

import stubserver.Store;

/** The merchant list of every product (reached by the product's maintain path), a search, a merchant opened. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ProductMaintainTest extends ProductServerTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "product {0}")
    public static List<Object[]> products() {
        // codes wraps each product code in a one-element array, giving one test instance per code.
        return codes(CODES);
    }

    private final int code;

    public ProductMaintainTest(int code) {
        this.code = code;
    }

    /** The list shows my merchants of the product; a row opens the merchant's detail with it. */
    @Test
    public void myMerchantsOfTheProduct() {
        // No extras are passed, so the list opens as the product's home tile would open it without
        // arguments.
        Activity maintain = route(ProductRegistry.Companion.select(code).getMerchantPath(), null);
        List<JsonObject> mine = merchants(code);
        for (JsonObject merchant : mine) {
            waitForText(maintain, Store.text(merchant, "merName"));
        }
        String name = Store.text(mine.get(0), "merName");
        // listShowing picks the first visible RecyclerView that shows the name, which finds the
        // right list on screens with several tabs.
        clickRowShowing(listShowing(screen(maintain), name), name);
        Intent next = nextStarted(maintain);
        assertNotNull(next);
        assertEquals(MerchantDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra is checked before the detail opens, proving that the row's merNo survived the
        // copy into the MerchantListBean.
        assertEquals(Store.text(mine.get(0), "merNo"), ((MerchantListBean) next.getSerializableExtra("merchant")).getMerNo());
        Activity detail = open(next);
        waitForText(detail, Store.text(mine.get(0), "merRealName"));
        waitForText(detail, String.valueOf(Store.text(mine.get(0), "regTime")));
    }

    /** The search icon opens the search; a name finds that merchant only. */
    @Test
    public void searchingMyMerchants() {
        Activity maintain = route(ProductRegistry.Companion.select(code).getMerchantPath(), null);
        // On the list screen ll_right opens the search; on the search screen the same id runs the
        // search.
        maintain.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        Activity search = openNext(maintain);
        List<JsonObject> mine = merchants(code);
        // The last merchant in list order is searched for, so every other merchant must be absent
        // from the results.
        String wanted = Store.text(mine.get(mine.size() - 1), "merName");
        ((EditText) search.findViewById(R.id.etSearch)).setText(wanted);
        search.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        waitForText(search, wanted);
        for (JsonObject other : mine.subList(0, mine.size() - 1)) {
            assertFalse(shows(screen(search), Store.text(other, "merName")));
        }
    }

    /** Each product's merchant list path, by code / 5 - 1. */
    static final String[] LISTS = {"huanxun", "kuaiqian", "youthMpos", "kqPOS", "superMpos", "ypos", "ksssign",
            "joysign", "kssbig", "kssmpos", "kssBizSign", "ksssign22", "kssbig22", "hhsfSign", "fyFzg", "23Sign", "23Big"};

    /** A page whose load-more is refused comes on the next pull-up, in the list (its first tab) and in a search. */
    @Test
    public void aRefusedPageComesOnTheNextPullUp() {
        for (int i = 0; i < 11; i++) {
            JsonObject merchant = merchants(code).get(0).deepCopy();
            merchant.addProperty("merNo", "R" + code + i);
            merchant.addProperty("merName", "连锁分店" + i);
            // Epos (code 40) keeps its merchants in the pos tables, matching where merchants(code)
            // reads them.
            server.store.insert(code == 40 ? "posMerchants" : "prodMerchants", merchant);
        }
        // The list path is chosen by code / 5 - 1; for example, code 40 gives index 7 and the path
        // rest/buddy/joysign/merchantlist.
        String path = "rest/buddy/" + LISTS[code / 5 - 1] + "/merchantlist";
        // The refusal is set up before the screen opens, so the refused request falls on the
        // load-more and not on the first page.
        refuseOnce(path, 2);
        FragmentActivity maintain = route(ProductRegistry.Companion.select(code).getMerchantPath(), null);
        View list = screen(maintain);
        // Tabbed screens keep their list in a fragment; the first fragment with rvList is used,
        // otherwise the whole screen is.
        for (Fragment tab : maintain.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null && tab.getView().findViewById(R.id.rvList) != null) {
                list = tab.getView();
                break;
            }
        }
        // merchants(code) now includes the eleven inserts; with two original merchants it returns
        // 13, so 3 rows must follow the first ten.
        failedPageComesOnRetry(list.findViewById(R.id.refreshLayout), list.findViewById(R.id.rvList), merchants(code).size() - 10);
        // The refusal is set up again, so that the search's load-more also meets one.
        refuseOnce(path, 2);
        maintain.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        Activity search = openNext(maintain);
        ((EditText) search.findViewById(R.id.etSearch)).setText("连锁分店");
        search.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        // The prefix matches only the eleven inserted copies: ten on the first page and one left
        // for the retried pull-up.
        failedPageComesOnRetry(search.findViewById(R.id.refreshLayout), search.findViewById(R.id.rvList), 1);
    }

    /** A new search after a load-more of another one lists the new search's first page. */
    @Test
    public void aNewSearchStartsAtTheFirstPage() {
        // Taken before the inserts, so the merchant searched for later is one of the original
        // merchants, not a 连锁分店 copy.
        List<JsonObject> mine = merchants(code);
        for (int i = 0; i < 11; i++) {
            JsonObject merchant = mine.get(0).deepCopy();
            merchant.addProperty("merNo", "S" + code + i);
            merchant.addProperty("merName", "连锁分店" + i);
            server.store.insert(code == 40 ? "posMerchants" : "prodMerchants", merchant);
        }
        Activity maintain = route(ProductRegistry.Companion.select(code).getMerchantPath(), null);
        maintain.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        Activity search = openNext(maintain);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rvList)).getAdapter();
        ((EditText) search.findViewById(R.id.etSearch)).setText("连锁分店");
        search.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        waitFor("the first page", () -> rows.getData().size() == 10);
        ((SmartRefreshLayout) search.findViewById(R.id.refreshLayout)).autoLoadMore();
        // After this pull-up the search screen's pageIndex is 2.
        waitFor("the second page", () -> rows.getData().size() == 11);
        String wanted = Store.text(mine.get(mine.size() - 1), "merName");
        ((EditText) search.findViewById(R.id.etSearch)).setText(wanted);
        // The new search must request page 1 again; if pageIndex stayed at 2, a search with a
        // single match would come back empty.
        search.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        waitFor("the merchant found", () -> shows(search.findViewById(R.id.rvList), wanted));
    }

    /** A new search after one pulled up past its end loads its own next page on a pull-up. */
    @Test
    public void aNewSearchPagesAfterAnotherReachedItsEnd() {
        List<JsonObject> mine = merchants(code);
        for (int i = 0; i < 11; i++) {
            JsonObject merchant = mine.get(0).deepCopy();
            merchant.addProperty("merNo", "E" + code + i);
            merchant.addProperty("merName", "连锁分店" + i);
            server.store.insert(code == 40 ? "posMerchants" : "prodMerchants", merchant);
        }
        Activity maintain = route(ProductRegistry.Companion.select(code).getMerchantPath(), null);
        maintain.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        Activity search = openNext(maintain);
        SmartRefreshLayout pull = search.findViewById(R.id.refreshLayout);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rvList)).getAdapter();
        ((EditText) search.findViewById(R.id.etSearch)).setText(Store.text(mine.get(mine.size() - 1), "merName"));
        search.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        // One match means totalCount is 1 for this search.
        waitFor("the merchant found", () -> rows.getData().size() == 1);
        pull.autoLoadMore();
        // With one row and a total of 1, the pull-up sends no request and only marks no more data.
        waitFor("the end of the search", () -> pull.getState() == RefreshState.None);
        ((EditText) search.findViewById(R.id.etSearch)).setText("连锁分店");
        // The new search must clear that mark, or the pull-up below would not fetch the second
        // page.
        search.findViewById(com.galbevo.pos.R.id.ll_right).performClick();
        waitFor("the first page", () -> rows.getData().size() == 10);
        pull.autoLoadMore();
        waitFor("the second page", () -> rows.getData().size() == 11);
    }
}
