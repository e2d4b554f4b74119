/*
 * Opens the home with the stub server behind it and checks the count of applications to fix. It
 * then opens the waiting list and the type choice, in turn, from the same home activity.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantActivity;
import com.torderel.openmerchantsdk.activity.merchantlist.MerchantTypeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The open-merchant home the app opens from 迅POS, with the sign the app's server issued: the
 * partner's applications to fix are counted, the lists and a new application open from it.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenMerchantActivityTest extends MerchantSdkServerTest {

    @Test
    public void homeCountsApplicationsToFixAndOpensListsAndNewApplication() {
        OpenMerchantActivity home = openHome();
        // The badge shows the number of applications to fix that the server returns for this
        // partner, one here, and must be visible with it.
        assertEquals("1", home.mActivityOpenMerchantBinding.tvModifyNum.getText().toString());
        assertEquals(View.VISIBLE, home.mActivityOpenMerchantBinding.tvModifyNum.getVisibility());

        // The click handler is called directly with a null view, and next confirms that it started
        // the list activity.
        home.openWaitModifyMerchantList(null);
        next(home, MerchantTypeListActivity.class);

        home.mActivityOpenMerchantBinding.openMerchantIb.performClick();
        MerchantTypeChooseActivity choose = next(home, MerchantTypeChooseActivity.class);
        assertTrue(choose.findViewById(com.torderel.openmerchantsdk.R.id.rl_haoda_merchant) != null);
    }
}
