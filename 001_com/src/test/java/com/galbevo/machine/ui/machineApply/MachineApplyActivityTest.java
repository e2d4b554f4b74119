/*
 * Covers applying for recycled machines and the application records, against the stub server from
 * MachineTeamServerTest. A test picks rows on the apply screen and submits, then continues on the
 * order screen, where the store choice is fed straight into onActivityResult. The outcome is read
 * from the stub store's machineApplies table or from toasts. One test replaces the apply endpoint
 * with a 404 handler before signing in, and another inserts an application row before opening the
 * records.
 */
package com.galbevo.machine.ui.machineApply;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbusiness.entity.StoreListBean;
import com.galbevo.machine.MachineTeamServerTest;
import com.galbevo.machine.R;
import com.galbevo.machine.ui.machineRecord.MachineRecordActivity;
import com.galbevo.machine.ui.machineRecord.MachineRecordDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Apply for recycled machines and order them; the application records and detail. */
public class MachineApplyActivityTest extends MachineTeamServerTest {

    @Test
    public void ordersTheChosenRecycledMachineFromAStore() {
        signIn(PARTNER);
        MachineApplyActivity apply = open("/machine/apply", extras("productType", 20));
        RecyclerView list = apply.findViewById(R.id.rvList);
        waitForRows("the recycled machines", list, 2);
        // Selecting the second of the two recycled machines sets the selected count to 1. Its SN,
        // KQ20S0002, is the one the application later carries.
        tap(rowAt(list, 1));
        assertEquals("1", ((TextView) apply.findViewById(R.id.tvSelectNum)).getText().toString());
        tap(apply, R.id.btSubmit);

        MachineApplyOrderActivity order = follow(MachineApplyOrderActivity.class);
        // The store is built from the seeded ST001 row with Gson, so it has the same fields as the
        // stored row.
        StoreListBean.StoreBean store = new Gson().fromJson(server.store.first("machineStores", "storeNo", "ST001"), StoreListBean.StoreBean.class);
        // Handed to onActivityResult directly with request code 100 and RESULT_OK, so the store
        // name shows without opening the store picker.
        order.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("store", store));
        assertEquals("深圳南山仓", ((TextView) order.findViewById(R.id.tvStoreName)).getText().toString());
        // Ticking self pickup is what produces the stored deliveryType 2 checked below.
        tap(order, R.id.cbSelfGet);
        tap(order, R.id.btSubmit);
        // The request is asynchronous, so the test waits for a row to appear in the table before
        // reading the first one.
        waitFor("the application", () -> !(server.store.table("machineApplies").size() == 0));
        JsonObject applied = server.store.table("machineApplies").get(0).getAsJsonObject();
        assertEquals("KQ20S0002", applied.get("snNos").getAsString());
        assertEquals("ST001", applied.get("storeNo").getAsString());
        assertEquals(2, applied.get("deliveryType").getAsInt());
    }

    /** The order request fails on the way (not found): the partner is told, and the order stays open. */
    @Test
    public void aFailedOrderRequestTellsThePartner() {
        // The apply endpoint is replaced by a handler that answers 404 with no body (length -1),
        // so the submit fails at the HTTP level rather than with a business error.
        server.addContext(stubserver.StubServer.BASE_PATH + "rest/machine/applymachine", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        signIn(PARTNER);
        MachineApplyActivity apply = open("/machine/apply", extras("productType", 20));
        RecyclerView list = apply.findViewById(R.id.rvList);
        waitForRows("the recycled machines", list, 2);
        tap(rowAt(list, 1));
        tap(apply, R.id.btSubmit);
        MachineApplyOrderActivity order = follow(MachineApplyOrderActivity.class);
        StoreListBean.StoreBean store = new Gson().fromJson(server.store.first("machineStores", "storeNo", "ST001"), StoreListBean.StoreBean.class);
        order.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("store", store));
        tap(order, R.id.cbSelfGet);
        tap(order, R.id.btSubmit);
        // A 404 here surfaces as the 网络连接超时 toast, and the order screen must not finish.
        waitFor("the failure told", () -> "网络连接超时".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertFalse(order.isFinishing());
    }

    @Test
    public void recordsListTheApplicationsAndOpenTheirDetail() {
        // The record row is built field by field: the string fields in the loop, then the two
        // numbers through addProperty's Number overload.
        JsonObject row = new JsonObject();
        for (String[] f : new String[][]{{"orderNo", "A900"}, {"buddyNo", PARTNER_NO}, {"productName", "快钱大POS"},
                {"applyStatusMsg", "待审核"}, {"storeName", "深圳南山仓"}, {"snNos", "KQ20S0001"}}) {
            row.addProperty(f[0], f[1]);
        }
        row.addProperty("productType", 20);
        row.addProperty("machineNum", 1);
        // the big POS's detail counts its machines by label: one without a signature, one signed
        com.google.gson.JsonArray labels = new com.google.gson.JsonArray();
        // The loop yields two entries, machineLabel 1 and machineLabel 2, which the detail reads
        // to show 1 in tvSignNum.
        for (int label = 1; label <= 2; label++) {
            JsonObject one = new JsonObject();
            one.addProperty("machineLabel", label);
            labels.add(one);
        }
        row.add("swapMachineLabelList", labels);
        server.store.insert("machineApplies", row);
        signIn(PARTNER);
        MachineApplyActivity apply = open("/machine/apply", extras("productType", 20));
        tap(apply, R.id.ll_right);
        MachineRecordActivity records = follow(MachineRecordActivity.class);
        waitFor("the record", () -> records.getAdapter().getData().size() == 1);
        // The item click listener is called directly with a null view and position 0, so this only
        // works while the listener ignores the view.
        records.getAdapter().getOnItemClickListener().onItemClick(records.getAdapter(), null, 0);
        MachineRecordDetailActivity detail = follow(MachineRecordDetailActivity.class);
        TextView orderNo = detail.findViewById(R.id.tvOrderNo);
        waitFor("the detail", () -> "A900".contentEquals(orderNo.getText()));
        assertEquals("待审核", ((TextView) detail.findViewById(R.id.tvOrderStatus)).getText().toString());
        assertEquals("深圳南山仓", ((TextView) detail.findViewById(R.id.tvStoreName)).getText().toString());
        // tvNum joins the product name with machineNum, here 快钱大POS and 1.
        assertEquals("快钱大POS: 1", ((TextView) detail.findViewById(R.id.tvNum)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvSignNum)).getText().toString());
    }
}
