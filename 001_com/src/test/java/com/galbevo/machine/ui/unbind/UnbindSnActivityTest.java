/*
 * Fills the SN unbind request form: the merchant number, a product from a picker, one of the
 * merchant's SNs from a popup list, and a reason. It then checks the request the stub server
 * stored and finds it in the partner's own record list.
 */
package com.galbevo.machine.ui.unbind;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** An SN unbind request and the list of own requests. */
public class UnbindSnActivityTest extends MachineTeamServerTest {

    @Test
    public void requestsTheUnbindOfAMerchantsSnAndListsIt() {
        signIn(PARTNER);
        UnbindSnActivity screen = open("/machine/unbindSn");
        ((EditText) screen.findViewById(R.id.etKqMerNo)).setText("M100001");
        tap(screen, R.id.rlUnBindProduct);
        pick("快钱大POS/电签POS");
        tap(screen, R.id.rlUnBindSn);
        // The SN popup opens before its list loads, so the wait needs the popup, its confirm
        // button and the merchant's two SNs all at once.
        waitFor("the merchant's SNs", () -> shownPopup() != null && shownPopup().findViewById(R.id.tv_sure) != null
                && ((RecyclerView) shownPopup().findViewById(R.id.rvList)).getAdapter().getItemCount() == 2);
        RecyclerView sns = popup().findViewById(R.id.rvList);
        // Lays the popup's list out before rowAt looks up position 1.
        relayout(sns);
        tap(rowAt(sns, 1));
        tap(popup().findViewById(R.id.tv_sure));
        assertEquals("KQ20M0002", ((TextView) screen.findViewById(R.id.tvUnbindSn)).getText().toString());
        ((EditText) screen.findViewById(R.id.etReason)).setText("商户迁址");
        tap(screen, R.id.rlSumbit);
        // Submission is asynchronous, so the test waits until the server's snUnties table holds
        // the request.
        waitFor("the request", () -> !(server.store.table("snUnties").size() == 0));
        JsonObject request = server.store.table("snUnties").get(0).getAsJsonObject();
        assertEquals("KQ20M0002", request.get("unMerSnNo").getAsString());
        assertEquals("商户迁址", request.get("unRemark").getAsString());

        tap(screen, R.id.ll_right);
        UnbindSnRecordActivity records = follow(UnbindSnRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rvList);
        waitForRows("the own request", list, 1);
        // rowShowing finds the row by the SN it shows, which confirms the request is listed.
        rowShowing(list, "KQ20M0002");
    }
}
