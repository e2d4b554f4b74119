/*
 * The stand-in server's endpoints of the mall (the app's MallApi and the mall calls of the business
 * API; see stubserver.StubServer): products ("mallProducts"), the signed-in partner's cart
 * ("mallCartLines"), orders (kept in "payOrders", the table the payment endpoint pays), coupons
 * ("mallVouchers"), old machines to trade in ("mallCycleSns"), delivery addresses ("posAddresses",
 * which the pos part's screens read too) and notices ("appNotices"). Amounts are in cents. Lists
 * page and filter by the request's fields; changes are kept.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class MallEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** orderStatus as the app shows it: waiting for payment, paid, payment failed. */
    static final int WAITING = 0, PAID = 2, FAILED = 3;
    /** voucherStatus of a coupon: unused, used, expired. */
    static final int UNUSED = 0, USED = 2, EXPIRED = 3;
    private static int sequence;

    private MallEndpoints() {
    }

    public static void register(StubServer server) {
        // products
        server.register("rest/mall/productlist", MallEndpoints::productList);
        server.register("rest/mall/productdetail", call -> product(call, call.str("productNo")));
        server.register("rest/machine/cyclesnlist", MallEndpoints::cycleSns);
        server.register("rest/common/appnotice", MallEndpoints::notice);
        // orders
        server.register("rest/mall/addorder", MallEndpoints::addOrder);
        server.register("rest/mall/addCartOrder", MallEndpoints::addCartOrder);
        server.register("rest/mall/orderlist", MallEndpoints::orderList);
        server.register("rest/mall/giftOrderDetail", MallEndpoints::orderDetail);
        // cart
        server.register("rest/spCart/spCartOrderNum", MallEndpoints::cartNum);
        server.register("rest/spCart/addProductCart", MallEndpoints::addToCart);
        server.register("rest/spCart/cartOrderList", MallEndpoints::cartList);
        server.register("rest/spCart/deleteCart", MallEndpoints::deleteFromCart);
        server.register("rest/spCart/settleCart", MallEndpoints::saveCart);
        server.register("rest/spCart/settleCartOrder", MallEndpoints::settleCart);
        server.register("rest/spCart/giftCartStore", MallEndpoints::cartLineStores);
        server.register("rest/spCart/updCartOrderStore", MallEndpoints::updateCartLine);
        // coupons
        server.register("rest/activity/voucherlist", MallEndpoints::vouchersFor);
        server.register("rest/activity/voucherrewardpagelist", MallEndpoints::voucherPage);
        // addresses
        server.register("rest/mall/addresslist", MallEndpoints::addressList);
        server.register("rest/mall/addaddress", call -> saveAddress(call, null));
        server.register("rest/mall/updateaddress", call -> saveAddress(call, address(call, call.str("id"))));
        server.register("rest/mall/deleteaddress", MallEndpoints::deleteAddress);
    }

    // ---- products

    static Object productList(Call call) {
        List<JsonObject> rows = call.store.rows("mallProducts", row -> true);
        rows.sort(Comparator.comparingLong(row -> Store.number(row, "sortNum")));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            for (String field : Arrays.asList("productNo", "productName", "iconImg", "unitPrice")) {
                item.add(field, row.get(field));
            }
            items.add(item);
        }
        return call.page(items);
    }

    static JsonObject product(Call call, String productNo) throws ApiError {
        JsonObject product = call.store.first("mallProducts", "productNo", productNo);
        if (product == null) {
            throw ApiError.refuse("商品不存在");
        }
        return product;
    }

    /** The unit price for a quantity: the first price tier covering it, else the list price. */
    static long unitPrice(JsonObject product, long num) {
        if (!product.has("productCheap")) {
            return Store.number(product, "unitPrice");
        }
        for (JsonElement tier : product.getAsJsonObject("productCheap").getAsJsonArray("cheapList")) {
            JsonObject cheap = tier.getAsJsonObject();
            if (num >= Store.number(cheap, "minNum") && num <= Store.number(cheap, "maxNum")) {
                return Store.number(cheap, "unitCheapPrice");
            }
        }
        return Store.number(product, "unitPrice");
    }

    static long minNum(JsonObject product) {
        JsonArray numList = product.getAsJsonArray("numList");
        return numList == null || numList.size() == 0 ? 1 : Long.parseLong(numList.get(0).getAsString());
    }

    /** The partner's old machines that can still be traded in (for one product type when sent). */
    static Object cycleSns(Call call) {
        int type = call.integer("productType", -1);
        JsonArray list = new JsonArray();
        for (JsonObject row : own(call, "mallCycleSns")) {
            if (!row.has("orderNo") && (type < 0 || Store.number(row, "productType") == type)) {
                list.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("cycleSnList", list);
        return reply;
    }

    static Object notice(Call call) {
        JsonObject notice = call.store.first("appNotices", "noticeType", call.str("noticeType"));
        JsonObject tip = new JsonObject();
        tip.addProperty("switchFlag", notice == null ? "0" : Store.text(notice, "switchFlag"));
        tip.addProperty("tips", notice == null ? "" : Store.text(notice, "tips"));
        return tip;
    }

    // ---- orders

    /**
     * Orders one product: the amounts must be the product's price (by its tiers) times the
     * quantity, at least the lowest quantity; warehouse products need a store on every row, mail
     * delivery an address, trade-ins (orderExpand) the partner's own old machines, one per unit;
     * coupons must be the partner's unused ones and add up to the discount.
     */
    static Object addOrder(Call call) throws ApiError {
        JsonObject product = product(call, call.required("productNo", "请选择商品"));
        long num = call.integer("productNum", 0);
        if (num < minNum(product)) {
            throw ApiError.refuse("最少购买数量不得小于" + minNum(product));
        }
        long amount = unitPrice(product, num) * num;
        if (Store.number(call.body, "orderAmount") != amount) {
            throw ApiError.refuse("订单金额有误");
        }
        List<JsonObject> cycleSns = new ArrayList<>();
        if (Store.number(product, "exchangeFlag") == 1) {
            for (String sn : split(call.str("orderExpand"), "\\|")) {
                JsonObject old = call.store.first("mallCycleSns", "cycleSn", sn);
                if (old == null || !buddyNo(call).equals(Store.text(old, "buddyNo")) || old.has("orderNo")) {
                    throw ApiError.refuse("机具" + sn + "不可置换");
                }
                cycleSns.add(old);
            }
            if (cycleSns.size() != num) {
                throw ApiError.refuse("请选择置换的机具");
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("productNo", Store.text(product, "productNo"));
        line.addProperty("productName", Store.text(product, "productName"));
        line.addProperty("iconImg", Store.text(product, "iconImg"));
        line.addProperty("unitPrice", unitPrice(product, num));
        line.addProperty("productNum", num);
        line.addProperty("productAttributes", join(call.str("productSpec"), call.str("productColor")));
        JsonArray products = new JsonArray();
        products.add(line);
        JsonObject order = newOrder(call, product, products, amount, stores(call, Store.number(product, "category")));
        cycleSns.forEach(old -> old.addProperty("orderNo", Store.text(order, "orderNo")));
        order.addProperty("orderExpand", call.str("orderExpand"));
        return orderNo(order);
    }

    /** Orders the cart's settled lines (proIds) as one order; the lines leave the cart. */
    static Object addCartOrder(Call call) throws ApiError {
        List<JsonObject> lines = cartLines(call, call.required("proIds", "请选择商品"));
        long amount = 0;
        JsonArray products = new JsonArray();
        JsonArray stores = new JsonArray();
        for (JsonObject cartLine : lines) {
            amount += Store.number(cartLine, "productAmount");
            JsonObject line = new JsonObject();
            for (String field : Arrays.asList("productNo", "productName", "iconImg", "unitPrice", "productNum")) {
                line.add(field, cartLine.get(field));
            }
            line.addProperty("productAttributes", join(Store.text(cartLine, "productAttributes"), Store.text(cartLine, "productColor")));
            products.add(line);
            stores.addAll(lineStores(call, cartLine));
        }
        if (Store.number(call.body, "orderAmount") != amount) {
            throw ApiError.refuse("订单金额有误");
        }
        JsonObject product = product(call, Store.text(lines.get(0), "productNo"));
        JsonObject order = newOrder(call, product, products, amount, stores);
        order.addProperty("cartId", call.str("cartId"));
        lines.forEach(call.store.table("mallCartLines")::remove);
        return orderNo(order);
    }

    static JsonObject newOrder(Call call, JsonObject product, JsonArray products, long amount, JsonArray stores) throws ApiError {
        int deliveryType = call.integer("deliveryType", 0);
        if (deliveryType != 1 && deliveryType != 2) {
            throw ApiError.refuse("请选择提货方式");
        }
        if (deliveryType == 1 && (call.str("address") == null || call.str("address").isEmpty())) {
            throw ApiError.refuse("请填写收货地址");
        }
        List<JsonObject> vouchers = new ArrayList<>();
        long discount = 0;
        for (String voucherNo : split(call.str("voucherNos"), ",")) {
            JsonObject voucher = call.store.first("mallVouchers", "voucherNo", voucherNo);
            if (voucher == null || !buddyNo(call).equals(Store.text(voucher, "buddyNo")) || status(voucher) != UNUSED) {
                throw ApiError.refuse("代金券不可用");
            }
            discount += Store.number(voucher, "voucherAmt");
            vouchers.add(voucher);
        }
        if (discount != Store.number(call.body, "discountAmount") || discount > amount) {
            throw ApiError.refuse("优惠金额有误");
        }
        vouchers.forEach(voucher -> voucher.addProperty("voucherStatus", USED));
        long pay = amount - discount;
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "MO" + LocalDateTime.now().format(NO) + String.format("%02d", ++sequence % 100));
        order.addProperty("buddyNo", buddyNo(call));
        order.addProperty("productNo", Store.text(product, "productNo"));
        order.addProperty("productName", Store.text(product, "productName"));
        order.addProperty("productType", Store.number(product, "productType"));
        order.addProperty("orderAmount", amount);
        order.addProperty("discountAmount", discount);
        order.addProperty("actPayAmount", pay);
        // what the payment endpoint charges: the balance in cents, or beans for bean products
        order.addProperty("orderAmt", pay);
        order.addProperty("integralAmt", Store.number(product, "payType") == 2 ? pay : 0);
        order.addProperty("payStatus", 0);
        order.addProperty("createDate", LocalDateTime.now().format(TIME));
        order.addProperty("deliveryType", deliveryType);
        order.addProperty("address", call.str("address"));
        order.addProperty("recieverName", call.str("recieverName"));
        order.addProperty("recieverPhone", call.str("recieverPhone"));
        order.addProperty("orderRemark", call.str("orderRemark"));
        order.add("products", products);
        order.add("stores", stores);
        call.store.insert("payOrders", order);
        return order;
    }

    /** The store rows of a one-product order: the comma-joined store fields, one store a row. */
    static JsonArray stores(Call call, long category) throws ApiError {
        List<String> storeNos = split(call.str("storeNo"), ",");
        if (category != 0 && (storeNos.isEmpty() || storeNos.contains(""))) {
            throw ApiError.refuse("请选择发货仓库");
        }
        return storeRows(storeNos, split(call.str("storeName"), ","), split(call.str("storeAddress"), ","),
                split(call.str("storeManager"), ","), split(call.str("storeManagerMobile"), ","));
    }

    static JsonArray storeRows(List<String> nos, List<String> names, List<String> addresses, List<String> managers, List<String> mobiles) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < nos.size(); i++) {
            JsonObject store = new JsonObject();
            store.addProperty("storeNo", nos.get(i));
            store.addProperty("storeName", at(names, i));
            store.addProperty("storeAddress", at(addresses, i));
            store.addProperty("storeManager", at(managers, i));
            store.addProperty("storeManagerMobile", at(mobiles, i));
            rows.add(store);
        }
        return rows;
    }

    static JsonObject orderNo(JsonObject order) {
        JsonObject result = new JsonObject();
        result.addProperty("orderNo", Store.text(order, "orderNo"));
        return result;
    }

    static int orderStatus(JsonObject order) {
        long payStatus = Store.number(order, "payStatus");
        return payStatus == 1 ? PAID : payStatus == 2 ? FAILED : WAITING;
    }

    /** The partner's orders, newest first, by orderStatus and productType when sent. */
    static Object orderList(Call call) {
        int status = call.integer("orderStatus", -1);
        int type = call.integer("productType", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : own(call, "payOrders")) {
            if ((status < 0 || orderStatus(order) == status) && (type == 0 || Store.number(order, "productType") == type)) {
                JsonObject item = new JsonObject();
                item.addProperty("orderNo", Store.text(order, "orderNo"));
                item.addProperty("createDate", Store.text(order, "createDate"));
                item.addProperty("orderStatus", orderStatus(order));
                item.addProperty("actPayAmount", actPay(order));
                item.add("orderDetailList", products(call, order));
                items.add(item);
            }
        }
        return call.page(items);
    }

    static Object orderDetail(Call call) throws ApiError {
        JsonObject order = call.store.first("payOrders", "orderNo", call.str("orderNo"));
        if (order == null || !buddyNo(call).equals(Store.text(order, "buddyNo"))) {
            throw ApiError.refuse("订单不存在");
        }
        JsonObject detail = new JsonObject();
        for (String field : Arrays.asList("orderNo", "createDate", "recieverName", "recieverPhone", "address")) {
            detail.addProperty(field, Store.text(order, field));
        }
        int status = orderStatus(order);
        detail.addProperty("orderStatus", status);
        detail.addProperty("paymentDate", Store.text(order, "payTime"));
        detail.addProperty("sendStatusMsg", status != PAID ? "" : Store.number(order, "sendStatus") == 1 ? "已发货" : "待发货");
        long amount = order.has("orderAmount") ? Store.number(order, "orderAmount") : Store.number(order, "orderAmt");
        detail.addProperty("orderAmount", amount);
        detail.addProperty("discountAmount", Store.number(order, "discountAmount"));
        detail.addProperty("actPayAmount", actPay(order));
        detail.add("productList", products(call, order));
        JsonArray stores = new JsonArray();
        if (order.has("stores")) {
            for (JsonElement element : order.getAsJsonArray("stores")) {
                JsonObject store = element.getAsJsonObject().deepCopy();
                long deliveryType = Store.number(order, "deliveryType");
                store.addProperty("deliveryType", deliveryType);
                store.addProperty("deliveryTypeMsg", deliveryType == 1 ? "邮寄" : "自提");
                if (!store.has("sendSnList")) {
                    store.add("sendSnList", new JsonArray());
                }
                stores.add(store);
            }
        }
        detail.add("storeList", stores);
        return detail;
    }

    static long actPay(JsonObject order) {
        return order.has("actPayAmount") ? Store.number(order, "actPayAmount") : Store.number(order, "orderAmt");
    }

    /** The order's product lines; orders made elsewhere (one product) get theirs from the product. */
    static JsonArray products(Call call, JsonObject order) {
        if (order.has("products")) {
            return order.getAsJsonArray("products");
        }
        JsonObject product = call.store.first("mallProducts", "productNo", Store.text(order, "productNo"));
        JsonObject line = new JsonObject();
        line.addProperty("productNo", Store.text(order, "productNo"));
        line.addProperty("productName", Store.text(order, "productName"));
        line.addProperty("iconImg", product == null ? "" : Store.text(product, "iconImg"));
        line.addProperty("unitPrice", actPay(order));
        line.addProperty("productNum", 1);
        JsonArray lines = new JsonArray();
        lines.add(line);
        return lines;
    }

    // ---- cart

    static String cartId(Call call) {
        return "CART" + buddyNo(call);
    }

    static Object cartNum(Call call) {
        List<JsonObject> lines = own(call, "mallCartLines");
        JsonObject num = new JsonObject();
        num.addProperty("orderNum", lines.size());
        num.addProperty("selectNum", lines.stream().filter(line -> line.has("isSelect") && line.get("isSelect").getAsBoolean()).count());
        num.addProperty("totalAmount", lines.stream().mapToLong(line -> Store.number(line, "productAmount")).sum());
        return num;
    }

    /** Adds the product to the cart; the same product, spec, colour and stores adds to its line. */
    static Object addToCart(Call call) throws ApiError {
        JsonObject product = product(call, call.required("productNo", "请选择商品"));
        long num = call.integer("productNum", 0);
        if (num < minNum(product)) {
            throw ApiError.refuse("最少购买数量不得小于" + minNum(product));
        }
        List<String> storeNos = split(call.str("storeNo"), ",");
        if (Store.number(product, "category") != 0 && (storeNos.isEmpty() || storeNos.contains(""))) {
            throw ApiError.refuse("请选择发货仓库");
        }
        String spec = text(call.str("productSpec")), color = text(call.str("productColor")), stores = text(call.str("storeNo"));
        for (JsonObject line : own(call, "mallCartLines")) {
            if (Store.text(line, "productNo").equals(Store.text(product, "productNo")) && spec.equals(Store.text(line, "productAttributes"))
                    && color.equals(Store.text(line, "productColor")) && stores.equals(Store.text(line, "storeNo"))) {
                long total = Store.number(line, "productNum") + num;
                line.addProperty("productNum", total);
                line.addProperty("unitPrice", unitPrice(product, total));
                line.addProperty("productAmount", unitPrice(product, total) * total);
                line.addProperty("orderAmount", unitPrice(product, total) * total);
                return null;
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("proId", "PRO" + LocalDateTime.now().format(NO) + String.format("%02d", ++sequence % 100));
        line.addProperty("buddyNo", buddyNo(call));
        line.addProperty("productNo", Store.text(product, "productNo"));
        line.addProperty("productName", Store.text(product, "productName"));
        line.addProperty("iconImg", Store.text(product, "iconImg"));
        line.addProperty("productNum", num);
        line.addProperty("unitPrice", unitPrice(product, num));
        line.addProperty("productAmount", unitPrice(product, num) * num);
        line.addProperty("orderAmount", unitPrice(product, num) * num);
        line.addProperty("productAttributes", spec);
        line.addProperty("productColor", color);
        line.addProperty("payType", Store.number(product, "payType"));
        line.addProperty("proType", Store.number(product, "category"));
        line.addProperty("productCategory", Store.number(product, "category"));
        line.addProperty("proStatus", 1);
        JsonArray numList = new JsonArray();
        product.getAsJsonArray("numList").forEach(n -> numList.add(n.getAsInt()));
        line.add("numList", numList);
        for (String field : Arrays.asList("storeNo", "storeName", "storeAddress", "storeManager", "storeManagerMobile")) {
            line.addProperty(field, text(call.str(field)));
        }
        line.addProperty("createDate", LocalDateTime.now().format(TIME));
        call.store.insert("mallCartLines", line);
        return null;
    }

    static Object cartList(Call call) {
        JsonObject cart = new JsonObject();
        cart.addProperty("cartId", cartId(call));
        JsonArray lines = new JsonArray();
        own(call, "mallCartLines").forEach(lines::add);
        cart.add("orderDetailList", lines);
        return cart;
    }

    /** The app sends the lines (proIds) under a blank key. */
    static Object deleteFromCart(Call call) throws ApiError {
        cartLines(call, call.required("", "请选择商品")).forEach(call.store.table("mallCartLines")::remove);
        return null;
    }

    /** Keeps the cart as the screen leaves it: each sent line's quantity and tick (the lines under a blank key). */
    static Object saveCart(Call call) throws ApiError {
        JsonElement sent = call.raw("");
        if (sent == null || !sent.isJsonArray()) {
            throw ApiError.refuse("购物车为空");
        }
        for (JsonElement element : sent.getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            JsonObject kept = cartLine(call, Store.text(line, "proId"));
            if (kept == null) {
                continue;
            }
            JsonObject product = call.store.first("mallProducts", "productNo", Store.text(kept, "productNo"));
            long num = Store.number(line, "productNum");
            kept.addProperty("productNum", num);
            kept.addProperty("unitPrice", product == null ? Store.number(kept, "unitPrice") : unitPrice(product, num));
            kept.addProperty("productAmount", Store.number(kept, "unitPrice") * num);
            kept.addProperty("orderAmount", Store.number(kept, "unitPrice") * num);
            kept.addProperty("isSelect", line.has("isSelect") && line.get("isSelect").getAsBoolean());
        }
        return null;
    }

    /** The lines to check out (proIds, under a blank key): one pay type only, each at least its lowest quantity. */
    static Object settleCart(Call call) throws ApiError {
        List<JsonObject> lines = cartLines(call, call.required("", "请选择商品"));
        long payType = Store.number(lines.get(0), "payType");
        JsonArray products = new JsonArray();
        for (JsonObject line : lines) {
            if (Store.number(line, "payType") != payType) {
                throw ApiError.refuse("兑换机产品不能和其它产品一起结算");
            }
            JsonArray numList = line.getAsJsonArray("numList");
            if (numList != null && numList.size() > 0 && Store.number(line, "productNum") < numList.get(0).getAsLong()) {
                throw ApiError.refuse(Store.text(line, "productName") + "最少购买数量不得小于" + numList.get(0).getAsLong());
            }
            products.add(line);
        }
        JsonObject settle = new JsonObject();
        settle.addProperty("cartId", cartId(call));
        settle.addProperty("payType", payType);
        settle.add("productList", products);
        return settle;
    }

    /** The warehouses chosen for a cart line, each with the product type it ships. */
    static Object cartLineStores(Call call) throws ApiError {
        JsonObject line = cartLine(call, call.required("proId", "请选择商品"));
        if (line == null) {
            throw ApiError.refuse("商品不存在");
        }
        JsonObject reply = new JsonObject();
        reply.add("storeList", lineStores(call, line));
        return reply;
    }

    static JsonArray lineStores(Call call, JsonObject line) {
        JsonArray stores = storeRows(split(Store.text(line, "storeNo"), ","), split(Store.text(line, "storeName"), ","),
                split(Store.text(line, "storeAddress"), ","), split(Store.text(line, "storeManager"), ","),
                split(Store.text(line, "storeManagerMobile"), ","));
        JsonObject product = call.store.first("mallProducts", "productNo", Store.text(line, "productNo"));
        List<Long> types = new ArrayList<>();
        if (product != null && Store.number(product, "category") == 2) {
            // the spec names the warehouses: "label&type,count|type,count"
            for (JsonElement spec : product.getAsJsonArray("specList")) {
                String text = spec.getAsString();
                if (text.startsWith(Store.text(line, "productAttributes") + "&")) {
                    for (String pair : text.substring(text.indexOf('&') + 1).split("\\|")) {
                        types.add(Long.parseLong(pair.substring(0, pair.indexOf(','))));
                    }
                }
            }
        }
        for (int i = 0; i < stores.size(); i++) {
            long type = i < types.size() ? types.get(i) : product == null ? 0 : Store.number(product, "productType");
            stores.get(i).getAsJsonObject().addProperty("productType", type);
        }
        return stores;
    }

    /** Changes a cart line: quantity, spec, colour and its warehouses. */
    static Object updateCartLine(Call call) throws ApiError {
        JsonObject line = cartLine(call, call.required("proId", "请选择商品"));
        if (line == null) {
            throw ApiError.refuse("商品不存在");
        }
        long num = call.integer("productNum", 0);
        JsonObject product = product(call, Store.text(line, "productNo"));
        if (num < minNum(product)) {
            throw ApiError.refuse("最少购买数量不得小于" + minNum(product));
        }
        line.addProperty("productNum", num);
        line.addProperty("unitPrice", unitPrice(product, num));
        line.addProperty("productAmount", unitPrice(product, num) * num);
        line.addProperty("orderAmount", unitPrice(product, num) * num);
        if (call.str("productColor") != null) {
            line.addProperty("productColor", call.str("productColor"));
        }
        if (call.str("productSpec") != null) {
            line.addProperty("productAttributes", call.str("productSpec"));
        }
        for (String field : Arrays.asList("storeNo", "storeName", "storeAddress", "storeManager", "storeManagerMobile")) {
            line.addProperty(field, text(call.str(field)));
        }
        return null;
    }

    static JsonObject cartLine(Call call, String proId) {
        JsonObject line = call.store.first("mallCartLines", "proId", proId);
        return line != null && buddyNo(call).equals(Store.text(line, "buddyNo")) ? line : null;
    }

    /** The partner's cart lines of the ids (joined with "," and maybe spaces). */
    static List<JsonObject> cartLines(Call call, String proIds) throws ApiError {
        List<JsonObject> lines = new ArrayList<>();
        for (String proId : split(proIds, ",")) {
            JsonObject line = cartLine(call, proId);
            if (line == null) {
                throw ApiError.refuse("商品不存在");
            }
            lines.add(line);
        }
        return lines;
    }

    // ---- coupons

    /** A coupon's status today: an unused one past its end date has expired. */
    static int status(JsonObject voucher) {
        int status = (int) Store.number(voucher, "voucherStatus");
        String end = Store.text(voucher, "effectEndDate");
        if (status == UNUSED && end != null && LocalDateTime.parse(end, TIME).isBefore(LocalDateTime.now())) {
            return EXPIRED;
        }
        return status;
    }

    static JsonObject voucherView(JsonObject voucher) {
        JsonObject view = voucher.deepCopy();
        int status = status(voucher);
        view.addProperty("voucherStatus", status);
        view.addProperty("voucherStatusMsg", status == UNUSED ? "未使用" : status == USED ? "已使用" : "已过期");
        return view;
    }

    /** The partner's unused coupons of a type, split by whether they apply to the product. */
    static Object vouchersFor(Call call) {
        JsonArray available = new JsonArray();
        JsonArray unavailable = new JsonArray();
        String productNo = call.str("productNo");
        for (JsonObject voucher : own(call, "mallVouchers")) {
            if (Store.number(voucher, "voucherType") != call.integer("voucherType", 1) || status(voucher) != UNUSED) {
                continue;
            }
            JsonArray products = voucher.getAsJsonArray("productNos");
            boolean applies = products == null || products.contains(new com.google.gson.JsonPrimitive(String.valueOf(productNo)));
            boolean started = LocalDateTime.parse(Store.text(voucher, "effectStartDate"), TIME).isBefore(LocalDateTime.now());
            (applies && started ? available : unavailable).add(voucherView(voucher));
        }
        JsonObject reply = new JsonObject();
        reply.add("availableVList", available);
        reply.add("unavailableVList", unavailable);
        return reply;
    }

    /** A page of the partner's coupons of a status, with the counts of each status. */
    static Object voucherPage(Call call) {
        int wanted = call.integer("voucherStatus", -1);
        List<JsonObject> rows = new ArrayList<>();
        int[] counts = new int[4];
        for (JsonObject voucher : own(call, "mallVouchers")) {
            if (Store.number(voucher, "voucherType") != call.integer("voucherType", 1)) {
                continue;
            }
            int status = status(voucher);
            counts[status]++;
            if (wanted < 0 || status == wanted) {
                rows.add(voucherView(voucher));
            }
        }
        JsonObject page = call.page(rows);
        page.addProperty("notUsedCount", counts[UNUSED]);
        page.addProperty("areadyUseCount", counts[USED]);
        page.addProperty("expiredCount", counts[EXPIRED]);
        return page;
    }

    // ---- addresses

    /** The partner's addresses, the default first. */
    static Object addressList(Call call) {
        List<JsonObject> rows = call.store.rows("posAddresses", row -> buddyNo(call).equals(Store.text(row, "buddyNo")));
        rows.sort(Comparator.comparingLong(row -> -Store.number(row, "defaultFlag")));
        return call.page(rows);
    }

    static JsonObject address(Call call, String id) throws ApiError {
        JsonObject address = call.store.first("posAddresses", "id", id);
        if (address == null || !buddyNo(call).equals(Store.text(address, "buddyNo"))) {
            throw ApiError.refuse("地址不存在");
        }
        return address;
    }

    /** Adds (address null) or changes an address; a new default takes the flag from the others. */
    static Object saveAddress(Call call, JsonObject address) throws ApiError {
        String phone = call.required("recieverPhone", "请输入收货人手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw ApiError.refuse("请输入正确的收货人手机号码");
        }
        if (address == null) {
            address = new JsonObject();
            long id = 0;
            for (JsonObject row : call.store.rows("posAddresses", row -> true)) {
                id = Math.max(id, Store.number(row, "id"));
            }
            address.addProperty("id", id + 1);
            address.addProperty("buddyNo", buddyNo(call));
            call.store.insert("posAddresses", address);
        }
        address.addProperty("recieverName", call.required("recieverName", "请输入收货人姓名"));
        address.addProperty("recieverPhone", phone);
        address.addProperty("province", call.required("province", "请输入所在地区"));
        address.addProperty("city", text(call.str("city")));
        address.addProperty("address", call.required("address", "请输入详细地址"));
        if (call.integer("defaultFlag", 0) == 1) {
            call.store.rows("posAddresses", row -> buddyNo(call).equals(Store.text(row, "buddyNo")))
                    .forEach(row -> row.addProperty("defaultFlag", 0));
        }
        address.addProperty("defaultFlag", call.integer("defaultFlag", 0));
        return null;
    }

    /** The app sends the address id under a blank key. */
    static Object deleteAddress(Call call) throws ApiError {
        call.store.table("posAddresses").remove(address(call, call.required("", "地址不存在")));
        return null;
    }

    // ---- helpers

    static String buddyNo(Call call) {
        return Store.text(call.user(), "buddyNo");
    }

    /** The partner's rows of a table (field buddyNo), newest first. */
    static List<JsonObject> own(Call call, String table) {
        List<JsonObject> rows = call.store.rows(table, row -> buddyNo(call).equals(Store.text(row, "buddyNo")));
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "createDate"))).reversed());
        return rows;
    }

    /** The parts of a joined text, trimmed; none for an empty text. */
    static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (text != null && !text.isEmpty()) {
            for (String part : text.split(separator, -1)) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    static String at(List<String> values, int i) {
        return i < values.size() ? values.get(i) : "";
    }

    static String text(String value) {
        return value == null ? "" : value;
    }

    static String join(String spec, String color) {
        return text(spec) + (text(spec).isEmpty() || text(color).isEmpty() ? "" : "，") + text(color);
    }
}
