package com.galbevo.bpos;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbusiness.util.EarningTypes;
import com.galbevo.pos.ProductRegistry;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.List;

import stubserver.Store;

/** A month's trade detail of every product, titled with its name, reached by the product's detail path as the team trade list opens it (a day's with the day); my merchants' list pages on past a refused page. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ProductTradeDetailTest extends ProductServerTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "product {0}")
    public static List<Object[]> products() {
        return codes(CODES);
    }

    private final int code;

    public ProductTradeDetailTest(int code) {
        this.code = code;
    }

    @Test
    public void aMonthsTradeDetail() {
        String table = code == 40 ? "posMerchantTrades" : "prodTrades";
        List<JsonObject> trades = server.store.rows(table, t -> "H1000001".equals(Store.text(t, "partnerCode"))
                && (code == 40 || Store.number(t, "productType") == code) && Store.text(t, "tradeDate").startsWith("202612"));
        java.util.Set<String> svip = new java.util.HashSet<>();
        for (JsonObject m : merchants(code)) {
            if (Store.number(m, "svip") == 1) {
                svip.add(Store.text(m, "merNo"));
            }
        }
        long total = 0;
        long nonQr = 0;
        long newNonQr = 0;
        long plain = 0;
        for (JsonObject t : trades) {
            long amount = Store.number(t, "tradeAmount");
            total += amount;
            nonQr += Store.number(t, "qrFlag") == 1 ? 0 : amount;
            newNonQr += Store.number(t, "qrFlag") == 1 || svip.contains(Store.text(t, "merNo")) ? 0 : amount;
            plain += svip.contains(Store.text(t, "merNo")) ? 0 : amount;
        }
        Activity detail = detail("202612", 2, 1);
        // the total or non-QR total, or (split by new/old or SVIP, or by POS type) those of the plain merchants
        List<String> amounts = list(CommonUtil.formatYuanSuffixLong(total), CommonUtil.formatYuanSuffixLong(nonQr),
                CommonUtil.formatYuanSuffixLong(newNonQr), CommonUtil.formatYuanSuffixLong(plain));
        try {
            waitFor("the month's amounts", () -> {
                layout(detail);
                return amounts.stream().anyMatch(amount -> shows(screen(detail), amount));
            });
        } catch (AssertionError e) {
            throw new AssertionError(amounts + " not in " + texts(screen(detail)), e);
        }
        assertTrue(shows(screen(detail), "2026-12 " + EarningTypes.Companion.getEarningNames().get(code)));
    }

    /** A day's trade detail is titled with the day. */
    @Test
    public void aDaysTradeDetailIsTitledWithTheDay() {
        Activity detail = detail("20261215", 1, 1);
        layout(detail);
        assertTrue(texts(screen(detail)).toString(), shows(screen(detail), "2026-12-15 " + EarningTypes.Companion.getEarningNames().get(code)));
    }

    /** The month's list of my merchants: a page whose load-more is refused comes when the failed row is tapped. */
    @Test
    public void aRefusedMerchantPageComesOnRetry() {
        String table = code == 40 ? "posMerchantTrades" : "prodTrades";
        JsonObject trade = server.store.rows(table, t -> "H1000001".equals(Store.text(t, "partnerCode")) && Store.number(t, "tradeStatus") == 1
                && (code == 40 || Store.number(t, "productType") == code) && Store.text(t, "tradeDate").startsWith("202612")).get(0);
        for (int i = 0; i < 11; i++) {
            JsonObject copy = trade.deepCopy();
            copy.addProperty("merNo", "T" + code + i);
            server.store.insert(table, copy);
            JsonObject merchant = merchants(code).get(0).deepCopy();
            merchant.addProperty("merNo", "T" + code + i);
            server.store.insert(code == 40 ? "posMerchants" : "prodMerchants", merchant);
        }
        refuseOnce("rest/buddy/" + ProductMaintainTest.LISTS[code / 5 - 1] + "/merchanttradevolume", 2);
        RecyclerView list = detail("202612", 2, 0).findViewById(R.id.id_bottom_shrink_rv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor("the first page", () -> rows.getData().size() == 10);
        waitFor("the refused page", () -> {
            layoutList(list);
            return shows(list, "加载失败");
        });
        clickRowShowing(list, "加载失败");
        waitFor("the rest", () -> {
            layoutList(list);
            return rows.getData().size() > 10;
        });
    }

    /** The product's trade detail, opened by its detail path for a day (rangeType 1) or a month (2), my own trades (tradeType 0) or the team's (1). */
    private Activity detail(String timeRange, int rangeType, int tradeType) {
        Bundle extras = new Bundle();
        extras.putString("timeRange", timeRange);
        extras.putInt("rangeType", rangeType);
        extras.putInt("tradeType", tradeType);
        extras.putString("buddyNo", "");
        return route(ProductRegistry.Companion.select(code).getDetailPath(), extras);
    }
}
