/*
 * Walks the mall tab and a product's detail: the product list, buying with a spec, quantity,
 * warehouse and coupon, and paying from the balance on PayWayActivity. It also covers trading old
 * machines in, adding to the cart, and the quantity limits. A test opens a product with
 * openProduct, reaches the purchase popup through reflection, follows each screen with openNext,
 * and takes the pay intent with nextStarted. Amounts are checked twice: as formatted text on
 * screen (398.00) and as cents in server.store (39800).
 */
package com.galbevo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.widget.AddMinusNumView;
import com.galbevo.commonbase.widget.FlowLayout;
import com.galbevo.commonbusiness.ui.pay.PayWayActivity;
import com.galbevo.mall.ui.StoreSelectActivity;
import com.galbevo.mall.ui.coupon.OrderCouponFragment;
import com.galbevo.mall.ui.main.AddOrderActivity;
import com.galbevo.mall.ui.main.CommodityDetailActivity;
import com.galbevo.mall.ui.main.ExchangeAddOrderActivity;
import com.galbevo.mall.ui.main.MallFragment;
import com.galbevo.mall.ui.order.OrderDetailActivity;
import com.galbevo.mall.widget.CommodityPurchasePopup;
import com.galbevo.mall.widget.CouponSelectView;
import com.galbevo.mall.widget.CycleSnSelectPopup;
import com.galbevo.mall.widget.ShopCarSelectPopup;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The mall tab, a product, buying it (spec, warehouse, coupons, payment through the pay popup),
 * trading in old machines, and putting a product in the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class MallShoppingTest extends MallJobTest {

    /**
     * Child 2 of AddMinusNumView is the plus button; child 0, used in the last test, is the minus
     * button.
     */
    private static void plus(AddMinusNumView num) {
        ((ViewGroup) num).getChildAt(2).performClick();
    }

    /** Moves the choice to another tag: the first one is chosen when the popup shows. */
    private static void choose(FlowLayout.TagFlowLayout tags, int position) {
        tags.getChildAt(0).performClick();
        tags.getChildAt(position).performClick();
    }

    /**
     * The coupon chooser is the first child of flContainer once rlCoupon has been tapped. Its
     * pages live in its "fragments" field, and page 0 lists the usable coupons.
     */
    private static List<OrderCouponFragment> couponPages(AddOrderActivity order) {
        CouponSelectView coupons = (CouponSelectView) ((ViewGroup) order.findViewById(R.id.flContainer)).getChildAt(0);
        return ReflectionHelpers.getField(coupons, "fragments");
    }

    @Test
    public void mallTabListsTheProductsAndTheCartCount() {
        MallFragment mall = openMallTab();
        RecyclerView list = mall.requireView().findViewById(R.id.rvList);
        assertEquals("畅享版电签POS", text(row(list, 0), R.id.tvProductName));
        assertEquals("199.00", text(row(list, 0), R.id.tvAmount));
        TextView badge = mall.requireView().findViewById(R.id.tvGoodsNum);
        // The badge counts cart lines: the cart starts with two, the paper and the gift pack.
        waitFor("the cart badge", () -> "2".contentEquals(badge.getText()));
        assertTrue(badge.isShown());
    }

    @Test
    public void productShowsItsDetailAndActivity() {
        CommodityDetailActivity detail = openProduct(0, "畅享版电签POS");
        View root = detail.getWindow().getDecorView();
        assertTrue(shows(root, "199.00"));
        assertTrue(shows(root, "畅享版电签POS，正品保障，包邮到店"));
        // ll_right opens the product's activity page in a web screen, which receives the address
        // in its "path" extra.
        detail.findViewById(R.id.ll_right).performClick();
        Intent web = nextStarted();
        assertEquals("https://h5.payment.example/act/mall-spring", web.getStringExtra("path"));
    }

    @Test
    public void buyingTwoWithACouponFromAWarehouseIsPaidFromTheBalance() {
        // The balance is read before buying so the charge can be checked as a difference at the
        // end.
        long balance = number(server.store.first("incomes", "buddyNo", "H1000001"), "balanceAmount");
        CommodityDetailActivity detail = openProduct(0, "畅享版电签POS");
        detail.findViewById(R.id.flBuy).performClick();
        CommodityPurchasePopup buy = ReflectionHelpers.getField(detail, "mPurchasePopup");
        // Spec 1 with the quantity raised from 1 to 2 gives 2 × 199.00 = 398.00.
        choose(buy.findViewById(R.id.flColorTag), 1);
        plus(buy.findViewById(R.id.vAddMinusNum));
        assertEquals("398.00", ((TextView) buy.findViewById(R.id.tvTotalPrice)).getText().toString());
        buy.findViewById(R.id.rlSure).performClick();

        AddOrderActivity order = openNext(AddOrderActivity.class);
        waitFor("the default address", () -> shows(order, "张伟"));
        assertEquals("标准版白色", text(order, R.id.tvSpecColor));
        assertEquals("x2", text(order, R.id.tvNum));

        // Each store row on the order has its own warehouse picker. The picked warehouse returns
        // through returnResult and is stored as storeNo ST001.
        row(order.findViewById(R.id.rvStoreList), 0).findViewById(R.id.rlSelectWarehouse).performClick();
        StoreSelectActivity stores = openNext(StoreSelectActivity.class);
        RecyclerView storeList = stores.findViewById(R.id.rvList);
        waitFor("the warehouses", () -> count(storeList) == 1);
        row(storeList, 0).performClick();
        returnResult(order, stores);
        assertTrue(shows(order, "深圳南山仓"));

        // Choosing self pickup lets the usable-coupon hint 有可用 appear on the discount line.
        order.findViewById(R.id.cbSelfGet).performClick();
        TextView discount = order.findViewById(R.id.tvDiscountPrice);
        waitFor("the usable coupons", () -> "有可用".contentEquals(discount.getText()));
        order.findViewById(R.id.rlCoupon).performClick();
        settle();
        RecyclerView usable = couponPages(order).get(0).requireView().findViewById(R.id.rvList);
        // Exactly one coupon fits this order. It takes 20.00 off: 398.00 − 20.00 = 378.00.
        assertEquals(1, count(usable));
        row(usable, 0).performClick();
        order.findViewById(R.id.flSure).performClick();
        assertEquals("-¥20.00", discount.getText().toString());
        assertEquals("378.00", text(order, R.id.tvRealTotalPrice));

        order.findViewById(R.id.btSubmit).performClick();
        Intent payIntent = nextStarted();
        String orderNo = payIntent.getStringExtra("orderNo");
        JsonObject placed = order(orderNo);
        // The placed order keeps the discounted amount in cents, 37800.
        assertEquals(37800, number(placed, "orderAmt"));
        assertEquals("ST001", placed.getAsJsonArray("stores").get(0).getAsJsonObject().get("storeNo").getAsString());
        // The coupon is marked used (voucherStatus 2) as soon as the order is placed, before it is
        // paid.
        assertEquals(2, number(server.store.first("mallVouchers", "voucherNo", "V0001"), "voucherStatus"));

        // open starts PayWayActivity from the captured intent, so the pay screen gets the same
        // order number and amount.
        PayWayActivity pay = open(payIntent);
        RecyclerView channels = pay.findViewById(R.id.rvList);
        waitFor("the pay channels", () -> count(channels) == 2);
        pay.findViewById(R.id.flPay).performClick();
        // PayWayActivity keeps its password popup in "inputPwdPopup", whereas PayWayPopup in the
        // order list uses "mInputPwdPopup".
        typePassword(ReflectionHelpers.getField(pay, "inputPwdPopup"), "135790");
        waitFor("the payment", pay::isFinishing);
        assertEquals(1, number(order(orderNo), "payStatus"));
        // Paying from the balance lowers it by exactly the order amount, 37800 cents.
        assertEquals(balance - 37800, number(server.store.first("incomes", "buddyNo", "H1000001"), "balanceAmount"));

        // After payment the app goes on to the order's detail, which shows it as paid.
        OrderDetailActivity paid = openNext(OrderDetailActivity.class);
        waitFor("the paid order", () -> shows(paid, "交易成功"));
    }

    @Test
    public void droppingTheCouponAgainShowsTheFullPriceToPay() {
        CommodityDetailActivity detail = openProduct(0, "畅享版电签POS");
        detail.findViewById(R.id.flBuy).performClick();
        ((CommodityPurchasePopup) ReflectionHelpers.getField(detail, "mPurchasePopup")).findViewById(R.id.rlSure).performClick();
        AddOrderActivity order = openNext(AddOrderActivity.class);
        TextView discount = order.findViewById(R.id.tvDiscountPrice);
        waitFor("the usable coupons", () -> "有可用".contentEquals(discount.getText()));
        order.findViewById(R.id.rlCoupon).performClick();
        settle();
        RecyclerView usable = couponPages(order).get(0).requireView().findViewById(R.id.rvList);
        // One coupon gives 199.00 − 20.00 = 179.00 for the single default unit.
        row(usable, 0).performClick();
        order.findViewById(R.id.flSure).performClick();
        assertEquals("179.00", text(order, R.id.tvRealTotalPrice));

        order.findViewById(R.id.rlCoupon).performClick();
        // The chooser's list view is reused when it reopens. Tapping the chosen row again clears
        // the choice, bringing back the hint and the full 199.00.
        row(usable, 0).performClick();
        order.findViewById(R.id.flSure).performClick();
        assertEquals("有可用", discount.getText().toString());
        assertEquals("199.00", text(order, R.id.tvRealTotalPrice));
    }

    @Test
    public void aQuantityAboveEveryPriceTierCostsTheListPrice() {
        CommodityDetailActivity detail = openProduct(0, "畅享版电签POS");
        detail.findViewById(R.id.flBuy).performClick();
        CommodityPurchasePopup buy = ReflectionHelpers.getField(detail, "mPurchasePopup");
        ((AddMinusNumView) buy.findViewById(R.id.vAddMinusNum)).setEtNum("1000");
        assertEquals("199,000.00", ((TextView) buy.findViewById(R.id.tvTotalPrice)).getText().toString());
    }

    @Test
    public void tradingInOldMachinesOrdersOneNewMachineForEach() {
        CommodityDetailActivity detail = openProduct(2, "智能POS以旧换新");
        // A trade-in product cannot be put in the cart, so its add-to-cart button is hidden.
        assertFalse(detail.findViewById(R.id.tvAddShopCar).isShown());
        detail.findViewById(R.id.flBuy).performClick();
        CycleSnSelectPopup exchange = ReflectionHelpers.getField(detail, "mExchangePopup");
        RecyclerView olds = exchange.findViewById(R.id.rvList);
        // The partner has three old machines. Picking rows 0 and 2 orders two new ones: 2 × 99.00
        // = 198.00.
        waitFor("the old machines", () -> count(olds) == 3);
        row(olds, 0).performClick();
        row(olds, 2).performClick();
        assertEquals("198.00", ((TextView) exchange.findViewById(R.id.tvAmount)).getText().toString());
        exchange.findViewById(R.id.rlSure).performClick();

        ExchangeAddOrderActivity order = openNext(ExchangeAddOrderActivity.class);
        assertTrue(shows(order, "每台旧机具可置换一台新智能POS，新机到店自提"));
        order.findViewById(R.id.btSubmit).performClick();
        Intent pay = nextStarted();
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(19800, pay.getLongExtra("orderAmt", 0));
        JsonObject placed = order(pay.getStringExtra("orderNo"));
        // orderExpand joins the traded-in SNs with "|". Only those SNs get the order's number; the
        // unpicked CS000002 gets none.
        assertEquals("CS000001|CS000003", placed.get("orderExpand").getAsString());
        assertEquals(pay.getStringExtra("orderNo"), server.store.first("mallCycleSns", "cycleSn", "CS000003").get("orderNo").getAsString());
        assertFalse(server.store.first("mallCycleSns", "cycleSn", "CS000002").has("orderNo"));
    }

    @Test
    public void addingToTheCartKeepsTheSpecAndRaisesTheCount() {
        CommodityDetailActivity detail = openProduct(4, "POS打印纸");
        detail.findViewById(R.id.tvAddShopCar).performClick();
        ShopCarSelectPopup cart = detail.getAddShopCarPopup();
        AddMinusNumView num = cart.findViewById(R.id.vAddMinusNum);
        // The cart popup starts at 2, the paper's lowest quantity (see the last test).
        assertEquals(2, num.getEtNum());
        // Spec 1 is 20卷装. It differs from the line already in the cart, so a new line is made
        // rather than the old one raised.
        choose(cart.findViewById(R.id.flSpecTag), 1);
        cart.findViewById(R.id.rlSure).performClick();

        waitFor("the cart", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> lines = server.store.rows("mallCartLines", row -> "20卷装".equals(row.get("productAttributes").getAsString()));
        assertEquals(1, lines.size());
        assertEquals(2, number(lines.get(0), "productNum"));
        // 2 units × 1500 cents = 3000, the same 15.00 unit price as the cart's paper line.
        assertEquals(3000, number(lines.get(0), "productAmount"));
        TextView badge = detail.findViewById(R.id.tvGoodsNum);
        // The new line raises the badge from 2 to 3 lines.
        waitFor("the new cart count", () -> "3".contentEquals(badge.getText()));
    }

    @Test
    public void fewerThanTheLowestQuantityIsNotOrdered() {
        CommodityDetailActivity detail = openProduct(4, "POS打印纸");
        detail.findViewById(R.id.flBuy).performClick();
        CommodityPurchasePopup buy = ReflectionHelpers.getField(detail, "mPurchasePopup");
        AddMinusNumView num = buy.findViewById(R.id.vAddMinusNum);
        ((ViewGroup) num).getChildAt(0).performClick();
        assertEquals(2, num.getEtNum());
        num.setEtNum("1");
        // Typing 1 is accepted by the field but refused on confirm with a toast. The number is
        // reset to 2 and no order screen opens.
        buy.findViewById(R.id.rlSure).performClick();
        assertEquals("最少购买数量不得小于2", ShadowToast.getTextOfLatestToast());
        assertEquals(2, num.getEtNum());
        assertFalse(detail.isFinishing());
    }
}
