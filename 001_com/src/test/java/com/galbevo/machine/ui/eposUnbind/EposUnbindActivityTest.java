/*
 * Exercises the E-POS unbound list for productType 40: filtering by activity policy, transferring
 * selected machines, and a box transfer started by searching for one SN. Transfers are verified
 * through the stub server's machineTransfers rows that go from the partner to a given buddy and
 * still have status 0. Zero-cost machines need an extra confirmation popup, and they are rejected
 * when selected together with ordinary machines.
 */
package com.galbevo.machine.ui.eposUnbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/**
 * The E-POS unbound machines: filtered by activity policy, transferred (zero-cost ones after
 * a confirmation, never mixed with others), or a whole box found by one of its SNs.
 */
public class EposUnbindActivityTest extends MachineTeamServerTest {

    private List<JsonObject> transfersTo(String buddyNo) {
        // Returns the pending transfers (status 0) from the signed-in partner to buddyNo; both
        // tests poll this until the screen's request has been stored.
        return server.store.rows("machineTransfers", t -> buddyNo.equals(Store.text(t, "toBuddyNo"))
                && PARTNER_NO.equals(Store.text(t, "fromBuddyNo")) && Store.number(t, "status") == 0);
    }

    private static void pickPolicy(EposUnbindActivity screen, int position) {
        tap(screen, R.id.tvFilter);
        RecyclerView policies = popup().findViewById(R.id.rvList);
        // 全部, then the product's two policies
        waitFor("the policies", () -> policies.getAdapter().getItemCount() == 3);
        tap(rowAt(policies, position));
    }

    @Test
    public void filtersByPolicyAndTransfersZeroCostMachinesAfterConfirming() {
        signIn(PARTNER);
        EposUnbindActivity screen = open("/machine/eposUnbindMachine", extras("productType", 40));
        EposUnbindFragment list = list(screen);
        waitFor("the unbound machines", () -> list.getAdapter().getData().size() == 6);
        assertEquals("6", ((TextView) screen.findViewById(R.id.tvTotalCount)).getText().toString());

        pickPolicy(screen, 2);
        // Position 2 empties the list and position 1 brings all six machines back, so every
        // machine is under the first policy.
        waitFor("no machine under 畅享满额返现", () -> list.getAdapter().getData().isEmpty());
        pickPolicy(screen, 1);
        waitFor("the machines under 畅享激活返现", () -> list.getAdapter().getData().size() == 6);

        // EP40B0007 and EP40B0008 (the last two) are zero-cost machines
        select(list, 0, 4);
        // Positions 0 and 4 mix an ordinary machine with a zero-cost one, and the transfer button
        // refuses them with a toast.
        tap(screen, R.id.hc_transfer);
        assertEquals("不能同时选择0元机和非0元机", String.valueOf(ShadowToast.getTextOfLatestToast()));
        select(list, 0, 5);
        tap(screen, R.id.hc_transfer);
        // The zero-cost pair must pass the confirmation popup's sure button before the
        // partner-number step.
        tap(popup().findViewById(R.id.tvSure));
        transferTo("1000002");
        waitFor("the transfer", () -> !transfersTo(OTHER_NO).isEmpty());
        JsonObject transfer = transfersTo(OTHER_NO).get(0);
        assertEquals("[\"EP40B0007\",\"EP40B0008\"]", transfer.get("snNos").toString());
        // The stored transfer lists both SNs in list order and carries specFlag 2.
        assertEquals(2, Store.number(transfer, "specFlag"));
        // The two transferred machines drop out of the list: 6 - 2 = 4.
        waitFor("the list without them", () -> list.getAdapter().getData().size() == 4);
    }

    @Test
    public void transfersAWholeBoxFoundByOneOfItsSns() {
        signIn(PARTNER);
        EposUnbindActivity screen = open("/machine/eposUnbindMachine", extras("productType", 40));
        tap(screen, R.id.hc_box_transfer);
        tap(popup().findViewById(R.id.tvTransfer1));
        EposUnbindSearchActivity search = follow(EposUnbindSearchActivity.class);
        // The first option of the box-transfer popup opens the search screen with the box-transfer
        // flag set.
        assertTrue(search.getIntent().getBooleanExtra("isBoxTransfer", false));

        EditText sn = search.findViewById(R.id.etSN);
        sn.setText("EP40B0002");
        // The editor's search action runs the lookup; searching EP40B0002 returns its whole box of
        // three machines, EP40B0001 to EP40B0003.
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        EposUnbindFragment box = list(search);
        waitFor("the box's machines", () -> box.getAdapter().getData().size() == 3);
        ((CheckBox) search.findViewById(R.id.cvAllSelect)).setChecked(true);
        tap(search, R.id.hc_transfer);
        // Select-all over the three rows makes the transfer popup show a count of three.
        assertEquals("3台", ((TextView) popup().findViewById(R.id.tvNum)).getText().toString());
        transferTo("1000003");
        // The partner number is typed without its letter prefix, but the stored toBuddyNo is
        // H1000003, so the lookup uses the prefixed form.
        waitFor("the transfer", () -> !transfersTo("H1000003").isEmpty());
        assertEquals("[\"EP40B0001\",\"EP40B0002\",\"EP40B0003\"]", transfersTo("H1000003").get(0).get("snNos").toString());
    }
}
