/*
 * Drives the merchant maintenance screens and the trade volume detail against the card stub server
 * that CardServerTest provides. Each test starts an activity directly with an Intent, waits for
 * the asynchronous loads with waitFor, and then checks the rows, the intents launched and the stub
 * store. The search test seeds extra merchants and arranges one refused list request before the
 * screen starts, so the order of setup and taps matters.
 */
package com.galbevo.jinlicard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.card.CardServerTest;
import com.galbevo.jinlicard.R;
import com.galbevo.jinlicard.ui.detail.TradeDetailActivity;
import com.galbevo.jinlicard.ui.merchant.MaintainActivity;
import com.galbevo.jinlicard.ui.merchant.MaintainSearchActivity;
import com.galbevo.pos.entity.MerchantListBean;
import com.galbevo.pos.ui.merchant.MerchantDetailActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Merchant maintenance and the trade volume detail (no menu starts them). */
public class JinliMerchantTest extends CardServerTest {

    @Test
    public void merchantsListedSearchedAndOpenedWithTheirDetail() {
        // The list fills only after the stub server answers, so the test waits for five rows
        // instead of counting at once.
        MaintainActivity maintain = start(MaintainActivity.class, new Intent(app(), MaintainActivity.class));
        RecyclerView list = maintain.findViewById(R.id.rvList);
        waitFor("the merchants", () -> list.getAdapter().getItemCount() == 5);
        // newest first
        assertEquals("王五水果店", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_mer_name)).getText().toString());
        // Tapping the first (newest) row launches the detail with the whole merchant as a
        // Serializable extra named "merchant", which is read back to check its number.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = started(MerchantDetailActivity.class);
        assertEquals("M0000003", ((MerchantListBean) detail.getSerializableExtra("merchant")).getMerNo());

        // The title bar's right button opens the search screen, and follow picks up the activity
        // that tap launched.
        tap(maintain, R.id.ll_right);
        MaintainSearchActivity search = follow(MaintainSearchActivity.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("张三");
        tap(search, R.id.ll_right);
        waitFor("the merchant found", () -> shows(search, "张三便利店"));
        // The other seeded merchant must be absent, which shows the search narrows the list
        // instead of adding to it.
        assertFalse(shows(search, "李四餐馆"));
    }

    /** A search's refused load-more comes on the next pull-up, and a new search lists its first page. */
    @Test
    public void searchPagesAfterARefusalAndANewSearchStartsAtItsFirstPage() {
        // Eleven copies of an existing merchant, each with its own number and a shared name
        // prefix, give the search one full page of 10 and one row left over for a second page.
        JsonObject shop = server.store.first("posMerchants", "merName", "张三便利店");
        for (int i = 0; i < 11; i++) {
            JsonObject copy = shop.deepCopy();
            copy.addProperty("merNo", "S" + i);
            copy.addProperty("merName", "连锁分店" + i);
            server.store.insert("posMerchants", copy);
        }
        // This is arranged before the screen starts. The test expects the first page to load and
        // the next pull-up to fail with the server's 系统繁忙 message.
        refuseOnce("rest/buddy/joysign/merchantlist", 2);
        MaintainSearchActivity search = start(MaintainSearchActivity.class, new Intent(app(), MaintainSearchActivity.class));
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rvList)).getAdapter();
        SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        ((EditText) search.findViewById(R.id.etSearch)).setText("连锁分店");
        tap(search, R.id.ll_right);
        // Waiting for RefreshState.None as well as 10 rows makes sure the first refresh has
        // finished before load-more is triggered.
        waitFor("the first page", () -> rows.getData().size() == 10 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitFor("the refused page", () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
        // The retry after the refusal must ask for the same second page: 10 rows plus the one
        // remaining copy makes 11.
        refresh.autoLoadMore();
        waitFor("the 11th row", () -> rows.getData().size() == 11);
        ((EditText) search.findViewById(R.id.etSearch)).setText("张三");
        // A new term after paging has to start again at page one, where the only match is listed.
        tap(search, R.id.ll_right);
        waitFor("the merchant found", () -> shows(search.findViewById(R.id.rvList), "张三便利店"));
    }

    @Test
    public void tradeVolumeOfAMonthByMerchant() {
        // rangeType 2 with timeRange 202612 asks for one month, which tvTime later shows as
        // 2026-12.
        Intent intent = new Intent(app(), TradeDetailActivity.class)
                .putExtra("timeRange", "202612").putExtra("rangeType", 2).putExtra("tradeType", 0);
        TradeDetailActivity detail = start(TradeDetailActivity.class, intent);
        // The non-QR total uses thousands separators and the 元 suffix, and the two merchant
        // amounts checked below add up to it: 12,500.00 + 4,600.00 = 17,100.00.
        waitFor("the month's volume", () -> "17,100.00元".equals(((TextView) detail.findViewById(R.id.tvNonQrTradeAmt)).getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.tvTime)).getText().toString().startsWith("2026-12 "));
        // The bottom panel listing volume by merchant is visible for this range, but its rows load
        // separately, so they are awaited next.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_bottom_shrink_contanier).getVisibility());
        RecyclerView merchants = detail.findViewById(R.id.id_bottom_shrink_rv);
        waitFor("the merchants", () -> merchants.getAdapter().getItemCount() >= 2);
        assertTrue(shows(detail, "12,500.00元"));
        assertTrue(shows(detail, "4,600.00元"));
    }
}
