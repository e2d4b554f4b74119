package com.galbevo.bpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.pos.ProductRegistry;
import com.galbevo.xpos.ui.income.MonthRedActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubserver.Store;

/** The jobs of one product each: 快钱大POS's machine notice; 迅POS's main page, merchant opening and income activity; spos's month trade detail; 快钱MPOS's trade profit. */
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
