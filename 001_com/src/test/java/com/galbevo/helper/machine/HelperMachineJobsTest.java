/*
 * Checks the machine-management screens of a leader and a staff member against the helper stub
 * server. It covers the per-product counts of unbound, unactivated and activated machines, and the
 * staff member's list of activated machines. It also covers the web pages opened from the video
 * and qualification tiles, and that static resources are fetched again from the server once the
 * process-wide holder is cleared. The staff screen is reached through its router path, so the
 * route itself is exercised; productRow is shared with HelperMachineLeaderTest.
 */
package com.galbevo.helper.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbusiness.web.CommonWebActivity;
import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.machine.ui.bind.staff.StaffMachineBindActivity;
import com.galbevo.helper.machine.ui.manage.LeaderMachineManageActivity;
import com.galbevo.helper.machine.ui.manage.StaffMachineManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Machine stock per product (the leader's team, one staff member) and the activated machines of a product. */
@RunWith(RobolectricTestRunner.class)
public class HelperMachineJobsTest extends HelperServerTest {

    /**
     * Reads a TextView's text in a row by id; an id of another view type fails with
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The 畅享版电签POS row of a machine-management screen's product list, once loaded. */
    static View productRow(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvMachineList);
        // The row is looked up again after the wait instead of being kept from inside the
        // condition, so the caller gets the row showing at that moment.
        waitFor("the product rows", () -> rowShowing(list, "畅享版电签POS") != null);
        return rowShowing(list, "畅享版电签POS");
    }

    /** Staff 13800000003 opens its machine management through its route. */
    private StaffMachineManageActivity openStaffMachineManage() {
        signIn("13800000003");
        // The router starts the screen; the Intent it started is recovered and the activity is
        // then built with that same Intent. A null here means the route did not start
        // StaffMachineManageActivity.
        ARouter.getInstance().build("/helperMachine/staffManage").navigation();
        Intent intent = started(Robolectric.buildActivity(android.app.Activity.class).get(), StaffMachineManageActivity.class);
        assertNotNull(intent);
        return Robolectric.buildActivity(StaffMachineManageActivity.class, intent).setup().get();
    }

    @Test
    public void leaderSeesTheTeamsMachinesPerProduct() {
        LeaderMachineManageActivity manage = openLeaderMachineManage();
        View row = productRow(manage);
        // The leader's counts cover the whole team for this product: two unbound, one not yet
        // activated, one activated.
        assertEquals("2", text(row, R.id.tvUnBindNum));
        assertEquals("1", text(row, R.id.tvUnActive));
        assertEquals("1", text(row, R.id.tvHasActive));
    }

    @Test
    public void staffSeesItsOwnMachinesAndOpensTheActivatedOnes() {
        StaffMachineManageActivity manage = openStaffMachineManage();
        View row = productRow(manage);
        // The staff member sees only its own machines, so its unbound count is lower than the
        // team's.
        assertEquals("1", text(row, R.id.tvUnBindNum));
        assertEquals("1", text(row, R.id.tvHasActive));

        click(row.findViewById(R.id.rlhasActive));
        StaffMachineBindActivity bind = openNext(manage, StaffMachineBindActivity.class);
        RecyclerView sns = bind.findViewById(R.id.rvSn);
        // Only activated machines are listed: the first seeded serial shows, the second must not.
        waitFor("the activated machines", () -> rowShowing(sns, "SN:SN40000101") != null);
        assertEquals(null, rowShowing(sns, "SN:SN40000102"));
    }

    @Test
    public void staffOpensTheOperationVideoAndThePlatformQualifications() {
        StaffMachineManageActivity manage = openStaffMachineManage();
        // qualificationPath is a private field read by reflection; the wait ends once it holds
        // something other than an empty string, that is, once the static resources have been
        // loaded, so the tiles are not tapped before then.
        waitFor("the static resources", () -> !"".equals(ReflectionHelpers.getField(manage, "qualificationPath")));

        click(manage.findViewById(R.id.rlVideo));
        // Each tile opens CommonWebActivity with the resource's URL in the "path" extra.
        assertEquals("https://h5.payment.example/emp/pos_video.html", started(manage, CommonWebActivity.class).getStringExtra("path"));
        click(manage.findViewById(R.id.rlziZhi));
        assertEquals("https://h5.payment.example/emp/kq_credentials.html", started(manage, CommonWebActivity.class).getStringExtra("path"));
    }

    /** The static resources stored on an earlier start are refreshed from the server on the next start. */
    @Test
    public void staticResourcesStoredOnAnEarlierStartAreRefreshedFromTheServer() {
        StaffMachineManageActivity first = openStaffMachineManage();
        waitFor("the static resources", () -> "https://h5.payment.example/emp/kq_credentials.html".equals(ReflectionHelpers.getField(first, "qualificationPath")));
        // The qualification entry is changed only in the server's store; the first screen keeps
        // the value it already loaded.
        for (com.google.gson.JsonElement bean : server.store.object("empStaticResources").getAsJsonArray("protocolList")) {
            if ("kq_credentials_instruntion".equals(bean.getAsJsonObject().get("skey").getAsString())) {
                bean.getAsJsonObject().addProperty("svalue", "https://h5.payment.example/emp/kq_credentials_2027.html");
            }
        }
        com.galbevo.helper.base.util.StaticResourceHolder.Companion.clearInstance(); // the app starts again

        StaffMachineManageActivity next = openStaffMachineManage();
        // This passes only if the new start asks the server again instead of reusing the value
        // stored on the earlier start.
        waitFor("the server's static resources", () -> "https://h5.payment.example/emp/kq_credentials_2027.html".equals(ReflectionHelpers.getField(next, "qualificationPath")));
    }
}
