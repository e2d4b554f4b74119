/*
 * Tests the zero-cost machine hub and its flows against the stub server. These are transferring
 * chosen machines or a whole box, converting stock machines to zero-cost, and the transfer data
 * list with its filters. The hub's first fragment holds the stock list and its second the
 * transferred machines. Each action goes through a confirm popup. The test then waits on server
 * rows and reloaded lists, because the screens refresh asynchronously after each call.
 */
package com.galbevo.machine.ui.zeroMachine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;

import org.junit.Test;
import stubserver.Store;

/** The zero-cost stock and its transfer (chosen machines or a box); converting machines to zero-cost (chosen or a box); the transfer data. */
public class ZeroMachineActivityTest extends MachineTeamServerTest {

    /**
     * Takes the hub's first attached fragment as the stock page, and requires its view to exist.
     */
    private static RecyclerView stockList(ZeroMachineActivity hub) {
        return ((InventoryDetailFragment) hub.getSupportFragmentManager().getFragments().get(0)).requireView().findViewById(R.id.rvList);
    }

    /** Opens the transfer data's filter, picks the activation state with that word and confirms. */
    private static void filterByState(ZeroMachineTransferDataActivity data, String state) {
        tap(data, R.id.llFilter);
        RadioGroup states = popup().findViewById(R.id.rgActState);
        for (int i = 0; i < states.getChildCount(); i++) {
            if (state.contentEquals(((TextView) states.getChildAt(i)).getText())) {
                tap(states.getChildAt(i));
            }
        }
        tap(popup().findViewById(R.id.tvSure));
    }

    @Test
    public void transfersSelectedZeroCostMachines() {
        signInWithDetail(PARTNER, 0);
        ZeroMachineActivity hub = open("/machine/zeroMachine");
        TextView stock = hub.findViewById(R.id.tvStockNum);
        // The stock count is awaited separately from the list, since the two fill independently.
        waitFor("the stock count", () -> "2台".contentEquals(stock.getText()));
        RecyclerView list = stockList(hub);
        waitForRows("the zero-cost machines", list, 2);
        // Selects the second stock machine, the one the transfer below must move.
        tap(rowAt(list, 1));
        tap(hub, R.id.tvChange);
        tap(popup().findViewById(R.id.tvSure));
        transferTo("1000002");
        // The machine gains a transferNo once the server records the transfer. Exactly one
        // transfer row to the other partner may name it.
        waitFor("the transfer", () -> machine("EP40B0008").has("transferNo"));
        assertEquals(1, server.store.rows("machineTransfers", t -> OTHER_NO.equals(Store.text(t, "toBuddyNo"))
                && t.get("snNos").toString().contains("EP40B0008")).size());
        // After the transfer the hub reloads both the count and the list, down from two machines
        // to one.
        waitFor("the stock count after it", () -> "1台".contentEquals(stock.getText()));
        waitForRows("the stock after it", list, 1);

        // a whole box, found by one of its SNs
        tap(hub, R.id.llAllChange);
        ZeroMachineBoxTransferActivity box = follow(ZeroMachineBoxTransferActivity.class);
        // Searching one SN of a box lists all three machines of that box. All of them are then
        // selected and transferred together.
        RecyclerView boxList = searchBox(box, "EP40B0001", 3);
        tap(box, R.id.llAllSelect);
        tap(box, R.id.hcTransfer);
        tap(popup().findViewById(R.id.tvSure));
        transferTo("1000002");
        waitFor("the box's transfer", () -> machine("EP40B0001").has("transferNo") && machine("EP40B0003").has("transferNo"));
        // The box list reloads and ends empty once its machines are transferred.
        waitForRows("the box gone", boxList, 0);
    }

    /**
     * Types the SN, submits it with the IME search action and waits until the list holds exactly
     * the expected number of rows.
     */
    private static RecyclerView searchBox(android.app.Activity box, String sn, int rows) {
        EditText search = box.findViewById(R.id.etSN);
        search.setText(sn);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = box.findViewById(R.id.rvList);
        waitForRows("the box's machines", list, rows);
        return list;
    }

    @Test
    public void convertsAStockMachineWhenNoZeroCostStockIsLeft() {
        // Sets snFlag 0 on both zero-cost stock machines before sign-in, so no zero-cost stock is
        // left. The hub is then expected to hide its main content and show the conversion link.
        machine("EP40B0007").addProperty("snFlag", 0);
        machine("EP40B0008").addProperty("snFlag", 0);
        signInWithDetail(PARTNER, 0);
        ZeroMachineActivity hub = open("/machine/zeroMachine");
        View convert = hub.findViewById(R.id.tvZeroMachineChange);
        waitFor("the conversion link", () -> convert.getVisibility() == View.VISIBLE && hub.findViewById(R.id.slMain).getVisibility() == View.GONE);
        tap(convert);
        ZeroMachineChangeActivity change = follow(ZeroMachineChangeActivity.class);
        RecyclerView list = change.findViewById(R.id.rvList);
        // Six machines are convertible with this seed, so converting the first leaves five.
        waitForRows("the convertible machines", list, 6);
        tap(rowAt(list, 0));
        tap(change, R.id.tvChange);
        tap(popup().findViewById(R.id.tvSure));
        // The server marks a converted machine by setting its snFlag to 2.
        waitFor("the conversion", () -> Store.number(machine("EP40B0001"), "snFlag") == 2);
        waitForRows("the list without it", list, 5);

        tap(change, R.id.llAllChange);
        ZeroMachineBoxChangeActivity box = follow(ZeroMachineBoxChangeActivity.class);
        // The box is found through one of its SNs, and all three machines are converted. The wait
        // checks another member of the box.
        searchBox(box, "EP40B0002", 3);
        tap(box, R.id.llAllSelect);
        tap(box, R.id.hcTransfer);
        tap(popup().findViewById(R.id.tvSure));
        waitFor("the box's conversion", () -> Store.number(machine("EP40B0003"), "snFlag") == 2);
    }

    @Test
    public void transferDataListsTheAcceptedZeroCostMachinesAndFilters() {
        signInWithDetail(PARTNER, 0);
        ZeroMachineActivity hub = open("/machine/zeroMachine");
        // The hub's second fragment is the transferred-machines page. Its More link starts the
        // full transfer data screen.
        View page = hub.getSupportFragmentManager().getFragments().get(1).requireView();
        waitForRows("the transferred zero-cost machine", page.findViewById(R.id.rvList), 1);
        tap(page.findViewById(R.id.llMore));
        ZeroMachineTransferDataActivity data = follow(ZeroMachineTransferDataActivity.class);
        RecyclerView list = data.findViewById(R.id.rvList);
        waitForRows("the data", list, 1);
        rowShowing(list, "EP40E0002");
        assertEquals("1", ((TextView) data.findViewById(R.id.tvTotalTransferNum)).getText().toString());
        // the transferred machine is activated: the state filter's 未激活 leaves it out, 已激活 keeps it
        java.util.function.IntSupplier rows = () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        filterByState(data, "未激活");
        waitFor("no machine not yet activated", () -> rows.getAsInt() == 0);
        filterByState(data, "已激活");
        waitFor("the activated machine", () -> rows.getAsInt() == 1);
        EditText search = data.findViewById(R.id.etSearch);
        // Searching by another partner's number must match none of the listed machines.
        search.setText("H1000002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("nothing for another partner", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }
}
