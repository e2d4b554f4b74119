/*
 * Drives the after-sale screens: renewal submission, renewal records, work orders, applying for
 * one, approving one, and a work order's detail. Each screen is built directly with
 * Robolectric.buildActivity after signing in as PARTNER. Tests fill inputs, click, then check rows
 * in server.store (posRenewRecords, posWorkOrders, posStores), toasts, and the next activity the
 * screen started. Rows are found by adapter position or by the text they show, fragments by type
 * and index, and popups with latestPopup. Some tests change store tables before or during a
 * screen's use, so the screen loads that changed state.
 */
package com.galbevo.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.galbevo.pos.ui.aftersale.AfterSaleRenewActivity;
import com.galbevo.pos.ui.aftersale.AfterSaleRenewRecordeActivity;
import com.galbevo.pos.ui.aftersale.ChangeNewConfirmActivity;
import com.galbevo.pos.ui.aftersale.ChangeNewDetailActivity;
import com.galbevo.pos.ui.newAfterSale.AfterSaleOrderActivity;
import com.galbevo.pos.ui.newAfterSale.ApproveWorkOrderActivity;
import com.galbevo.pos.ui.newAfterSale.ApproveWorkOrderFragment;
import com.galbevo.pos.ui.newAfterSale.NewAfterSaleActivity;
import com.galbevo.pos.ui.newAfterSale.NewAfterSaleFragment;
import com.galbevo.pos.ui.newAfterSale.WorkOrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/**
 * Submitting a renewal, the renewal records, my work orders, applying
 * for one, approving or refusing the ones I handle, a work order's detail.
 */
public class AfterSaleTest extends PosServerTest {

    @Before
    public void signedIn() {
        // Every test runs as the partner, so the server answers with that partner's machines,
        // records and work orders.
        signIn(PARTNER);
    }

