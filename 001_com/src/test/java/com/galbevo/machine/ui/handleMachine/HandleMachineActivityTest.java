/*
 * Drives the pending-transfer screen, which holds one HandleMachineFragment page per handleType: 0
 * for incoming transfers and 1 for outgoing ones. The incoming transfer comes from the stub
 * server's data. The outgoing one is inserted by pendingTransferOut before sign-in, so the screen
 * loads it with the rest. Each action taps a row button, reads the question in the tip dialog and
 * confirms it. The test then checks the transfer's status and the machine's owner in the store: 1
 * after accepting, 2 after refusing and 3 after recalling.
 */
package com.galbevo.machine.ui.handleMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbevo.commonbase.widget.TipDialog;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** Pending transfers: accept or refuse the incoming ones, recall the outgoing ones. */
public class HandleMachineActivityTest extends MachineTeamServerTest {

    private static HandleMachineFragment page(HandleMachineActivity screen, int handleType) {
        // Finds the page by the handleType in each fragment's arguments, not by index, and fails
        // the test with an AssertionError if no page matches.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HandleMachineFragment && fragment.requireArguments().getInt("handleType") == handleType) {
                return (HandleMachineFragment) fragment;
            }
        }
        throw new AssertionError("no page " + handleType);
    }

    /** Taps the row's button and confirms in the tip dialog; returns the dialog's question. */
    private static String dealAndConfirm(HandleMachineFragment page, int position, int button) {
        tap(rowAt(page.getRecyclerView(), position).findViewById(button));
        // The dialog is read from the page's private tipPopup field through reflection, so
        // renaming that field breaks this helper.
        TipDialog tip = ReflectionHelpers.getField(page, "tipPopup");
        String question = tip.getContentView().getText().toString();
        tap(tip.findViewById(com.galbevo.commonbase.R.id.ll_sure));
        return question;
    }

    /** A transfer out of the partner's still waiting for H1000003 (13800000004). */
    private void pendingTransferOut(String snNo) {
        // Builds a status-0 transfer of one product-40 machine from the partner to H1000003 and
        // links the machine to it through transferNo; the recall test later expects that link to
        // be removed and the owner to stay the same.
        JsonObject transfer = new JsonObject();
        transfer.addProperty("transferNo", "T20261213001");
        transfer.addProperty("fromBuddyNo", PARTNER_NO);
        transfer.addProperty("toBuddyNo", "H1000003");
        transfer.addProperty("productType", 40);
        transfer.addProperty("specFlag", 1);
        JsonArray sns = new JsonArray();
        sns.add(snNo);
        transfer.add("snNos", sns);
        transfer.addProperty("status", 0);
        transfer.addProperty("createDate", "2026-12-13 10:00:00");
        server.store.insert("machineTransfers", transfer);
        machine(snNo).addProperty("transferNo", "T20261213001");
    }

    @Test
    public void acceptsTheIncomingTransferAndRecallsTheOutgoingOne() {
        pendingTransferOut("EP40B0004");
        signIn(PARTNER);
        // The activity is built and set up directly rather than opened by route.
        HandleMachineActivity screen = Robolectric.buildActivity(HandleMachineActivity.class).setup().get();
        HandleMachineFragment incoming = page(screen, 0);
        waitFor("the incoming transfer", () -> incoming.getAdapter().getData().size() == 1);
        assertEquals("王芳 H1000002", ((TextView) rowAt(incoming.getRecyclerView(), 0).findViewById(R.id.tvBuddyInfo)).getText().toString());
        // The tab titles carry the counts: the one incoming transfer shows as +1 and the one
        // outgoing transfer as -1.
        assertEquals("待处理+1", ReflectionHelpers.<String[]>getField(screen, "tabTitles")[0]);
        assertEquals("拨出中-1", ReflectionHelpers.<String[]>getField(screen, "tabTitles")[1]);

        String question = dealAndConfirm(incoming, 0, R.id.tvAgree);
        assertEquals("确定接受王芳,H1000002向你划拨的1台快钱大POS?", question);
        waitFor("the acceptance", () -> "操作成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Accepting moves KQ20C0001 to the partner and sets the incoming transfer's row to status
        // 1.
        assertEquals(PARTNER_NO, Store.text(machine("KQ20C0001"), "ownerBuddyNo"));
        assertEquals(1, Store.number(server.store.first("machineTransfers", "transferNo", "T20261210001"), "status"));
        // Once handled, the row hides its accept and refuse controls.
        waitFor("the handled row", () -> !rowAt(incoming.getRecyclerView(), 0).findViewById(R.id.llHandleStatusOne).isShown());

        HandleMachineFragment outgoing = page(screen, 1);
        // The test waits for at least one outgoing row, then recalls row 0.
        waitFor("the outgoing transfers", () -> outgoing.getAdapter().getData().size() >= 1);
        question = dealAndConfirm(outgoing, 0, R.id.tvRecall);
        // 13800000004 (H1000003) has not given a real name yet
        assertEquals("确定撤回拨出给,H1000003的1台畅享版电签POS?", question);
        // Recalling sets the status to 3, leaves EP40B0004 with the partner and drops its
        // transferNo.
        waitFor("the recall", () -> Store.number(server.store.first("machineTransfers", "transferNo", "T20261213001"), "status") == 3);
        assertEquals(PARTNER_NO, Store.text(machine("EP40B0004"), "ownerBuddyNo"));
        assertFalse(machine("EP40B0004").has("transferNo"));
    }

    @Test
    public void refusingSendsTheMachinesBack() {
        signIn(PARTNER);
        HandleMachineActivity screen = Robolectric.buildActivity(HandleMachineActivity.class).setup().get();
        HandleMachineFragment incoming = page(screen, 0);
        waitFor("the incoming transfer", () -> incoming.getAdapter().getData().size() == 1);
        // Refusing sets the incoming transfer to status 2 and keeps KQ20C0001 with the sender,
        // OTHER_NO.
        assertEquals("确定拒绝王芳,H1000002向你划拨的1台快钱大POS?", dealAndConfirm(incoming, 0, R.id.tvRefuse));
        waitFor("the refusal", () -> Store.number(server.store.first("machineTransfers", "transferNo", "T20261210001"), "status") == 2);
        assertEquals(OTHER_NO, Store.text(machine("KQ20C0001"), "ownerBuddyNo"));
    }
}
