/*
 * Opens the earnings tab of a signed-in partner and checks it against the server's figures. The
 * first test waits for the formatted total, unfolds the profit bars and hides the totals with the
 * eye. It checks that the hidden state is written to preferences and that withdraw carries the
 * balance. The second test shows that another partner is offered a video before any withdraw
 * screen.
 */
package com.galbevo.union.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.util.BoolSpUtils;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.withdraw.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The earnings tab: the partner's totals with the switch that hides them (kept for the
 * next start), the profit bars behind the fold, and the way to withdraw the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningFragmentTest extends UnionServerTest {

    @Test
    public void totalsHideAndUnfoldThenWithdrawTheBalance() {
        MainActivity main = openMain("13800000002");
        click(main.findViewById(R.id.llEarning));
        View tab = main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).requireView();
        waitFor("the total earnings", () -> shows(tab, "126,500.00"));

        RecyclerView bars = tab.findViewById(R.id.rvList);
        // The bar list starts empty and fills with the two bars only after the fold is opened.
        assertEquals(0, bars.getAdapter().getItemCount());
        click(tab.findViewById(R.id.flUnfold));
        assertEquals(2, bars.getAdapter().getItemCount());

        // Hiding the totals masks the amount as "****". It also writes false under
        // IS_EARNINGS_VISIBLE, which is read back with true as the default, so the false must
        // really have been stored.
        click(tab.findViewById(R.id.ivEye));
        assertFalse(shows(tab, "126,500.00"));
        assertNotNull(tab.findViewById(R.id.tvEarning));
        assertEquals("****", ((android.widget.TextView) tab.findViewById(R.id.tvEarning)).getText().toString());
        assertFalse(BoolSpUtils.getBoolean3("IS_EARNINGS_VISIBLE", true));

        click(tab.findViewById(R.id.flWithdraw));
        // A one-element array lets the lambda hand the found intent back, since a lambda may only
        // capture effectively final locals.
        Intent[] withdraw = new Intent[1];
        waitFor("the withdraw screen", () -> (withdraw[0] = started(main, WithdrawActivity.class)) != null);
        // The balance travels as a long extra named "total". The default 0 would show up if the
        // extra were missing.
        assertEquals(920000L, withdraw[0].getLongExtra("total", 0L));
    }

    @Test
    public void aPartnerWithSilentMerchantsIsFirstOfferedThePromotionVideo() {
        // This partner's withdraw tap opens a window holding videoEntry instead of the withdraw
        // screen. The final check proves no WithdrawActivity was started.
        MainActivity main = openMain("13800000001");
        click(main.findViewById(R.id.llEarning));
        View tab = main.getSupportFragmentManager().findFragmentByTag(EarningFragment.class.getName()).requireView();
        waitFor("the total earnings", () -> shows(tab, "48,652.30"));
        click(tab.findViewById(R.id.flWithdraw));
        waitFor("the video offer", () -> inWindows(R.id.videoEntry) != null);
        assertNull(started(main, WithdrawActivity.class));
    }
}
