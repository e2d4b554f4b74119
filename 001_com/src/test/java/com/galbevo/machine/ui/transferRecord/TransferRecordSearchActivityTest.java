/*
 * Opens the transfer record search for product type 40 and waits for the product's two transferred
 * machines. It then searches one full SN and checks the single result and the partner it went to.
 */
package com.galbevo.machine.ui.transferRecord;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineDetailBean;

import org.junit.Test;

/** The transfer record searched by SN. */
public class TransferRecordSearchActivityTest extends MachineTeamServerTest {

    /**
     * Reaches the list through the first attached fragment's view, so it fails if that fragment
     * has no view yet. The adapter is read again on every call, which lets waitFor see each
     * reload.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<MachineDetailBean, ?> rows(TransferRecordSearchActivity screen) {
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = page.requireView().findViewById(R.id.rvList);
        return (BaseQuickAdapter<MachineDetailBean, ?>) list.getAdapter();
    }

    @Test
    public void findsTheTransferredMachineBySn() {
        signIn(PARTNER);
        TransferRecordSearchActivity screen = open("/machine/transferRecordSearch", extras("productType", 40));
        waitFor("the product's transferred machines", () -> rows(screen).getData().size() == 2);

        EditText sn = screen.findViewById(R.id.etSN);

        sn.setText("EP40E0002");
        // The IME search action runs the search with the typed SN.
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the machine", () -> rows(screen).getData().size() == 1);
        MachineDetailBean found = rows(screen).getData().get(0);
        assertEquals("EP40E0002", found.getSnNo());
        // The result carries the receiving partner's number from the seeded transfer.
        assertEquals("H1000003", found.getTransferBuddyNo());
    }
}
