package com.galbevo.bpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.pos.ProductRegistry;
import com.galbevo.xpos.ui.income.MonthRedActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** The screens of one product each: 快钱大POS's machine notice; 迅POS's main page, merchant opening and income activity; spos's month trade detail; 快钱MPOS's trade profit. */
public class ProductExtrasTest extends ProductServerTest {

    /** The warning icon of the big-POS home shows the server's machine notice. */
    @Test
    public void bigPosMachineNotice() {
        View home = home(20);
        home.findViewById(R.id.ivWarning).performClick();
        String tips = Store.text(server.store.object("prodMachineNotice"), "tips");
        waitFor("the notice", () -> {
            try {
                return shows(latestPopup(), tips);
            } catch (AssertionError none) {
                return false;
            }
        });
    }

    /** 迅POS's main page leads to the product's team, merchants and income. */
    @Test
    public void xunPosMainPage() {
        int[] tiles = {R.id.rlMyTeam, R.id.rlMyMerchant, R.id.rlIncome};
        String[] screens = {"xpos.ui.team.MyTeamActivity", "xpos.ui.merchant.MyMerchantActivity", "xpos.ui.income.IncomeActivity"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals("com.galbevo." + screens[i], tap(5, tiles[i], tiles[i]).getClass().getName());
        }
    }

    /** 迅POS's main page with a static config that has no banners of its own. */
    @Test
    public void xunPosMainPageWithoutItsBanners() {
        server.store.object("staticResources").remove("hxCarouselList");
        View home = home(5);
        waitFor("the banner", () -> ((Banner<?, ?>) home.findViewById(R.id.banner)).getAdapter() != null);
    }

    /** The income menu offers the running activity; its monthly rewards list. */
    @Test
    public void xunPosMonthlyActivityRewards() {
        Activity income = tap(5, R.id.rlIncome, R.id.rlIncome);
        View monthRed = income.findViewById(R.id.llMonthRed);
        waitFor("the activity offer", () -> monthRed.getVisibility() == View.VISIBLE);
        income.findViewById(R.id.hlMonthRed).performClick();
        Activity rewards = openNext(income);
        assertTrue(rewards instanceof MonthRedActivity);
        for (JsonObject reward : server.store.rows("prodActivityRewards", r -> "H1000001".equals(Store.text(r, "buddyNo")))) {
            waitForText(rewards, CommonUtil.formatYuanSuffixLong(Store.number(reward, "actRewardAmt")));
        }
    }

    /** 快钱MPOS's monthly trade profit with the sign-in reward. */
    @Test
    public void mposTradeProfit() {
        JsonObject profit = row("posTradeProfits", "productType", "40").deepCopy();
        profit.addProperty("productType", 10);
        profit.addProperty("queryType", 1);
        server.store.insert("posTradeProfits", profit);
        Bundle extras = new Bundle();
        extras.putInt("productType", 10); // as the 快钱MPOS home's tile sends it
        Activity profits = route("/mpos/tradeProfit", extras);
        waitForText(profits, CommonUtil.formatYuanSuffixLong(Store.number(profit, "selfProfitAmount")));
        assertTrue(shows(screen(profits), String.valueOf(Store.number(profit, "rewardSignTimes"))));
    }

