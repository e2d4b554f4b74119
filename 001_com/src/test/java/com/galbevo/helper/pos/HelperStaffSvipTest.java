/*
 * Follows a staff member from the home screen's SVIP entry to the monthly page of purchases, then
 * checks the extras of the intent that a purchase row starts. The test then builds the detail
 * activity itself from that intent and waits for its merchant list to load. Because the activity
 * is set up only from those extras, the buyer list shows that the extras alone are enough for the
 * detail screen to find its merchants.
 */
package com.galbevo.helper.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.pos.ui.performance.staff.StaffSvipDetailActivity;
import com.galbevo.helper.pos.ui.performance.staff.StaffSvipTotalActivity;
import com.galbevo.helper.union.ui.HelperMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The staff member's own SVIP purchases per month, opening one. */
@RunWith(RobolectricTestRunner.class)
public class HelperStaffSvipTest extends HelperServerTest {

    @Test
    public void staffSeesItsSvipPurchasesPerMonthAndOpensOne() {
        HelperMainActivity main = openHelperHome("13800000003", HelperMainActivity.class);
        settle();
        click(main.findViewById(com.galbevo.helper.union.R.id.llSvipNumber));
        StaffSvipTotalActivity svip = openNext(main, StaffSvipTotalActivity.class);
        ((ViewPager) svip.findViewById(R.id.vp)).setCurrentItem(1);
        View root = svip.getWindow().getDecorView();
        View[] month = new View[1];
        // The month row's 2次 is part of the wait, so the row is used only once its count has been
        // filled in.
        waitFor("the month's row", () -> (month[0] = rowAnywhere(root, "2026-12")) != null && shows(month[0], "2次"));

        View vip = rowShowing((ViewGroup) month[0].findViewById(R.id.rvDetail), "SVIP月卡");
        assertNotNull(vip);

        click(vip);
        android.content.Intent detail = started(svip, StaffSvipDetailActivity.class);
        assertNotNull(detail);
        assertEquals("V55A", detail.getStringExtra("vipNo"));
        assertEquals(55, detail.getIntExtra("productType", 0));
        // The yyyyMM prefix shows that endDate falls in the same month as the purchase.
        assertTrue(detail.getStringExtra("endDate").startsWith("202612"));
        // Robolectric's setup runs the create, start and resume steps, so the screen requests its
        // merchants using the extras checked above.
        View merchants = org.robolectric.Robolectric.buildActivity(StaffSvipDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        waitFor("the month's last buyer", () -> rowAnywhere(merchants, "西街花店") != null);
    }
}
