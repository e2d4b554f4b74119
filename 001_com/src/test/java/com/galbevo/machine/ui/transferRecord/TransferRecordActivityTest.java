/*
 * Opens the outgoing transfer record, checks that the two seeded batches are listed and counted,
 * then opens one batch and checks its single machine. Rows are read from the adapter's data list,
 * not its item count.
 */
package com.galbevo.machine.ui.transferRecord;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineDetailBean;

import org.junit.Test;

/** The outgoing transfer record by date and product, and a batch's machines. */
public class TransferRecordActivityTest extends MachineTeamServerTest {

    /**
     * Casts the list's adapter to the record adapter type. The unchecked cast only fails when a
     * row is read as MachineDetailBean.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<MachineDetailBean, ?> rows(RecyclerView list) {
        return (BaseQuickAdapter<MachineDetailBean, ?>) list.getAdapter();
    }

    @Test
    public void listsTransfersOutThenShowsTheBatch() {
        signIn(PARTNER);
        TransferRecordActivity screen = open("/machine/transferRecord");
        RecyclerView list = screen.findViewById(R.id.rvList);
        TextView total = screen.findViewById(R.id.tvTotalNum);
        // two transfers to H1000003 in the seed, one machine each
        waitFor("the record", () -> rows(list).getData().size() == 2);
        assertEquals("2", total.getText().toString());

        // the date filter is not used: the code's date format is blank ("" - a picked range throws)
        View row = rowShowing(list, "2026-12-02");
        // rowShowing finds the batch row by its visible date text. That batch holds one machine.
        assertEquals("1台", ((TextView) row.findViewById(R.id.tvTransferNum)).getText().toString());

        tap(row);
        TransferRecordDetailActivity detail = follow(TransferRecordDetailActivity.class);
        RecyclerView machines = detail.findViewById(R.id.rvList);
        // Waits on the item count and the data size together, so the reads below see exactly one
        // loaded machine.
        waitFor("the batch's machines", () -> machines.getAdapter().getItemCount() >= 1
                && rows(machines).getData().size() == 1);
        assertEquals("EP40E0002", rows(machines).getData().get(0).getSnNo());
    }
}
