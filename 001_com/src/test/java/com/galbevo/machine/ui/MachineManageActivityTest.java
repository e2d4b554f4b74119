/*
 * Drives the machine hub screen against the stub server and checks what it shows and where its
 * shortcuts lead. Each test signs the partner in with a takeGoods value, which is the second
 * argument of signInWithDetail. It then opens the hub by route and waits for all four product rows
 * before reading or tapping them. The first test reads each row's counts and the pending-transfer
 * banner. The second taps row buttons, the total area, the banner and the shortcut grid, and
 * checks which activity each tap starts and which productType extra it carries.
 */
package com.galbevo.machine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.galbevo.machine.ui.eposUnbind.EposUnbindActivity;
import com.galbevo.machine.ui.handleMachine.HandleMachineActivity;
import com.galbevo.machine.ui.machineAll.AllMachineActivity;
import com.galbevo.machine.ui.machineUnBind.MachineUnbindActivity;
import com.galbevo.machine.ui.zeroMachine.ZeroMachineActivity;

import org.junit.Test;

/** The machine hub: counts per product, pending transfers, shortcuts. */
public class MachineManageActivityTest extends MachineTeamServerTest {

    @Test
    public void hubShowsTheCountsOfEachProductAndThePendingTransfers() {
        signInWithDetail(PARTNER, 1);
        MachineManageActivity hub = open("/machine/manage");
        RecyclerView products = hub.findViewById(R.id.machineManageRv);
        // Rows are found by the product name they display, not by position, so reading them before
        // all four are bound could miss the wanted row.
        waitForRows("the products", products, 4);

        View bpos = rowShowing(products, "快钱大POS");
        assertEquals("3", ((TextView) bpos.findViewById(R.id.tvUnBindNum)).getText().toString());
        assertEquals("1", ((TextView) bpos.findViewById(R.id.tvUnActive)).getText().toString());
        assertEquals("2", ((TextView) bpos.findViewById(R.id.tvHasActive)).getText().toString());
        View epos = rowShowing(products, "畅享版电签POS");
        assertEquals("6", ((TextView) epos.findViewById(R.id.tvUnBindNum)).getText().toString());

        // one machine comes in from 王芳, none goes out
        waitFor("the pending row", () -> hub.findViewById(R.id.rlWaitHandeMachine).getVisibility() == View.VISIBLE);
        // The banner shows the incoming count with a plus sign and the outgoing count with a minus
        // sign, so no outgoing transfers still renders as "-0".
        assertEquals("+1", ((TextView) hub.findViewById(R.id.tvUntreatedSnNum)).getText().toString());
        assertEquals("-0", ((TextView) hub.findViewById(R.id.tvTransferNum)).getText().toString());
        // takeGoods 1: no zero-cost shortcut
        RecyclerView buttons = hub.findViewById(R.id.rvButtonList);
        // With takeGoods 1 the grid holds five buttons and none is labelled for zero-cost
        // machines; the second test, signed in with takeGoods 0, finds that label and taps it.
        assertEquals(5, buttons.getAdapter().getItemCount());
        assertFalse(shows(hub, "0元机具"));
    }

    @Test
    public void shortcutsLeadToTheirScreens() {
        signInWithDetail(PARTNER, 0);
        MachineManageActivity hub = open("/machine/manage");
        RecyclerView products = hub.findViewById(R.id.machineManageRv);
        waitForRows("the products", products, 4);

        tap(rowShowing(products, "畅享版电签POS").findViewById(R.id.llUnbind));
        Intent epos = started(EposUnbindActivity.class);
        assertNotNull(epos);
        // Each row's unbind area opens a screen that depends on the product: the E-POS row starts
        // the E-POS list with productType 40, while the other row starts the generic unbind list
        // with 20.
        assertEquals(40, epos.getIntExtra("productType", 0));
        tap(rowShowing(products, "快钱大POS").findViewById(R.id.llUnbind));
        assertEquals(20, started(MachineUnbindActivity.class).getIntExtra("productType", 0));

        tap(hub, R.id.llTotal);
        assertNotNull(started(AllMachineActivity.class));
        // The banner becomes visible only once the pending counts arrive, so the test waits for it
        // before tapping.
        waitFor("the pending row", () -> hub.findViewById(R.id.rlWaitHandeMachine).getVisibility() == View.VISIBLE);
        tap(hub, R.id.rlWaitHandeMachine);
        assertNotNull(started(HandleMachineActivity.class));

        // takeGoods 0: the zero-cost shortcut is there and opens the zero-cost hub
        RecyclerView buttons = hub.findViewById(R.id.rvButtonList);
        tap(rowShowing(buttons, "0元机具").findViewById(R.id.llContent));
        assertNotNull(started(ZeroMachineActivity.class));
    }
}
