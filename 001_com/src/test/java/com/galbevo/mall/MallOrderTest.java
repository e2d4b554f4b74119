/*
 * Runs the mall's cart, order, payment, coupon and address screens inside Robolectric against the
 * stub server inherited from MallJobTest. Each screen is reached as a user would reach it, from
 * the mall or me tab, and each launch is followed with openNext. Checks read both the views and
 * the stub store's tables, so a test sees what the screens sent. Private fields such as the order
 * pages, the pay popup and its password popup are fetched with ReflectionHelpers. The helpers
 * below open the cart, the order list and the address list, and wait for their first data.
 */
package com.galbevo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galbevo.commonbusiness.ui.pay.PayWayActivity;
import com.galbevo.commonbusiness.widget.PayWayPopup;
import com.galbevo.mall.ui.address.AddressListActivity;
import com.galbevo.mall.ui.address.AddressListSelectActivity;
import com.galbevo.mall.ui.address.NewAddressActivity;
import com.galbevo.mall.ui.coupon.CouponActivity;
import com.galbevo.mall.ui.main.AddOrderActivity;
import com.galbevo.mall.ui.main.CommodityDetailActivity;
import com.galbevo.mall.ui.main.MallFragment;
import com.galbevo.mall.ui.order.MyOrderActivity;
import com.galbevo.mall.ui.order.MyOrderFragment;
import com.galbevo.mall.ui.order.OrderDetailActivity;
import com.galbevo.mall.ui.shopCar.ShopCarActivity;
import com.galbevo.mall.ui.shopCar.ShopCarOrderActivity;
import com.galbevo.mall.widget.CommodityPurchasePopup;
import com.galbevo.mall.widget.DeleteGoodsTipPopup;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The cart (from the mall tab) and checking it out; the partner's orders and paying one
 * (the pay popup; Alipay answers unpaid unless a test says otherwise), an order's detail and
 * the coupons (from the "me" tab); the delivery addresses and picking one for an order. The seed's
 * cart holds printing paper (paid with money) and a bean-exchange gift pack; H1000001 has three
 * unpaid orders (MO2026120100001..3) and one address, the default (id 1, 建国路1号).
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest extends MallJobTest {

    /**
     * Opens the cart from the mall tab's cart icon and waits for the single paper line, so every
     * caller starts with the seeded cart loaded.
     */
    private ShopCarActivity openCart() {
        openMallTab().requireView().findViewById(R.id.rlShopCar).performClick();
        ShopCarActivity cart = openNext(ShopCarActivity.class);
        RecyclerView paper = cart.findViewById(R.id.rvGoods1);
        waitFor("the cart", () -> count(paper) == 1);
        return cart;
    }

    /**
     * The first row of the given cart list.
     */
    private static View line(ShopCarActivity cart, int list) {
        return row(cart.findViewById(list), 0);
    }

    @Test
    public void cartChangesAQuantityAndDropsALine() {
        ShopCarActivity cart = openCart();
        assertTrue(cart.findViewById(R.id.llSelect2).isShown());
        View paper = line(cart, R.id.rvGoods1);
        assertEquals("POS打印纸", text(paper, R.id.tvGoodsName));
        // Ticking the paper line puts it into the total.
        paper.findViewById(R.id.rlCheck).performClick();
        ((ViewGroup) line(cart, R.id.rvGoods1).findViewById(R.id.vAddMinusNum)).getChildAt(2).performClick();
        // The seed holds 2 rolls at 15.00 each, and the third child of the quantity control,
        // tapped just above, adds one: 3 × 15.00 = 45.00.
        assertEquals("45.00", text(cart, R.id.tvOrderTotal));

        // Deleting the second list's line goes through a confirmation popup, read from the cart's
        // field named dialog, and removes the line from the server as well as from the screen.
        line(cart, R.id.rvGoods2).findViewById(R.id.rlDelete).performClick();
        DeleteGoodsTipPopup sure = lazy(cart, "dialog");
        assertTrue(sure.isShowing());
        sure.getDeleteView().performClick();
        waitFor("the line to go", () -> !cart.findViewById(R.id.rvGoods2).isShown());
        assertNull(server.store.first("mallCartLines", "proId", "PRO0002"));

        // The saved quantity is checked only once the cart has finished closing. The store then
        // holds 3 rolls and 4500, the amount in cents (3 × 1500).
        cart.onBackPressed();
        waitFor("the cart kept", cart::isFinishing);
        JsonObject kept = server.store.first("mallCartLines", "proId", "PRO0001");
        assertEquals(3, number(kept, "productNum"));
        assertEquals(4500, number(kept, "productAmount"));
    }

    @Test
    public void checkingOutOrdersTheTickedLinesAndEmptiesThem() {
        ShopCarActivity cart = openCart();
        // Only the paper line is ticked, so PRO0002 stays in the cart after checkout.
        line(cart, R.id.rvGoods1).findViewById(R.id.rlCheck).performClick();
        cart.findViewById(R.id.tvBuy).performClick();
        ShopCarOrderActivity order = openNext(ShopCarOrderActivity.class);
        assertEquals("30.00", text(order, R.id.tvTotalAmount));
        waitFor("the default address", () -> shows(order, "张伟  13800000001"));

        order.findViewById(R.id.tvSubmitOrder).performClick();
        // Submitting without a delivery choice only shows a toast. No order is placed until mail
        // delivery is picked.
        assertEquals("请选择提货方式", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.rbMail).performClick();
        order.findViewById(R.id.tvSubmitOrder).performClick();

        // Submitting launches the pay-way screen with the amount in cents (30.00 becomes 3000) and
        // the new order's number, which is then looked up in the store.
        Intent pay = nextStarted();
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(3000, pay.getLongExtra("orderAmt", 0));
        assertEquals(1, pay.getIntExtra("payType", 0));
        JsonObject placed = order(pay.getStringExtra("orderNo"));
        // deliveryType 1 follows from picking rbMail. The stored address joins the seeded
        // default's province, city and street.
        assertEquals(1, number(placed, "deliveryType"));
        assertEquals("北京市朝阳区建国路1号", placed.get("address").getAsString());
        assertNull(server.store.first("mallCartLines", "proId", "PRO0001"));
        assertTrue(server.store.first("mallCartLines", "proId", "PRO0002") != null);
    }

    /**
     * Opens the order list from the me tab; settle lets the pages' first loads finish before a
     * test reads them.
     */
    private MyOrderActivity openOrders() {
        openMeTab().findViewById(R.id.llOrder).performClick();
        MyOrderActivity screen = openNext(MyOrderActivity.class);
        settle();
        return screen;
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheListWithTheBalance() {
        MyOrderActivity screen = openOrders();
        // page(screen, 1, 3) gives the second tab's list with its three rows; its first row is the
        // order paid below.
        RecyclerView waiting = page(screen, 1, 3);
        View first = row(waiting, 0);
        assertEquals("等待付款", text(first, R.id.tvStatus));
        assertEquals("¥199.00", text(first, R.id.tvAmount));
        first.findViewById(R.id.flPay).performClick();

        // The pay popup belongs to the second page fragment, so the private fragments list and its
        // payWayPopup field are read by reflection.
        MyOrderFragment page = ReflectionHelpers.<List<MyOrderFragment>>getField(screen, "fragments").get(1);
        PayWayPopup pay = ReflectionHelpers.getField(page, "payWayPopup");
        RecyclerView channels = pay.findViewById(R.id.rvList);
        waitFor("the pay channels", () -> count(channels) == 2);
        // The pay button is pressed without choosing a channel, and the password popup, also a
        // private field, then takes the six digits.
        pay.findViewById(R.id.flPay).performClick();
        typePassword(ReflectionHelpers.getField(pay, "mInputPwdPopup"), "135790");
        waitFor("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, number(order("MO2026120100001"), "payStatus"));
        // After paying, the second tab drops to two rows and the third tab lists the paid order.
        page(screen, 1, 2);
        RecyclerView paid = page(screen, 2, 1);
        assertEquals("交易成功", text(row(paid, 0), R.id.tvStatus));
    }

    @Test
    public void orderDetailShowsTheOrderAndCopiesItsNumber() {
        MyOrderActivity screen = openOrders();
        // The first tab's first row opens the order detail.
        row(page(screen, 0, 3), 0).performClick();
        OrderDetailActivity detail = openNext(OrderDetailActivity.class);
        waitFor("the order", () -> shows(detail, "MO2026120100001"));
        assertTrue(shows(detail, "等待付款"));
        assertTrue(shows(detail, "畅享版电签POS"));
        // The pay bar is shown because the order is still unpaid.
        assertTrue(detail.findViewById(R.id.rlPay).isShown());
        detail.findViewById(R.id.flCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MO2026120100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void alipayConfirmedByTheServerMovesTheOrderToThePaidTab() {
        MyOrderActivity screen = openOrders();
        row(page(screen, 1, 3), 0).findViewById(R.id.flPay).performClick();
        MyOrderFragment page = ReflectionHelpers.<List<MyOrderFragment>>getField(screen, "fragments").get(1);
        PayWayPopup pay = ReflectionHelpers.getField(page, "payWayPopup");
        RecyclerView channels = pay.findViewById(R.id.rvList);
        waitFor("the pay channels", () -> count(channels) == 2);
        // Row 1 of the channels is chosen; setNextResult fixes what the next PayTask call returns.
        row(channels, 1).performClick();
        // Alipay pays; its notice marks the order paid on the server, which the order status
        // service (/mall/orderService) polls every 5 s
        PayTask.setNextResult("9000", "success", "");
        pay.findViewById(R.id.flPay).performClick();
        // channelCode appears on the order once the app has asked the server for an Alipay
        // payment, and that is when the order is marked paid.
        waitFor("the Alipay order", () -> order("MO2026120100001").has("channelCode"));
        // The row is changed under the store's lock because the server's threads read it while the
        // app polls.
        synchronized (server.store) {
            order("MO2026120100001").addProperty("payStatus", 1);
        }
        RecyclerView paid = ReflectionHelpers.<List<Fragment>>getField(screen, "fragments").get(2).requireView().findViewById(R.id.rvList);
        // Settling for up to 15 s leaves room for about three 5 s polls before the paid tab must
        // show the order.
        long end = System.currentTimeMillis() + 15000;
        while (count(paid) == 0 && System.currentTimeMillis() < end) {
            settle();
        }
        assertEquals(1, count(paid));
        assertEquals("交易成功", text(row(paid, 0), R.id.tvStatus));
    }

    /** The status check after Alipay fails on the way: the wait ends as when the check times out. */
    @Test
    public void aFailedStatusCheckAfterAlipayEndsTheWait() {
        // Every order status check now fails with a 404 and no body.
        server.addContext(stubserver.StubServer.BASE_PATH + "rest/mall/giftOrderDetail", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        MyOrderActivity screen = openOrders();
        row(page(screen, 1, 3), 0).findViewById(R.id.flPay).performClick();
        PayWayPopup pay = ReflectionHelpers.getField(ReflectionHelpers.<List<MyOrderFragment>>getField(screen, "fragments").get(1), "payWayPopup");
        RecyclerView channels = pay.findViewById(R.id.rvList);
        waitFor("the pay channels", () -> count(channels) == 2);
        row(channels, 1).performClick();
        PayTask.setNextResult("9000", "success", "");
        pay.findViewById(R.id.flPay).performClick();
        // The wait is seen through the activity's loadingDialog, which must first appear and then
        // hide.
        waitFor("the wait for the order status", () -> screen.loadingDialog != null && screen.loadingDialog.isShowing());
        waitFor("the wait to end", () -> !screen.loadingDialog.isShowing());
    }

    @Test
    public void couponsCountByStatusAndUseOneInTheMall() {
        openMeTab().findViewById(R.id.llCoupon).performClick();
        CouponActivity coupons = openNext(CouponActivity.class);
        settle();
        // The counts come from the server after settle, so the first title is awaited and the
        // other two are then checked at once.
        waitFor("the counts", () -> shows(coupons, "未使用(2)"));
        assertTrue(shows(coupons, "已使用(1)"));
        assertTrue(shows(coupons, "已过期(1)"));
        // Using a coupon closes the coupon screen and leaves the main activity on the mall tab.
        tapText(coupons, "立即使用");
        assertTrue(coupons.isFinishing());
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MallFragment.class.getName()).isVisible());
    }

    /**
     * Opens the address list from the me tab and waits for the seed's one address.
     */
    private AddressListActivity openAddresses() {
        openMeTab().findViewById(R.id.rlAddress).performClick();
        AddressListActivity list = openNext(AddressListActivity.class);
        waitFor("the addresses", () -> count(list.findViewById(R.id.rvList)) == 1);
        return list;
    }

    private static void type(NewAddressActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void save(NewAddressActivity screen) {
        screen.findViewById(R.id.ll_right).performClick();
    }

    @Test
    public void addressesAreAddedChangedAndDeleted() {
        AddressListActivity list = openAddresses();
        RecyclerView rows = list.findViewById(R.id.rvList);
        list.findViewById(R.id.rlNewAddress).performClick();
        NewAddressActivity add = openNext(NewAddressActivity.class);
        type(add, R.id.etReceiveName, "李雷");
        type(add, R.id.etReceivePhone, "13911112222");
        // The region picker opens, and confirming it at once with 完成 gives 北京市东城区; the store later
        // holds the district part 东城区 as city.
        add.findViewById(R.id.llSelect).performClick();
        tapText(add, "完成");
        assertEquals("北京市东城区", text(add, R.id.tvAddress));
        type(add, R.id.etDetail, "东直门南大街5号");
        save(add);
        waitFor("the new address", add::isFinishing);
        // returnResult passes the finished screen's result back to the list, which then reloads to
        // two rows.
        returnResult(list, add);
        waitFor("the list reloaded", () -> count(rows) == 2);
        JsonObject added = server.store.first("posAddresses", "recieverName", "李雷");
        assertEquals("东城区", added.get("city").getAsString());
        // A new address is not the default unless its switch is turned on.
        assertEquals(0, number(added, "defaultFlag"));

        row(rows, 1).findViewById(R.id.ll_edit).performClick();
        NewAddressActivity edit = openNext(NewAddressActivity.class);
        assertEquals("李雷", ((EditText) edit.findViewById(R.id.etReceiveName)).getText().toString());
        type(edit, R.id.etReceiveName, "李雷雷");
        // Turning the switch on makes this address the default and clears the flag on the seeded
        // id 1.
        edit.findViewById(R.id.swDefaultAddress).performClick();
        save(edit);
        waitFor("the change", edit::isFinishing);
        returnResult(list, edit);
        // These read the object fetched before the edit, so they rely on the store changing rows
        // in place.
        assertEquals("李雷雷", added.get("recieverName").getAsString());
        assertEquals(1, number(added, "defaultFlag"));
        assertEquals(0, number(server.store.first("posAddresses", "id", "1"), "defaultFlag"));
        // The default is listed first, so the edited address moves to row 0 and the seeded one to
        // row 1.
        waitFor("the new default first", () -> "李雷雷".equals(text(row(rows, 0), R.id.tvName)));

        // Row 1 is now the seeded id 1 address, and the deletion removes it from the store.
        row(rows, 1).findViewById(R.id.ll_delete).performClick();
        waitFor("the deletion", () -> count(rows) == 1);
        assertNull(server.store.first("posAddresses", "id", "1"));
    }

    @Test
    public void anOrderTakesTheAddressPickedFromTheList() {
        // A second, non-default address for the seeded partner H1000001, so the picker lists two.
        JsonObject other = new JsonObject();
        other.addProperty("id", 7);
        other.addProperty("buddyNo", "H1000001");
        other.addProperty("recieverName", "韩梅梅");
        other.addProperty("recieverPhone", "13922223333");
        other.addProperty("province", "广东省");
        other.addProperty("city", "深圳市南山区");
        other.addProperty("address", "科技园1号");
        other.addProperty("defaultFlag", 0);
        server.store.insert("posAddresses", other);
        // Buying straight from the product through its purchase popup opens the single-item order
        // screen, which fills in the default address.
        CommodityDetailActivity detail = openProduct(4, "POS打印纸");
        detail.findViewById(R.id.flBuy).performClick();
        ((CommodityPurchasePopup) ReflectionHelpers.getField(detail, "mPurchasePopup")).findViewById(R.id.rlSure).performClick();
        AddOrderActivity order = openNext(AddOrderActivity.class);
        waitFor("the default address", () -> shows(order, "张伟"));
        order.findViewById(R.id.rlSelectAddress).performClick();
        AddressListSelectActivity back = openNext(AddressListSelectActivity.class);
        waitFor("the addresses", () -> count(back.findViewById(R.id.rvList)) == 2);
        // Going back without choosing keeps the default address on the order.
        back.onBackPressed();
        returnResult(order, back);
        assertTrue(shows(order, "北京市朝阳区建国路1号"));

        order.findViewById(R.id.rlSelectAddress).performClick();
        AddressListSelectActivity pick = openNext(AddressListSelectActivity.class);
        RecyclerView rows = pick.findViewById(R.id.rvList);
        waitFor("the addresses", () -> count(rows) == 2);
        // Row 1 is the non-default address inserted above. Picking it replaces the shown one,
        // whose full address joins province, city and street.
        row(rows, 1).performClick();
        returnResult(order, pick);
        assertTrue(shows(order, "韩梅梅"));
        assertTrue(shows(order, "广东省深圳市南山区科技园1号"));
    }
}