    /** 快钱MPOS's trade profit: a page whose load-more fails comes on the next pull-up. */
    @Test
    public void mposTradeProfitFailedPageComesOnRetry() {
        JsonObject profit = row("posTradeProfits", "productType", "40");
        for (int i = 0; i < 11; i++) {
            JsonObject copy = profit.deepCopy();
            copy.addProperty("productType", 10);
            copy.addProperty("queryType", 1);
            server.store.insert("posTradeProfits", copy);
        }
        refuseOnce("rest/profit/employee/tradeprofit", 2);
        Bundle extras = new Bundle();
        extras.putInt("productType", 10);
        Activity profits = route("/mpos/tradeProfit", extras);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) profits.findViewById(R.id.rvList)).getAdapter();
        SmartRefreshLayout refresh = profits.findViewById(R.id.refreshLayout);
        waitFor("the first page", () -> rows.getData().size() == 10 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitFor("the refused page", () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitFor("the 11th row", () -> rows.getData().size() == 11);
    }

    /** The new merchants per day of 迅POS's and 快钱大POS's team: a page whose load-more fails comes on the next pull-up. */
    @Test
    public void teamNewMerchantsFailedPageComesOnRetry() {
        for (int code : new int[]{5, 20}) {
            for (int day = 10; day < 21; day++) {
                JsonObject merchant = merchants(code).get(0).deepCopy();
                merchant.addProperty("createDate", "2026-11-" + day + " 10:00:00");
                server.store.insert("prodMerchants", merchant);
            }
            refuseOnce("rest/buddy/" + (code == 5 ? "huanxun" : "kqPOS") + "/teammerchantdevvolume", 2);
            Activity myTeam = screenOf(code, "myTeam", R.id.rlMyTeam);
            myTeam.findViewById(R.id.ll_new_mer_amt).performClick();
            View days = ((FragmentActivity) openNext(myTeam)).getSupportFragmentManager().getFragments().get(0).requireView();
            failedPageComesOnRetry(days.findViewById(R.id.rfTrade), days.findViewById(R.id.rvTradeList), 1);
        }
    }

    /** 快钱MPOS's trade detail opened without a period starts and lists my merchants' trades. */
    @Test
    public void mposTradeDetailWithoutPeriod() {
        Bundle extras = new Bundle();
        extras.putInt("tradeType", 0);
        Activity detail = route("/mpos/tradeDetail", extras);
        for (JsonObject merchant : merchants(10)) {
            waitForText(detail, Store.text(merchant, "merName"));
        }
    }

    /** 2023大POS's month trade detail lists only the merchants of the join year picked. */
    @Test
    public void bigPos2023DetailFiltersByJoinYear() {
        Bundle extras = new Bundle();
        extras.putString("timeRange", "202612");
        extras.putInt("rangeType", 2);
        extras.putInt("tradeType", 0);
        Activity detail = route(ProductRegistry.Companion.select(85).getDetailPath(), extras);
        List<JsonObject> merchants = merchants(85);
        waitForText(detail, Store.text(merchants.get(0), "merName"));
        click(detail.findViewById(R.id.llInNetTime));
        click(latestPopup().findViewById(R.id.cbBox2)); // 2024: none of them joined then
        waitFor("no merchant of another year", () -> {
            layout(detail);
            return merchants.stream().noneMatch(m -> shows(screen(detail), Store.text(m, "merName")));
        });
    }

    /** The help and stable tabs of 快钱大POS, 快闪刷大POS, 2022电签POS and 2022大POS list only those merchants; a row opens the merchant. */
    @Test
    public void tabsSplitHelpAndStableMerchants() {
        for (int code : new int[]{20, 45, 60, 65}) {
            FragmentActivity maintain = route(ProductRegistry.Companion.select(code).getMerchantPath(), null);
            List<Fragment> tabs = maintain.getSupportFragmentManager().getFragments();
            for (JsonObject merchant : merchants(code)) {
                View tab = tabs.get((int) Store.number(merchant, "merchantType")).requireView();
                waitFor(Store.text(merchant, "merName"), () -> {
                    layoutList(tab);
                    return shows(tab, Store.text(merchant, "merName"));
                });
                for (JsonObject other : merchants(code)) {
                    assertEquals(other == merchant, shows(tab, Store.text(other, "merName")));
                }
            }
            String name = Store.text(merchants(code).get(0), "merName");
            clickRowShowing(tabs.get((int) Store.number(merchants(code).get(0), "merchantType")).requireView().findViewById(R.id.rvList), name);
            Activity detail = openNext(maintain);
            waitFor("the merchant's detail", () -> name.contentEquals(((android.widget.TextView) detail.findViewById(R.id.tvMerchantName)).getText()));
        }
    }
}