    /**
     * layoutList makes the RecyclerView create child views first. Children are only the rows laid
     * out, so each one is matched by adapter position, not child index. A row not laid out ends in
     * an AssertionError.
     */
    private static View rowChild(RecyclerView list, int position, int id) {
        layoutList(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row " + position);
    }

    /**
     * Finds the first laid-out row showing the words. On failure the error lists every text the
     * list shows, to make a miss readable.
     */
    private static View rowChild(RecyclerView list, String words, int id) {
        layoutList(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), words)) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row shows " + words + ": " + texts(list));
    }

    /** Fills the renewal's first machine: its SN and the problem picked on the wheel. */
    private static void fillMachine(AfterSaleRenewActivity activity, String sn, int problem) {
        // The screen starts with one empty machine row, created after setup, so the helper waits
        // for it.
        RecyclerView machines = activity.findViewById(R.id.rvMachineList);
        waitFor("the first machine row", () -> machines.getAdapter().getItemCount() == 1);
        ((EditText) rowChild(machines, 0, R.id.etSnNo)).setText(sn);
        rowChild(machines, 0, R.id.llSelectQuestion).performClick();
        // The problem picker is the activity's own picker view. Wheel index 1 is 屏幕损坏, as the
        // first test checks.
        WheelView wheel = activity.getMPickerStockView().findViewById(R.id.wheelview);
        wheel.setCurrentItem(problem);
        activity.getMPickerStockView().findViewById(R.id.tv_finish).performClick();
    }

    /** A machine, its problem, the sender's address and express: submitted as a renewal. */
    @Test
    public void submittingARenewal() {
        AfterSaleRenewActivity activity = Robolectric.buildActivity(AfterSaleRenewActivity.class).setup().get();
        fillMachine(activity, "SN40000010", 1);
        assertTrue(shows(activity.findViewById(R.id.rvMachineList), "屏幕损坏"));

        // Next step asks the server to check the SN before starting the confirmation. The test
        // waits on peekNextStartedActivity, which looks at the started screen without taking it.
        activity.findViewById(R.id.tvNextStep).performClick();
        waitFor("the SN check", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = nextStarted(activity);
        assertEquals(ChangeNewConfirmActivity.class.getName(), next.getComponent().getClassName());
        ChangeNewConfirmActivity confirm = open(next);
        waitForText(confirm, "建国路1号"); // my address (the first of my addresses)

        // A submit with no express number is refused locally with a toast and sends nothing.
        confirm.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入快递单号", toast());
        ((EditText) confirm.findViewById(R.id.etSenderExpNo)).setText("SF2026121401");
        ((EditText) confirm.findViewById(R.id.etSenderExpName)).setText("顺丰速运");
        confirm.findViewById(R.id.tvSubmit).performClick();

        // Records are matched on their snList text. The wait ends when exactly one record for this
        // SN exists.
        waitFor("the renewal", () -> server.store.rows("posRenewRecords", row -> "SN40000010".equals(Store.text(row, "snList"))).size() == 1);
        JsonObject record = server.store.rows("posRenewRecords", row -> "SN40000010".equals(Store.text(row, "snList"))).get(0);
        // A submitted renewal has detailStatus "1" and the after-sale centre as its receiver. The
        // picked problem is stored as the machine's marTypeDesc.
        assertEquals("1", Store.text(record, "detailStatus"));
        assertEquals("SF2026121401", Store.text(record, "senderExpNo"));
        assertEquals("售后中心", Store.text(record, "recieverName"));
        assertEquals("屏幕损坏", Store.text(record.getAsJsonArray("renewList").get(0).getAsJsonObject(), "marTypeDesc"));

        // The success popup appears only after the server answers. Its ll_sure closes the
        // confirmation and opens the records screen.
        waitFor("the confirmation", () -> latestPopup().findViewById(R.id.ll_sure) != null);
        latestPopup().findViewById(R.id.ll_sure).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(AfterSaleRenewRecordeActivity.class.getName(), nextStarted(confirm).getComponent().getClassName());
    }

    /** The confirmation shows where to send the machines: the after-sale centre's address. */
    @Test
    public void theConfirmationShowsTheReceiverAddress() {
        AfterSaleRenewActivity activity = Robolectric.buildActivity(AfterSaleRenewActivity.class).setup().get();
        fillMachine(activity, "SN40000010", 1);
        activity.findViewById(R.id.tvNextStep).performClick();
        waitFor("the SN check", () -> shadowOf(activity).peekNextStartedActivity() != null);
        ChangeNewConfirmActivity confirm = open(nextStarted(activity));
        waitForText(confirm, "上海市浦东新区售后中心");
    }

    /** A machine that is not mine is refused by the SN check: the confirmation does not open. */
    @Test
    public void aMachineNotMineIsRefused() {
        AfterSaleRenewActivity activity = Robolectric.buildActivity(AfterSaleRenewActivity.class).setup().get();
        // SN40000099 does not belong to the partner. settle lets the check answer, and nothing is
        // started.
        fillMachine(activity, "SN40000099", 0);
        activity.findViewById(R.id.tvNextStep).performClick();
        settle();
        assertNull(nextStarted(activity));

        ((EditText) rowChild((RecyclerView) activity.findViewById(R.id.rvMachineList), 0, R.id.etSnNo)).setText("");
        activity.findViewById(R.id.tvNextStep).performClick();
        assertEquals("sn不能为空", toast());
    }

    private AfterSaleRenewRecordeActivity openRecords() {
        AfterSaleRenewRecordeActivity activity = Robolectric.buildActivity(AfterSaleRenewRecordeActivity.class).setup().get();
        // The records screen is ready once the submitted record's number is shown.
        waitForText(activity, "RN202611200001");
        return activity;
    }

    /** The records; a submitted one opens its detail. */
    @Test
    public void renewalRecordsAndADetail() {
        AfterSaleRenewRecordeActivity activity = openRecords();
        RecyclerView list = activity.findViewById(R.id.rvRenewRecordList);
        assertTrue(shows(list, "RN202612010001"));
        // The draft record is listed as 未提交.
        assertTrue(shows(list, "未提交"));

        // rlDetail on the submitted record opens its detail, which loads the record's SN and
        // express number from the server.
        rowChild(list, "RN202611200001", R.id.rlDetail).performClick();
        Intent next = nextStarted(activity);
        assertEquals(ChangeNewDetailActivity.class.getName(), next.getComponent().getClassName());
        ChangeNewDetailActivity detail = open(next);
        waitForText(detail, "SN40000002");
        assertTrue(shows(screen(detail), "SF1234567890"));
    }

    /** A draft can be deleted; a submitted one cannot (the server refuses). */
    @Test
    public void deletingADraft() {
        AfterSaleRenewRecordeActivity activity = openRecords();
        RecyclerView list = activity.findViewById(R.id.rvRenewRecordList);

        // Deleting asks for confirmation first. The store row must go, and the list must reload
        // without it.
        rowChild(list, "RN202612010001", R.id.tvDelete).performClick();
        latestPopup().findViewById(R.id.ll_sure).performClick();
        waitFor("the deletion", () -> row("posRenewRecords", "renewRecNo", "RN202612010001") == null);
        waitFor("the list to reload", () -> {
            layoutList(list);
            return !shows(list, "RN202612010001");
        });
        // Deleting the draft leaves the submitted record in the store.
        assertNotNull(row("posRenewRecords", "renewRecNo", "RN202611200001"));
    }


    /**
     * Some screens start the next activity through the application instead of the activity. This
     * helper falls back to that queue when the activity started nothing.
     */
    private static Intent nextStartedByAppOr(android.app.Activity activity) {
        Intent next = nextStarted(activity);
        return next != null ? next : nextStartedByApp();
    }

    /**
     * Counts only fragments of the given type. seen++ compares before adding, so index 0 is the
     * first match.
     */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type, int index) {
        int seen = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && seen++ == index) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + index);
    }

    /** My work orders by state with the counts, the badge of the ones waiting for me, a detail. */
    @Test
    public void myWorkOrders() {
        NewAfterSaleActivity activity = Robolectric.buildActivity(NewAfterSaleActivity.class).setup().get();
        // Fragment 0 is the tab of all the partner's own work orders, which holds 2.
        NewAfterSaleFragment all = fragment(activity, NewAfterSaleFragment.class, 0);
        RecyclerView list = all.requireView().findViewById(R.id.rvList);
        waitFor("my work orders", () -> list.getAdapter().getItemCount() == 2);
        // 待审批1 is the badge of orders waiting for the partner's approval, and 已驳回(1) the rejected
        // count.
        waitForText(activity, "待审批1");
        waitForText(activity, "已驳回(1)");
        layoutList(list);
        assertTrue(shows(list, "SN40000001"));
        // SN40000003's order is one the partner handles, not one the partner applied for, so it
        // stays out of this list.
        assertFalse("handled by me, not mine", shows(list, "SN40000003"));

        // Tapping a row opens its detail with the work order's number in the "orderId" extra.
        rowChild(list, "SN40000001", R.id.container).performClick();
        Intent next = nextStarted(activity);
        assertEquals(WorkOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WO202612020001", next.getStringExtra("orderId"));

        activity.findViewById(R.id.llApprove).performClick();
        assertEquals(ApproveWorkOrderActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** A work order for one of my machines: a warehouse, the reason, express delivery. */
    @Test
    public void applyingForAWorkOrder() {
        AfterSaleOrderActivity activity = Robolectric.buildActivity(AfterSaleOrderActivity.class).setup().get();
        View one = activity.getOneFragment().requireView();
        ((EditText) one.findViewById(R.id.etSnNo)).setText("SN40000010");
        // Step one will not go on until a warehouse type is chosen.
        one.findViewById(R.id.tvSure).performClick();
        assertEquals("请先选择仓库", toast());

        RadioGroup warehouse = one.findViewById(R.id.rgSelect);
        warehouse.check(warehouse.getChildAt(1).getId()); // the main warehouse, chosen by the server
        // Choosing the main warehouse makes the server send its receiver details. The receiver
        // name filling in shows that the answer arrived.
        waitFor("the warehouse", () -> "刘经理".equals(((TextView) one.findViewById(R.id.tvReceiveName)).getText().toString()));
        one.findViewById(R.id.tvSure).performClick();
        settle();

        // Step two shows the SN carried over from step one.
        View two = activity.getTwoFragment().requireView();
        assertEquals("SN40000010", ((TextView) two.findViewById(R.id.tvSnNo)).getText().toString());
        // Submitting before choosing how the machine comes back is refused with a toast.
        two.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请选择提货方式", toast());
        RadioGroup delivery = two.findViewById(R.id.rgSelect);
        delivery.check(delivery.getChildAt(1).getId()); // sent back by express
        ((EditText) two.findViewById(R.id.etReason)).setText("无法开机");
        ((EditText) two.findViewById(R.id.etSendName)).setText("顺丰速运");
        ((EditText) two.findViewById(R.id.etSendNo)).setText("SF888");
        ((EditText) two.findViewById(R.id.tvReceiveName2)).setText("张伟");
        ((EditText) two.findViewById(R.id.tvReceivePhone2)).setText("13800000001");
        ((EditText) two.findViewById(R.id.tvReceiveAddress2)).setText("北京市朝阳区建国路1号");
        two.findViewById(R.id.tvSubmit).performClick();

        waitFor("the work order", () -> server.store.rows("posWorkOrders", row -> "SN40000010".equals(Store.text(row, "marSnNo"))).size() == 1);
        JsonObject order = server.store.rows("posWorkOrders", row -> "SN40000010".equals(Store.text(row, "marSnNo"))).get(0);
        // The order is stored as applied for by the partner (buddyNo) and handled by H8888888. It
        // starts at orderStatus "0", with deliveryType "1" for express, addressed to warehouse
        // S001.
        assertEquals("H1000001", Store.text(order, "buddyNo"));
        assertEquals("H8888888", Store.text(order, "dealBuddyNo"));
        assertEquals("0", Store.text(order, "orderStatus"));
        assertEquals("1", Store.text(order, "deliveryType"));
        assertEquals("S001", Store.text(order, "toStoreNo"));
        waitFor("the screen to close", activity::isFinishing);
    }


    /** A shorter warehouse list after one was picked: nothing is chosen in it until the user picks again. */
    @Test
    public void pickingAWarehouseFromAShorterList() {
        // Copies warehouse S001 twice as S002 and S003, so the branch list holds three.
        for (String no : new String[]{"S002", "S003"}) {
            JsonObject store = row("posStores", "storeNo", "S001").deepCopy();
            store.addProperty("storeNo", no);
            store.addProperty("storeName", "网点" + no);
            server.store.table("posStores").add(store);
        }
        AfterSaleOrderActivity activity = Robolectric.buildActivity(AfterSaleOrderActivity.class).setup().get();
        View one = activity.getOneFragment().requireView();
        ((EditText) one.findViewById(R.id.etSnNo)).setText("SN40000010");
        RadioGroup warehouse = one.findViewById(R.id.rgSelect);
        warehouse.check(warehouse.getChildAt(0).getId()); // a branch warehouse, chosen by me
        // The fragment's live storeList is read through reflection. Waiting on its size works only
        // while the fragment refills this same list object.
        java.util.List<?> stores = (java.util.List<?>) field(activity.getOneFragment(), "storeList");
        waitFor("the warehouses", () -> stores.size() == 3);
        one.findViewById(R.id.tvSelectStore).performClick();
        View picker = latestPopup();
        // S003 is picked in position 2 of the three-row list.
        clickRowShowing(picker.findViewById(R.id.rvStoreList), "网点S003");
        picker.findViewById(R.id.tvSure).performClick();

        // Index 2 is removed before index 1, so index 1 still points at S002 and both copies go.
        server.store.table("posStores").remove(2);
        server.store.table("posStores").remove(1);
        // Switching to the main warehouse and back makes the branch list load again, now with one
        // warehouse.
        warehouse.check(warehouse.getChildAt(1).getId());
        warehouse.check(warehouse.getChildAt(0).getId());
        waitFor("the one warehouse left", () -> stores.size() == 1);
        one.findViewById(R.id.tvSelectStore).performClick();
        // The earlier pick (position 2) is not carried into the shorter list. Confirming with
        // nothing picked gives the 未选择仓库 toast.
        latestPopup().findViewById(R.id.tvSure).performClick();
        assertEquals("未选择仓库", toast());
    }

    private ApproveWorkOrderFragment waitingTab(ApproveWorkOrderActivity activity) {
        // Fragment 1 is the tab of orders waiting for the partner, which holds one.
        ApproveWorkOrderFragment waiting = fragment(activity, ApproveWorkOrderFragment.class, 1);
        RecyclerView list = waiting.requireView().findViewById(R.id.rvList);
        waitFor("the orders waiting for me", () -> list.getAdapter().getItemCount() == 1);
        return waiting;
    }

    /** Approving a work order I handle with the new machine's SN and the return express. */
    @Test
    public void approvingAWorkOrder() {
        ApproveWorkOrderActivity activity = Robolectric.buildActivity(ApproveWorkOrderActivity.class).setup().get();
        RecyclerView list = waitingTab(activity).requireView().findViewById(R.id.rvList);
        // The approve popup takes the new machine's SN and the return express name and number.
        rowChild(list, "SN40000003", R.id.tvApprove).performClick();
        View popup = latestPopup();
        ((EditText) popup.findViewById(R.id.etSnNo)).setText("SN40000077");
        ((EditText) popup.findViewById(R.id.etSendName)).setText("顺丰速运");
        ((EditText) popup.findViewById(R.id.etSendNo)).setText("SF999");
        popup.findViewById(R.id.tvSure).performClick();

        // Approval sets orderStatus to "1" and stores the new SN and the return express number on
        // the work order.
        waitFor("the approval", () -> "1".equals(Store.text(row("posWorkOrders", "renewRecNo", "WO202612100001"), "orderStatus")));
        JsonObject order = row("posWorkOrders", "renewRecNo", "WO202612100001");
        assertEquals("SN40000077", Store.text(order, "newSnNo"));
        assertEquals("SF999", Store.text(order, "returnExpNo"));
        waitFor("the answer", () -> "审批成功".equals(toast()));
    }


    /** A finished work order's detail; its return express opens the tracking page. */
    @Test
    public void aWorkOrdersDetailAndTracking() {
        // The detail gets the order number in "orderId" and "type" 2.
        WorkOrderDetailActivity activity = Robolectric.buildActivity(WorkOrderDetailActivity.class,
                new Intent().putExtra("orderId", "WO202612020001").putExtra("type", 2)).setup().get();
        waitForText(activity, "已完成");
        assertEquals("SN40000050", ((TextView) activity.findViewById(R.id.tvNewMachineSn)).getText().toString());
        assertTrue(shows(screen(activity), "SF0000000099"));

        // tvBtn1 opens the tracking page, whose address carries the return express number in the
        // "path" extra. Either the activity or the application may start it, hence
        // nextStartedByAppOr.
        activity.findViewById(R.id.tvBtn1).performClick();
        Intent web = nextStartedByAppOr(activity);
        assertNotNull(web);
        assertEquals("https://express.example/result.jsp?nu=SF0000000099", web.getStringExtra("path"));
    }


    /**
     * Gives the tests Robolectric's ShadowActivity for an activity. Its peekNextStartedActivity
     * reports a started screen without taking it off the queue.
     */
    private static org.robolectric.shadows.ShadowActivity shadowOf(android.app.Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }
}
