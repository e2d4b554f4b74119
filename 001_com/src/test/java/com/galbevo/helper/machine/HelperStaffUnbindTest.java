/*
 * Drives the staff home screen against the test server and checks that a product's unbound-machine
 * list holds only the signed-in staff member's own machines. An icon row inserted into the
 * server's store makes the machine-management entry appear on the home screen. Clicking it opens
 * the product list, and the chosen product's unbind tile opens the machine list. The assertions
 * then rule out a teammate's machine and a bound one, and check that the header count agrees with
 * the adapter's item count.
 */
package com.galbevo.helper.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.machine.ui.manage.StaffMachineManageActivity;
import com.galbevo.helper.machine.ui.unbind.staff.StaffMachineUnbindActivity;
import com.galbevo.helper.union.ui.HelperMainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Staff side: from the home's machine icon, a product's 未绑定 tile lists the staff member's own unbound machines. */
@RunWith(RobolectricTestRunner.class)
public class HelperStaffUnbindTest extends HelperServerTest {

    @Test
    public void staffSeesItsOwnUnboundMachinesOfAProduct() {
        // the home's icons come from the server's list: give it the machine icon (iconType 1, in-app)
        JsonObject icon = new JsonObject();
        icon.addProperty("iconName", "机具管理");
        icon.addProperty("iconUrl", "");
        icon.addProperty("property", 0);
        icon.addProperty("iconType", 1);
        icon.addProperty("sortNum", 4);
        icon.addProperty("skipUrl", "");
        // The row is inserted before openHelperHome, so the icon list requested when the home
        // screen opens already contains it; an empty iconUrl and skipUrl are enough for this icon.
        server.store.insert("empIcons", icon);

        HelperMainActivity main = openHelperHome("13800000003", HelperMainActivity.class);
        RecyclerView icons = main.findViewById(com.galbevo.helper.union.R.id.rvIcon);
        waitFor("the icons", () -> rowShowing(icons, "机具管理") != null);
        click(rowShowing(icons, "机具管理"));
        StaffMachineManageActivity manage = openNext(main, StaffMachineManageActivity.class);
        RecyclerView products = manage.findViewById(R.id.rvMachineList);
        waitFor("the product rows", () -> rowShowing(products, "畅享版电签POS") != null);

        // The click targets the product row's rlUnbind tile, not the row itself.
        click(rowShowing(products, "畅享版电签POS").findViewById(R.id.rlUnbind));
        StaffMachineUnbindActivity unbind = openNext(manage, StaffMachineUnbindActivity.class);
        RecyclerView sns = unbind.findViewById(R.id.rvSn);
        waitFor("the unbound machines", () -> rowShowing(sns, "SN:SN40000103") != null);
        assertNull(rowShowing(sns, "SN:SN40000104")); // the team's, not this staff member's
        assertNull(rowShowing(sns, "SN:SN40000101")); // bound
        // The item count has to be exactly one, because the two null checks above would not rule
        // out other unexpected machines in the list.
        assertEquals(1, sns.getAdapter().getItemCount());
        assertTrue(((TextView) unbind.findViewById(R.id.tvMachineUnbindNum)).getText().toString().endsWith("未绑定:1台"));
    }
}
