/*
 * Covers the screen that changes the activity policy, the rate or the flux-fee rule for machines
 * chosen in the E-POS unbound list. Each test opens the list for a product type, waits for its
 * rows and selects some by position. It then opens the change screen and picks an option from a
 * popup list. Results are read straight from the stub server's machine rows, so the unselected
 * machines are checked to keep their old value. Submitting without a choice must raise a toast,
 * and success is detected by the change screen finishing.
 */
package com.galbevo.machine.ui.eposUnbind;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * The activity policy, the rate or the flux-fee rule of the machines picked in the E-POS
 * list changed at once.
 */
public class EposActModifyActivityTest extends MachineTeamServerTest {

    /**
     * Returns the list fragment only once its adapter holds exactly count machines, so the
     * positions selected afterwards refer to loaded rows.
     */
    private EposUnbindFragment listOf(EposUnbindActivity screen, int count) {
        EposUnbindFragment list = list(screen);
        waitFor("the unbound machines", () -> list.getAdapter().getData().size() == count);
        return list;
    }

    /** Opens the popup the view opens and picks the row. */
    private static void choose(View opener, int rows, int position) {
        tap(opener);
        // Right after the tap the popup may not be showing yet, or its list may be unattached or
        // still empty, so each of these is checked before the item count is compared.
        waitFor("the popup's list", () -> {
            RecyclerView options = popupOrNull() == null ? null : popupOrNull().findViewById(R.id.rvList);
            return options != null && options.getAdapter() != null && options.getAdapter().getItemCount() == rows;
        });
        tap(rowAt(popup().findViewById(R.id.rvList), position));
    }

    private static View popupOrNull() {
        // Takes the latest PopupWindow that Robolectric's shadow recorded for the application and
        // returns its content only while it is showing; otherwise it returns null, so the wait
        // above keeps polling instead of failing.
        android.widget.PopupWindow window = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    @Test
    public void changesThePolicyOfTheSelectedMachines() {
        signIn(PARTNER);
        EposUnbindActivity screen = open("/machine/eposUnbindMachine", extras("productType", 40));
        EposUnbindFragment list = listOf(screen, 6);
        select(list, 0, 1);
        tap(screen, R.id.hcModifyAct);
        EposActModifyActivity modify = follow(EposActModifyActivity.class);
        // Positions 0 and 1 were selected, so the header reports two machines.
        assertEquals("你已选择以下2台POS", ((TextView) modify.findViewById(R.id.tvSelectTotal)).getText().toString());

        tap(modify, R.id.hcSure);
        assertEquals("未选择活动", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Picks position 1 of the two-entry popup; after confirming, the machines at positions 0
        // and 1 carry P4002 while the third keeps P4001.
        choose(modify.findViewById(R.id.rlSelectPhoto), 2, 1);
        assertEquals("你已选择: 畅享满额返现", ((TextView) modify.findViewById(R.id.tvActTip)).getText().toString());
        tap(modify, R.id.hcSure);
        waitFor("the change", modify::isFinishing);
        assertEquals("修改成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("P4002", Store.text(machine("EP40B0001"), "policyNo"));
        assertEquals("P4002", Store.text(machine("EP40B0002"), "policyNo"));
        assertEquals("P4001", Store.text(machine("EP40B0003"), "policyNo"));
    }

    @Test
    public void changesTheRateOfARateProduct() {
        signIn(PARTNER);
        EposUnbindActivity screen = open("/machine/eposUnbindMachine", extras("productType", 70));
        EposUnbindFragment list = listOf(screen, 3);
        // For productType 70 the rate button must be visible, since the test taps it next.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hcModifyRate).getVisibility());
        select(list, 0);
        tap(screen, R.id.hcModifyRate);
        EposActModifyActivity modify = follow(EposActModifyActivity.class);
        choose(modify.findViewById(R.id.rlSelectPhoto), 2, 1);
        assertEquals("你已选择: 0.55%+3", ((TextView) modify.findViewById(R.id.tvActTip)).getText().toString());
        tap(modify, R.id.hcSure);
        waitFor("the change", modify::isFinishing);
        // Only position 0 was selected, so the first machine takes R7002 and the second keeps
        // R7001.
        assertEquals("R7002", Store.text(machine("YY70A0001"), "rateId"));
        assertEquals("R7001", Store.text(machine("YY70A0002"), "rateId"));
    }

    @Test
    public void changesTheFluxFeeRuleOfMachinesWithOne() {
        signIn(PARTNER);
        EposUnbindActivity screen = open("/machine/eposUnbindMachine", extras("productType", 70));
        select(listOf(screen, 3), 1);
        tap(screen, R.id.hcModifyAct);
        // the product's machines carry a flux-fee rule: which change?
        tap(popup().findViewById(R.id.tvTransfer2));
        // The second option of that popup leads to the flux-fee screen rather than the policy
        // screen.
        EposActModify2Activity modify = follow(EposActModify2Activity.class);
        tap(modify, R.id.hcSure);
        assertEquals("未选择流量费规则", String.valueOf(ShadowToast.getTextOfLatestToast()));
        choose(modify.findViewById(R.id.tvActTip), 2, 1);
        tap(modify, R.id.hcSure);
        waitFor("the change", modify::isFinishing);
        assertEquals("F7002", Store.text(machine("YY70A0002"), "fluxPolicyNo"));
        // The chosen rule F7002 is stored together with fluxFlag 2, on the single machine selected
        // at position 1.
        assertEquals(2, Store.number(machine("YY70A0002"), "fluxFlag"));
    }
}
