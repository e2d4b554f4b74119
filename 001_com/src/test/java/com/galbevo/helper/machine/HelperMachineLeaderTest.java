/*
 * Covers the leader's actions on machines through the helper stub server. The leader calls back a
 * staff member's unbound machine, changes a machine's policy, and issues its own free machines to
 * a staff member found by search. Each test reaches its screen from the product row of the
 * leader's machine management and clicks through screens and popups. Each then reads the machine's
 * fields straight from the store through held(), so the proof is the server's state and not the
 * UI.
 */
package com.galbevo.helper.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.machine.ui.manage.LeaderMachineManageActivity;
import com.galbevo.helper.machine.ui.transfer.LeaderTransferActivity;
import com.galbevo.helper.machine.ui.unbind.leader.EposActModifyActivity;
import com.galbevo.helper.machine.ui.unbind.leader.LeaderMachineUnbindActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The leader calls a staff member's machines back, changes their policy, issues its own machines (picking the staff member by a search). */
@RunWith(RobolectricTestRunner.class)
public class HelperMachineLeaderTest extends HelperServerTest {

    /**
     * Set by productRow(); the openNext calls that use it as the parent screen depend on
     * productRow() having run first.
     */
    private LeaderMachineManageActivity manage;

    private View productRow() {
        manage = openLeaderMachineManage();
        return HelperMachineJobsTest.productRow(manage);
    }

    /**
     * Reads one field of the stored machine with this serial, using the first match in the store.
     */
    private String held(String sn, String field) {
        return Store.text(server.store.first("empMachines", "snNo", sn), field);
    }

    /** The 未绑定 tile, staff member 李娜 picked, its one unbound machine checked. */
    private LeaderMachineUnbindActivity staffMachineChecked() {
        click(productRow().findViewById(R.id.rlUnbind));
        LeaderMachineUnbindActivity unbind = openNext(manage, LeaderMachineUnbindActivity.class);
        RecyclerView staff = unbind.findViewById(R.id.rvStaff);
        RecyclerView sns = unbind.findViewById(R.id.rvSn);
        // Two unbound machines show across the team before anyone is picked; picking the staff
        // member narrows the list to its single machine.
        waitFor("the team's unbound machines", () -> rowShowing(staff, "李娜") != null && sns.getAdapter().getItemCount() == 2);
        click(rowShowing(staff, "李娜"));
        waitFor("the staff member's unbound machines", () -> sns.getAdapter().getItemCount() == 1 && rowShowing(sns, "SN:SN40000103") != null);
        click(rowShowing(sns, "SN:SN40000103"));
        return unbind;
    }

    @Test
    public void leaderCallsAStaffMembersUnboundMachineBack() {
        LeaderMachineUnbindActivity unbind = staffMachineChecked();
        click(unbind.findViewById(R.id.tvTransferSelf));
        // The confirmation sits in a popup window, so it is found through inWindows rather than
        // the activity's views.
        click(inWindows(R.id.tvSure));
        waitFor("the call-back", () -> "回拨成功".equals(ShadowToast.getTextOfLatestToast()));
        // An emptied empNo shows the machine is no longer held by any staff member.
        assertEquals("", held("SN40000103", "empNo"));
    }

    @Test
    public void leaderChangesThePolicyOfAStaffMembersMachine() {
        LeaderMachineUnbindActivity unbind = staffMachineChecked();
        click(unbind.findViewById(R.id.tvModify));
        EposActModifyActivity modify = openNext(unbind, EposActModifyActivity.class);
        click(modify.findViewById(R.id.rlSelectPhoto));
        // The policy list is in a popup; the wait checks that inWindows found it before looking
        // for the row, since it can be null until the popup shows.
        waitFor("the policies", () -> inWindows(R.id.rvList) != null && rowShowing((RecyclerView) inWindows(R.id.rvList), "畅享满额返现") != null);
        click(rowShowing((RecyclerView) inWindows(R.id.rvList), "畅享满额返现"));
        click(modify.findViewById(R.id.hcSure));
        // The change is proven by the stored machine's policyNo, not by anything on the screen.
        waitFor("the change", () -> "P4002".equals(held("SN40000103", "policyNo")));
    }

    /** On a phone-size screen, more free machines than it holds: two picked, 下发 still on the screen below the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void leaderIssuesMachinesToAStaffMember() {
        // Six copies of a free machine, serials 105 to 110, make the list longer than the
        // phone-size screen, so the issue button has to stay on the screen below it.
        for (int n = 105; n <= 110; n++) {
            JsonObject machine = server.store.first("empMachines", "snNo", "SN40000104").deepCopy();
            machine.addProperty("snNo", "SN40000" + n);
            server.store.insert("empMachines", machine);
        }
        // A second staff user is added so the staff list holds more than one entry and the search
        // below has someone to leave out.
        JsonObject other = new JsonObject();
        other.addProperty("loginName", "13800000015");
        other.addProperty("userType", 2);
        other.addProperty("buddyNo", "H1000002");
        other.addProperty("empNo", "E1000005");
        other.addProperty("empName", "赵敏");
        server.store.insert("users", other);
        click(productRow().findViewById(R.id.flTransfer));
        Activity transfer = openNext(manage, LeaderTransferActivity.class);
        View screen = transfer.getWindow().getDecorView();
        waitFor("the leader's free machines", () -> rowAnywhere(screen, "SN:SN40000104") != null);
        click(rowAnywhere(screen, "SN:SN40000104"));
        click(rowAnywhere(screen, "SN:SN40000106"));
        View issue = transfer.findViewById(R.id.tvTransfer);
        int[] at = new int[2];
        issue.getLocationOnScreen(at);
        // getLocationOnScreen puts the top edge in at[1]; the button must have a height and its
        // bottom edge must fit inside the window's height, not be pushed off by the list.
        assertTrue(issue.getHeight() > 0 && at[1] + issue.getHeight() <= screen.getHeight());
        click(issue);
        waitFor("the staff", () -> inWindows(R.id.rvStaff) != null && rowShowing((RecyclerView) inWindows(R.id.rvStaff), "赵敏 E1000005") != null);
        EditText search = (EditText) inWindows(R.id.etSearch);
        search.setText("李娜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions are needed: the other user gone shows the list was filtered, and the
        // match present shows the search found the right person.
        waitFor("the staff found", () -> rowShowing((RecyclerView) inWindows(R.id.rvStaff), "赵敏 E1000005") == null
                && rowShowing((RecyclerView) inWindows(R.id.rvStaff), "李娜 E1000001") != null);
        click(rowShowing((RecyclerView) inWindows(R.id.rvStaff), "李娜 E1000001"));
        // The next and confirm steps also live in popups.
        click(inWindows(R.id.tvNext));
        click(inWindows(R.id.tvSure));
        waitFor("the issue", () -> "下发成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("E1000001", held("SN40000104", "empNo"));
        assertEquals("E1000001", held("SN40000106", "empNo"));
        // A listed machine that was not checked keeps an empty empNo, so only the two picked
        // machines were issued.
        assertEquals("", held("SN40000105", "empNo"));
    }
}
