/*
 * Checks the number-range transfer, reached through the second option of the E-POS box-transfer
 * popup. openRange navigates there for productType 40. The range helper enters the start and end
 * SNs, taps transfer, types the receiving partner into the popup and continues. The outcome is
 * read back as the pending transfer stored from the partner to the receiver.
 */
package com.galbevo.machine.ui.eposUnbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** A range of SNs transferred at once (号段划拨), from the E-POS list's box transfer. */
public class StartAndEndTransferActivityTest extends MachineTeamServerTest {

    private StartAndEndTransferActivity openRange() {
        EposUnbindActivity screen = open("/machine/eposUnbindMachine", extras("productType", 40));
        tap(screen, R.id.hc_box_transfer);
        tap(popup().findViewById(R.id.tvTransfer2));
        return follow(StartAndEndTransferActivity.class);
    }

    private static void range(StartAndEndTransferActivity range, String start, String end, String partner) {
        ((EditText) range.findViewById(R.id.etStartSn)).setText(start);
        ((EditText) range.findViewById(R.id.etEndSn)).setText(end);
        tap(range, R.id.tvTransfer);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.etBuddyNo)).setText(partner);
        tap(popup.findViewById(R.id.tvNext));
    }

    private List<JsonObject> transfersTo(String buddyNo) {
        // Selects the pending (status 0) transfers from the signed-in partner to buddyNo.
        return server.store.rows("machineTransfers", t -> buddyNo.equals(Store.text(t, "toBuddyNo"))
                && PARTNER_NO.equals(Store.text(t, "fromBuddyNo")) && Store.number(t, "status") == 0);
    }

    @Test
    public void transfersTheUnboundMachinesOfTheRange() {
        signIn(PARTNER);
        StartAndEndTransferActivity range = openRange();
        // Tapping transfer with both SN fields empty must only raise a toast asking for the start
        // SN.
        tap(range, R.id.tvTransfer);
        assertEquals("请输入起始SN号后划拨", String.valueOf(ShadowToast.getTextOfLatestToast()));

        // The range EP40B0001 to EP40B0005 spans five SNs, and the screen finishing marks success.
        range(range, "EP40B0001", "EP40B0005", "1000002");
        waitFor("the transfer", range::isFinishing);
        assertEquals("划拨成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // EP40B0005 is bound to a merchant: not part of it
        assertEquals("[\"EP40B0001\",\"EP40B0002\",\"EP40B0003\",\"EP40B0004\"]",
                transfersTo(OTHER_NO).get(0).get("snNos").toString());
        // The stored transfer keeps the list's product type, 40.
        assertEquals(40, Store.number(transfersTo(OTHER_NO).get(0), "productType"));
    }

}
