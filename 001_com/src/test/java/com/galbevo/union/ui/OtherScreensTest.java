package com.galbevo.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.base.chain.BaseTaskChain;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.task.benefit.RewardVideoTaskChain;
import com.galbevo.union.task.home.AdShowTaskChain;
import com.galbevo.union.task.withdraw.BannerAdShowTaskChain;
import com.galbevo.union.ui.scan.ScanActivity;
import com.galbevo.union.ui.task.SelfImageAdActivity;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Store;

/**
 * The scanner that other parts open for a code, and the native image ads
 * that count as a task (nothing opens them); an ad as a step of a task chain (nothing links
 * one).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends UnionServerTest {

    @Test
    public void theScannerHandsTheCodeBack() {
        // the finder's scan line animates for ever: frames run only when the clock is moved
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        signIn("13800000001");
        // the caller is a screen of another part (the SN fields of the machine and pos parts)
        Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/hclm/scan").navigation(caller, 100);
        ScanActivity scan = openNext(caller, ScanActivity.class);
        // the camera decodes a code (what the scanner view reports)
        scan.handleResult(new com.google.zxing.Result("SN40000001", null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SN40000001", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void shownAdsCountAsTheAdTask() {
        signIn("13800000001");
        NativeUnifiedAD.setNextAds(Arrays.asList("https://img.payment.example/ad/1.png", "https://img.payment.example/ad/2.png"));
        SelfImageAdActivity ads = open(SelfImageAdActivity.class, new Intent());
        RecyclerView list = ads.findViewById(R.id.rvList);
        waitFor("the ads", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, ads.findViewById(R.id.closeView).getVisibility());
        waitFor("the task", () -> server.store.rows("tasks", row -> Store.number(row, "productType") == 10
                && Store.number(row, "taskRwdNum") == 2).size() == 1);
    }

    @Test
    public void theHomeAdStepGoesOnWhenNoAdComes() {
        SpUtil.putInt("HOME_AD_SWITCH", 1);
        Activity home = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] nextRan = {false};
        AdShowTaskChain ad = new AdShowTaskChain(home);
        ad.setNext(new BaseTaskChain() {
            @Override
            public void execute() {
                nextRan[0] = true;
            }
        });
        ad.execute();
        assertFalse("the step waits for the ad's answer", nextRan[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(nextRan[0]);
    }

    /** Whether the step goes on to the one linked after it, once the ad SDK has answered (no ad here). */
    private static boolean goesOn(BaseTaskChain step) {
        boolean[] nextRan = {false};
        step.setNext(new BaseTaskChain() {
            @Override
            public void execute() {
                nextRan[0] = true;
            }
        });
        step.execute();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return nextRan[0];
    }

    @Test
    public void theWithdrawBannerStepGoesOnWithTheAdSwitchOn() {
        SpUtil.putInt("WITHDRAW_AD_SWITCH", 1);
        Activity withdraw = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(goesOn(new BannerAdShowTaskChain(withdraw, new FrameLayout(withdraw))));
    }

    @Test
    public void theRewardVideoStepGoesOnWhenNoAdComes() {
        Activity benefit = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(goesOn(new RewardVideoTaskChain(benefit)));
    }
}
