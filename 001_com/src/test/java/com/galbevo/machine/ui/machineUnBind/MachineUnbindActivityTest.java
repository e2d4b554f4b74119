/*
 * Checks transferring unbound machines to another partner on the generic and C-POS unbind screens.
 * Each test waits for the three seeded machines and selects rows through select. It taps the
 * transfer button and drives the two-step popup with transferTo. Results are read from the stub
 * server's machineTransfers and machines tables, not only from the screen.
 */
package com.galbevo.machine.ui.machineUnBind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.galbevo.machine.ui.eposUnbind.EposUnbindFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/**
 * Unbound machines transferred to another partner: pick rows, give the partner's number
 * (step one), check the partner and confirm (step two); generic and C-POS screens.
 */
public class MachineUnbindActivityTest extends MachineTeamServerTest {

    /**
     * Lists pending transfers (status 0) from the signed-in partner to the given partner number.
     * An empty list means nothing was sent there.
     */
    private List<JsonObject> transfersTo(String buddyNo) {
        return server.store.rows("machineTransfers", t -> buddyNo.equals(Store.text(t, "toBuddyNo"))
                && PARTNER_NO.equals(Store.text(t, "fromBuddyNo")) && Store.number(t, "status") == 0);
    }

    @Test
    public void transfersTheSelectedMachinesToThePartnerGiven() {
        signIn(PARTNER);
        MachineUnbindActivity screen = open("/machine/unbindMachine", extras("productType", 20));
        EposUnbindFragment list = list(screen);
        waitFor("the unbound machines", () -> list.getAdapter().getData().size() == 3);

        // Tapping transfer with nothing selected must only show the selection toast.
        tap(screen, R.id.hc_transfer);
        assertEquals("请选择一个或多个机具", String.valueOf(ShadowToast.getTextOfLatestToast()));

        // Selects rows 0 and 2, so the popup counts two machines and the transfer carries the
        // first and third SNs.
        select(list, 0, 2);
        tap(screen, R.id.hc_transfer);
        assertEquals("2台", ((TextView) popup().findViewById(R.id.tvNum)).getText().toString());
        // The number is typed without its prefix, but the stored toBuddyNo is matched against
        // OTHER_NO.
        transferTo("1000002");
        waitFor("the transfer", () -> !transfersTo(OTHER_NO).isEmpty());

        List<JsonObject> transfers = transfersTo(OTHER_NO);
        assertEquals(1, transfers.size());
        // snNos is stored as a JSON array, so toString gives the bracketed, quoted form in row
        // order.
        assertEquals("[\"KQ20A0001\",\"KQ20A0003\"]", transfers.get(0).get("snNos").toString());
        // the list reloads without the machines on their way
        waitFor("the list without them", () -> list.getAdapter().getData().size() == 1);
        assertEquals("KQ20A0002", list.getAdapter().getData().get(0).getSnNo());
    }

    @Test
    public void anUnknownPartnerNumberGoesNoFurther() {
        signIn(PARTNER);
        MachineUnbindActivity screen = open("/machine/unbindMachine", extras("productType", 20));
        EposUnbindFragment list = list(screen);
        waitFor("the unbound machines", () -> list.getAdapter().getData().size() == 3);
        select(list, 1);
        tap(screen, R.id.hc_transfer);
        View stepOne = popup();
        // Tapping Next with an empty partner number must stop at the validation toast.
        tap(stepOne.findViewById(R.id.tvNext));
        assertEquals("服务商编号不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) stepOne.findViewById(R.id.etBuddyNo)).setText("9999999");
        tap(stepOne.findViewById(R.id.tvNext));
        // Lets the partner lookup finish before checking that the popup did not advance.
        settle();
        // still step one: nobody to confirm
        assertTrue(popup() == stepOne);
        // The server is checked too: there is no transfer row for the unknown number, and the
        // selected machine has no transferNo.
        assertTrue(transfersTo("H9999999").isEmpty());
        assertFalse(machine("KQ20A0002").has("transferNo"));
    }

    @Test
    public void cposMachinesTransferTheSameWay() {
        signIn(PARTNER);
        // The C-POS screen hosts the same EposUnbindFragment, so the same helpers drive it with
        // product type 30.
        CposMachineUnbindActivity screen = open("/machine/cposUnbindMachine", extras("productType", 30));
        EposUnbindFragment list = list(screen);
        waitFor("the unbound C-POS machines", () -> list.getAdapter().getData().size() == 3);
        select(list, 1);
        tap(screen, R.id.hc_transfer);
        transferTo("1000003");
        waitFor("the transfer", () -> !transfersTo("H1000003").isEmpty());
        assertEquals("[\"CP30A0002\"]", transfersTo("H1000003").get(0).get("snNos").toString());
        // The stored transfer keeps the screen's product type.
        assertEquals(30, Store.number(transfersTo("H1000003").get(0), "productType"));
    }
}
