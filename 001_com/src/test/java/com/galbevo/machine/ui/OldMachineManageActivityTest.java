/*
 * Opens the older single-product overview for productType 20, then checks its three counts and the
 * activities its links start. The total is awaited first because the counts fill in after the
 * screen loads. Once the total reads 6, the unbound and bound counts are asserted as 3 each, which
 * agrees with 3 + 3 = 6. The unbind and out-record links pass productType 20 on, while the bind
 * link is only checked to start its activity.
 */
package com.galbevo.machine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.galbevo.machine.ui.machineActive.MachineActiveActivity;
import com.galbevo.machine.ui.machineUnBind.MachineUnbindActivity;
import com.galbevo.machine.ui.transferRecord.TransferRecordSearchActivity;

import org.junit.Test;

/** The old one-product overview: total, unbound and bound counts, and its links. */
public class OldMachineManageActivityTest extends MachineTeamServerTest {

    @Test
    public void overviewCountsTheProductsMachinesAndLinksToItsLists() {
        signIn(PARTNER);
        OldMachineManageActivity overview = open("/machine/oldManage", extras("productType", 20));
        TextView total = overview.findViewById(R.id.tvTotalNum);
        waitFor("the counts", () -> "6".contentEquals(total.getText()));
        assertEquals("3", ((TextView) overview.findViewById(R.id.tvUnBindNum)).getText().toString());
        assertEquals("3", ((TextView) overview.findViewById(R.id.tvBindNum)).getText().toString());

        tap(overview, R.id.ll_machine_unbind);
        assertEquals(20, started(MachineUnbindActivity.class).getIntExtra("productType", 0));
        tap(overview, R.id.ll_machine_bind);
        assertNotNull(started(MachineActiveActivity.class));
        tap(overview, R.id.hl_out_record);
        assertEquals(20, started(TransferRecordSearchActivity.class).getIntExtra("productType", 0));
    }
}
