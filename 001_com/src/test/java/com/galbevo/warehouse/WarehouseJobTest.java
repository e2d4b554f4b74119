/*
 * Drives the warehouse screens reached from the home tab under Robolectric and checks both what
 * they show and the rows the stub server stores. Every test starts from a fresh sign-in through
 * homeTab. It then goes either through openWarehouse, which clicks the first warehouse group's
 * header and then its first store, or through openRestock, which opens the restock list once its
 * total count is shown. The order tests read the warehouse's pages, ship a waiting order by
 * picking SNs on a transfer screen and entering an express in a popup, and look up single SNs. The
 * restock tests list applications by review state, submit a new one and open an approved one's
 * shipping detail.
 */
package com.galbevo.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbusiness.widget.TitledSelectPopup;
import com.galbevo.mall.MallJobTest;
import com.galbevo.union.ui.main.home.HomeFragment;
import com.galbevo.warehouse.ui.deliver.DeliverActivity;
import com.galbevo.warehouse.ui.deliver.TransferActivity;
import com.galbevo.warehouse.ui.main.BelongSearchActivity;
import com.galbevo.warehouse.ui.main.WarehouseMainActivity;
import com.galbevo.warehouse.ui.main.supplystore.NewAddSupplyStoreActivity;
import com.galbevo.warehouse.ui.main.supplystore.SendSnDetailActivity;
import com.galbevo.warehouse.ui.main.supplystore.SupplyStoreActivity;
import com.galbevo.warehouse.ui.main.supplystore.SupplyStoreDetailActivity;
import com.galbevo.warehouse.widget.ExpressInputPopup;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The partner's warehouses from the home tab (张伟 runs 华东供货中心: S10011 智能POS and
 * S10012 电签POS): their pickup orders, shipping one, looking up an SN, and the restock
 * applications.
 */
@RunWith(RobolectricTestRunner.class)
public class WarehouseJobTest extends MallJobTest {

