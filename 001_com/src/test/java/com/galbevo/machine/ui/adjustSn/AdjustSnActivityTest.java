/*
 * Fills in the SN adjustment form through its wheel pickers and list popups, submits it, and
 * checks the request the stub server stores. The order of steps follows the form: merchant type
 * and merchant number come before the stock SN, and the product comes before the new SN. Each list
 * popup is awaited until it holds its expected row count, 2 for stock SNs and 3 for new SNs.
 */
package com.galbevo.machine.ui.adjustSn;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** An SN adjustment request: a merchant's SN moves to a new machine of another product. */
public class AdjustSnActivityTest extends MachineTeamServerTest {

    /**
     * Moves the wheel of the popup now showing to the given index and confirms with its finish
     * button.
     */
    private static void pickAt(int index) {
        View picker = popup();
        ((WheelView) picker.findViewById(R.id.wheelview)).setCurrentItem(index);
        tap(picker.findViewById(R.id.tv_finish));
    }

    /**
     * Waits until a popup with a confirm button shows a list of exactly rows entries, lays the
     * list out so its rows exist as views, then taps the first row and confirms.
     */
    private static void chooseFirstRow(int rows) {
        waitFor("the list", () -> shownPopup() != null && shownPopup().findViewById(R.id.tv_sure) != null
                && ((RecyclerView) shownPopup().findViewById(R.id.rvList)).getAdapter().getItemCount() == rows);
        RecyclerView list = popup().findViewById(R.id.rvList);
        relayout(list);
        tap(rowAt(list, 0));
        tap(popup().findViewById(R.id.tv_sure));
    }

    @Test
    public void requestsTheAdjustment() {
        signIn(PARTNER);
        AdjustSnActivity screen = open("/machine/adjustSn");
        tap(screen, R.id.rlStockMerchantType);
        pickAt(1); // merchant type 20
        ((EditText) screen.findViewById(R.id.etKqMerNo)).setText("M100001");
        tap(screen, R.id.rlStockSn);
        chooseFirstRow(2);
        tap(screen, R.id.rlBindProduct);
        pickAt(2); // product 30
        tap(screen, R.id.rlNewBindSn);
        chooseFirstRow(3);
        tap(screen, R.id.rlSumbit);
        waitFor("the request", () -> server.store.table("snAdjusts").size() == 1);
        JsonObject request = server.store.table("snAdjusts").get(0).getAsJsonObject();
        // The stored stock SN is the first row of the stock-SN list, and applyProductType is the
        // product picked at wheel index 2.
        assertEquals("KQ20M0001", request.get("stockMerSnNo").getAsString());
        assertEquals(30, request.get("applyProductType").getAsInt());
    }
}
