/*
 * Covers the leader's record screens and staff authorisation. It searches self-return records and
 * all machines by serial, and repeats the all-machines search after the activity is recreated. It
 * also authorises a staff member by employee number from the staff screen. Rows are found anywhere
 * in the window with rowAnywhere, and each result is checked either in the rows shown or in the
 * store.
 */
package com.galbevo.helper.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galbevo.helper.HelperServerTest;
import com.galbevo.helper.machine.ui.auth.AuthStaffActivity;
import com.galbevo.helper.machine.ui.machineAll.AllMachineActivity;
import com.galbevo.helper.machine.ui.manage.LeaderMachineManageActivity;
import com.galbevo.helper.machine.ui.record.TransferSelfRecordActivity;
import com.galbevo.helper.pos.ui.staff.MyStaffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Self-return records, all machines, authorising a staff member. */
@RunWith(RobolectricTestRunner.class)
public class HelperMachineRecordsTest extends HelperServerTest {

    /**
     * Sets the text and fires the keyboard's search action, which is what starts the query on
     * these screens.
     */
    private static void search(android.app.Activity screen, String sn) {
        EditText field = screen.findViewById(R.id.etSearch);
        field.setText(sn);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void selfReturnRecordsAreSearchedBySn() {
        LeaderMachineManageActivity manage = openLeaderMachineManage();
        click(manage.findViewById(R.id.rlHuibo));
        TransferSelfRecordActivity records = openNext(manage, TransferSelfRecordActivity.class);
        View root = records.getWindow().getDecorView();
        waitFor("the records", () -> rowAnywhere(root, "SN号: SN40000105") != null);

        // Only part of a serial is searched; the wait needs both the other record gone and the
        // matching one shown.
        search(records, "40000106");
        waitFor("the search", () -> rowAnywhere(root, "SN号: SN40000105") == null && rowAnywhere(root, "SN号: SN40000106") != null);
    }

    @Test
    public void allMachinesAreSearchedBySn() {
        LeaderMachineManageActivity manage = openLeaderMachineManage();
        click(manage.findViewById(R.id.rlAllMachine));
        AllMachineActivity all = openNext(manage, AllMachineActivity.class);
        View root = all.getWindow().getDecorView();
        waitFor("the machines", () -> rowAnywhere(root, "SN: SN40000101") != null);
        // the leader sees whom each machine was issued to
        assertTrue(shows(rowAnywhere(root, "SN: SN40000101"), "下发至:李娜 E1000001"));

        search(all, "SN40000102");
        // The first machine's absence is waited for, then the match is checked present and a
        // machine of the same list absent.
        waitFor("the search", () -> rowAnywhere(root, "SN: SN40000101") == null);
        assertNotNull(rowAnywhere(root, "SN: SN40000102"));
        assertNull(rowAnywhere(root, "SN: SN40000104"));
    }

    /** The screen is recreated (turned) before the search: the list shown is still searched. */
    @Test
    public void allMachinesAreSearchedBySnAfterTheScreenIsRecreated() {
        LeaderMachineManageActivity manage = openLeaderMachineManage();
        click(manage.findViewById(R.id.rlAllMachine));
        // Built through a controller from the Intent the click started, rather than with openNext,
        // so that recreate() can be called on it below.
        org.robolectric.android.controller.ActivityController<AllMachineActivity> screen =
                org.robolectric.Robolectric.buildActivity(AllMachineActivity.class, started(manage, AllMachineActivity.class)).setup();
        waitFor("the machines", () -> rowAnywhere(screen.get().getWindow().getDecorView(), "SN: SN40000101") != null);
        // recreate() replaces the activity; screen.get() afterwards returns the new instance, so
        // views taken before this point must not be reused.
        screen.recreate();
        AllMachineActivity all = screen.get();
        View root = all.getWindow().getDecorView();
        // The new instance loads its list again before the search is run on it.
        waitFor("the machines again", () -> rowAnywhere(root, "SN: SN40000101") != null);

        search(all, "SN40000102");
        waitFor("the search", () -> rowAnywhere(root, "SN: SN40000101") == null);
        assertNotNull(rowAnywhere(root, "SN: SN40000102"));
    }

    @Test
    public void leaderAuthorisesAStaffMemberForMachines() {
        signIn("13800000002");
        // Opened directly with an empty Intent once the leader is signed in.
        MyStaffActivity staff = open(MyStaffActivity.class, new android.content.Intent());
        click(staff.findViewById(com.galbevo.helper.pos.R.id.rlAuth));
        AuthStaffActivity auth = openNext(staff, AuthStaffActivity.class);
        // With no one authorised, the empty-state view shows; isShown also needs all its parents
        // visible.
        waitFor("no one authorised", () -> auth.findViewById(R.id.llNoAuthStaff).isShown());

        click(auth.findViewById(R.id.tvAuthStaff));
        ((EditText) inWindows(R.id.etEmpNo)).setText("E1000001");
        click(inWindows(R.id.tvSure));
        // The leader's stored snAuthEmpNo taking the entered employee number is the proof of
        // authorisation.
        waitFor("the authorisation", () -> "E1000001".equals(Store.text(server.store.user("13800000002"), "snAuthEmpNo")));
    }
}