    /**
     * Signs in and returns the root view of the home fragment, found by using its class name as
     * the fragment tag. It returns only once the store list holds exactly one entry, so callers
     * can treat row 0 as the only warehouse group.
     */
    private View homeTab() {
        signInToMain();
        View home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).requireView();
        waitFor("the warehouses", () -> count(home.findViewById(R.id.rvStoreList)) == 1);
        return home;
    }

    private WarehouseMainActivity openWarehouse() {
        View group = row(homeTab().findViewById(R.id.rvStoreList), 0);
        // The group header is clicked before the first row of the group's nested store list is
        // clicked. That second click is the one that leads to WarehouseMainActivity.
        group.findViewById(R.id.clHead).performClick();
        row(group.findViewById(R.id.rvStore), 0).performClick();
        WarehouseMainActivity warehouse = openNext(WarehouseMainActivity.class);
        // Lets the pending work of the newly opened screen run before callers read its pages.
        settle();
        return warehouse;
    }

    /**
     * Sets the text and then sends IME_ACTION_SEARCH, so the search is started by the field's
     * editor-action handling, as a keyboard search key would start it, rather than by the text
     * change alone.
     */
    private static void search(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void warehouseListsItsOrdersByShippingAndSearch() {
        WarehouseMainActivity warehouse = openWarehouse();
        page(warehouse, 0, 4);
        RecyclerView waiting = page(warehouse, 1, 2);
        assertEquals("智能POS  2台     商城下单", text(row(waiting, 0), R.id.tvProductNameAndNum));
        RecyclerView shipped = page(warehouse, 2, 2);
        // The page fragments are read through the activity's field named fragments by reflection.
        // Index 2 is the same page as shipped, and the shipped total is read from its root view.
        List<Fragment> pages = ReflectionHelpers.getField(warehouse, "fragments");
        assertEquals("商城购买机出货数量：1 台", text(pages.get(2).requireView(), R.id.tvSumNum));

        // Clicking rlPack on the shipped row reveals its detail block. The SN and the delivery
        // method are checked only after llDetail is seen as shown.
        row(shipped, 0).findViewById(R.id.rlPack).performClick();
        waitFor("the order's detail", () -> row(shipped, 0).findViewById(R.id.llDetail).isShown());
        assertTrue(shows(row(shipped, 0), "SN1009001"));
        assertTrue(shows(row(shipped, 0), "邮寄"));

        // The search uses the activity's own search field. Page 0 is then read again, so it must
        // now hold the two matching orders instead of the four it held at the start.
        search(warehouse.findViewById(R.id.etSearch), "王芳");
        RecyclerView all = page(warehouse, 0, 2);
        assertEquals("WO2026112000002", text(row(all, 0), R.id.tvOrderNo));
    }

    @Test
    public void anOrderShipsTheScannedSnsWithTheExpress() {
        WarehouseMainActivity warehouse = openWarehouse();
        // flSend on the first waiting order opens DeliverActivity for that order, with two devices
        // to ship.
        row(page(warehouse, 1, 2), 0).findViewById(R.id.flSend).performClick();
        DeliverActivity deliver = openNext(DeliverActivity.class);
        waitFor("the order", () -> shows(deliver, "智能POS    2台 "));

        deliver.findViewById(R.id.llTransfer).performClick();
        TransferActivity transfer = openNext(TransferActivity.class);
        // The SN prefix lists three SNs in stock. Rows 0 and 2 are picked, and the store must
        // later hold them as the comma-joined pair ending in 1001 and 1003.
        search(transfer.findViewById(R.id.etSN), "SN100100");
        RecyclerView found = transfer.findViewById(R.id.rvList);
        waitFor("the SNs in stock", () -> count(found) == 3);
        row(found, 0).performClick();
        row(found, 2).performClick();
        assertEquals("已选择2台", text(transfer, R.id.tvSelectNum));
        transfer.findViewById(R.id.hlAdd).performClick();
        // Hands the transfer screen's result back to the deliver screen, which then shows two
        // picked out of the two required.
        returnResult(deliver, transfer);
        assertEquals("需划拨2台，已选择2台", text(deliver, R.id.tvTransferNum));

        // hlNext shows the express popup held in the activity's mExpressPopup field. The express
        // number and company are typed into it before rlSure sends the shipment.
        deliver.findViewById(R.id.hlNext).performClick();
        ExpressInputPopup express = deliver.mExpressPopup;
        assertTrue(express.isShowing());
        ((EditText) express.findViewById(R.id.etExpressNo)).setText("YT5566778899");
        ((EditText) express.findViewById(R.id.etExpressName)).setText("圆通速递");
        express.findViewById(R.id.rlSure).performClick();
        // The deliver screen finishing is the sign that shipping went through, so the success
        // toast is read only after that.
        waitFor("the shipping", deliver::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());

        // Checks the stub server's store directly. The order gets sendStatus 1, the picked SNs and
        // the express number, and one of the shipped SNs gets stockOpDirect 1.
        JsonObject order = server.store.first("whOrders", "orderNo", "WO2026120100001");
        assertEquals(1, number(order, "sendStatus"));
        assertEquals("SN1001001,SN1001003", order.get("snNos").getAsString());
        assertEquals("YT5566778899", order.get("expressNo").getAsString());
        assertEquals(1, number(server.store.first("whSns", "snNo", "SN1001003"), "stockOpDirect"));
        // Back on the warehouse, the shipped page must now hold three orders instead of the two
        // seen before.
        page(warehouse, 2, 3);
    }

    @Test
    public void anSnIsLookedUpAndTheStockListed() {
        WarehouseMainActivity warehouse = openWarehouse();
        // ll_right opens the SN lookup, which lists five stock rows before any search is made.
        warehouse.findViewById(R.id.ll_right).performClick();
        BelongSearchActivity lookUp = openNext(BelongSearchActivity.class);
        // The window's decor view is used as the root, so the text lookups below cover the whole
        // screen.
        View root = lookUp.getWindow().getDecorView();
        waitFor("the stock", () -> count(lookUp.findViewById(R.id.rvDeviceList)) == 5);
        search(lookUp.findViewById(R.id.etSearch), "SN1009001");
        waitFor("the SN", () -> lookUp.findViewById(R.id.rlDetail).isShown());
        assertEquals("出库成功", text(root, R.id.tvStockOpDirectMsg));
        assertEquals("陈明 H1000003", text(root, R.id.tvUserName));
        assertEquals("华东供货中心智能POS", text(root, R.id.tvStore));

        // An SN the store does not hold makes the screen show rlNoData instead of the detail.
        search(lookUp.findViewById(R.id.etSearch), "SN0000000");
        waitFor("no such SN", () -> lookUp.findViewById(R.id.rlNoData).isShown());
    }

    /**
     * Opens the restock list and waits for the all-tab count of 3, so each test starts from the
     * store's three applications, one pending, one approved and one refused.
     */
    private SupplyStoreActivity openRestock() {
        homeTab().findViewById(R.id.llSupplyStore).performClick();
        SupplyStoreActivity restock = openNext(SupplyStoreActivity.class);
        waitFor("the counts", () -> shows(restock, "全部(3)"));
        return restock;
    }

    @Test
    public void restockApplicationsListByReview() {
        SupplyStoreActivity restock = openRestock();
        View root = restock.getWindow().getDecorView();
        assertTrue(shows(root, "待审核(1)") && shows(root, "已通过(1)") && shows(root, "未通过(1)"));
        // Page 3 holds the single refused application with its reason. Page 2 holds the single
        // approved one, whose state reads as shipped.
        RecyclerView refused = page(restock, 3, 1);
        assertEquals("库存充足，暂不补货", text(row(refused, 0), R.id.tvFailReason));
        assertEquals("已发货", text(row(page(restock, 2, 1), 0), R.id.tvState));
    }

    @Test
    public void aRestockIsAppliedForAndWaitsForReview() {
        SupplyStoreActivity restock = openRestock();
        restock.findViewById(R.id.ll_right).performClick();
        NewAddSupplyStoreActivity apply = openNext(NewAddSupplyStoreActivity.class);
        // The form is used only after its default address has loaded; settle then lets the rest of
        // its start-up finish.
        waitFor("the default address", () -> shows(apply, "张伟 13800000001"));
        settle();
        apply.findViewById(R.id.llSelectStore).performClick();
        // The picker is read from the activity's pickerDialog field after the click that shows it.
        // The same popup instance later lists the channels, so choices serves both picks.
        TitledSelectPopup picker = lazy(apply, "pickerDialog");
        RecyclerView choices = picker.findViewById(R.id.rvList);
        assertEquals(2, count(choices));
        // Row 1 of the two stores is picked, and the stored application must carry storeNo S10012
        // for it.
        row(choices, 1).performClick();
        apply.findViewById(R.id.llSelectChannel).performClick();
        // The channel rows arrive after the click, so the wait checks both that the popup is up
        // and that it holds two rows.
        waitFor("the channels", () -> picker.isShowing() && count(choices) == 2);
        row(choices, 1).performClick();
        assertEquals("拉卡拉电签通道", text(apply, R.id.tvChannel));

        ((EditText) apply.findViewById(R.id.etNum)).setText("9999");
        // A count of 9999 is refused with the 0-9999 range toast and the form stays open. A count
        // of 20 is then accepted, and the activity finishes.
        apply.findViewById(R.id.tvSubmit).performClick();
        assertEquals("补货台数范围0-9999", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.etNum)).setText("20");
        apply.findViewById(R.id.tvSubmit).performClick();
        waitFor("the application", apply::isFinishing);

        // Finds the new application by its snNum of 20 and checks that it waits for review, with
        // auditStatus 0.
        JsonObject applied = server.store.rows("whSupplies", row -> "20".equals(row.get("snNum").getAsString())).get(0);
        assertEquals("S10012", applied.get("storeNo").getAsString());
        assertEquals("LKL_DQ", applied.get("deviceType").getAsString());
        assertEquals(0, number(applied, "auditStatus"));
        // The list behind the form must refresh to show two pending applications.
        waitFor("the new count", () -> shows(restock, "待审核(2)"));
    }

    @Test
    public void anApprovedRestockShowsItsShippingAndSns() {
        SupplyStoreActivity restock = openRestock();
        row(page(restock, 2, 1), 0).performClick();
        SupplyStoreDetailActivity detail = openNext(SupplyStoreDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        waitFor("the shipping", () -> shows(root, "SF9876543210"));
        // The detail shows the SNs one per line, each with an "SN：" prefix. It runs from SN3001001
        // to SN3001010, ten entries, while the full list behind tvMore has twelve.
        waitFor("the first SNs", () -> text(root, R.id.tvSnDetail).startsWith("SN：SN3001001,\nSN：SN3001002"));
        assertTrue(text(root, R.id.tvSnDetail).endsWith("SN：SN3001010"));
        detail.findViewById(R.id.tvMore).performClick();
        SendSnDetailActivity all = openNext(SendSnDetailActivity.class);
        waitFor("every SN", () -> count(all.findViewById(R.id.rvList)) == 12);
    }
}
