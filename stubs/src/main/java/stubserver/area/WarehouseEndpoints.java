/*
 * The stand-in server's endpoints of the warehouse part (the app's WarehouseApi; see
 * stubserver.StubServer): the pickup orders of a partner's warehouses ("whOrders"; the warehouses
 * are the partner's "buddyStores"), the SNs in stock ("whSns") and their shipping, and the restock
 * applications ("whSupplies", channels by product "whChannels"). Lists page and filter by the
 * request's fields; changes are kept.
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

public final class WarehouseEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** auditStatus of a restock application: pending, approved, refused. */
    static final int PENDING = 0, APPROVED = 1, REFUSED = 2;

    private WarehouseEndpoints() {
    }

    public static void register(StubServer server) {
        // pickup orders and shipping
        server.register("rest/buddy/store/orderlist", WarehouseEndpoints::orderList);
        server.register("rest/buddy/store/orderdetail", call -> orderDetail(call, order(call)));
        server.register("rest/buddy/store/querysn", WarehouseEndpoints::stockSns);
        server.register("rest/buddy/store/orderdelivering", WarehouseEndpoints::deliver);
        // SN look-up
        server.register("rest/buddy/store/snbelong", WarehouseEndpoints::snBelong);
        server.register("rest/buddy/store/sn/no/outbound", WarehouseEndpoints::notOutbound);
        // restock
        server.register("rest/storeSupply/supplySubRecord", WarehouseEndpoints::supplyList);
        server.register("rest/storeSupply/buddySubStore", WarehouseEndpoints::subStores);
        server.register("rest/storeSupply/storeSubChannel", WarehouseEndpoints::channels);
        server.register("rest/storeSupply/supplySubSaveOrUpd", WarehouseEndpoints::applySupply);
        server.register("rest/storeSupply/supplySubDetail", call -> supply(call));
        server.register("rest/storeSupply/supplySubApplyRecord", WarehouseEndpoints::supplySns);
    }

    // ---- the partner's warehouses

    /** The warehouse (a storeList entry of the partner's buddyStores), or a refusal. */
    static JsonObject store(Call call, String storeNo) throws ApiError {
        for (JsonObject oper : call.store.rows("buddyStores", row -> buddyNo(call).equals(Store.text(row, "buddyNo")))) {
            for (JsonElement store : oper.getAsJsonArray("storeList")) {
                if (Store.text(store.getAsJsonObject(), "storeNo").equals(storeNo)) {
                    JsonObject found = store.getAsJsonObject().deepCopy();
                    found.addProperty("storeName", Store.text(oper, "operName") + Store.text(found, "productName"));
                    return found;
                }
            }
        }
        throw ApiError.refuse("无权操作该仓库");
    }

    // ---- pickup orders

    /**
     * A page of the warehouse's orders (productType; sendStatus, a search on the order number or
     * the orderer, and a yyyyMMdd date range when sent), with the machines shipped in them for mall
     * purchases and for bean exchanges.
     */
    static Object orderList(Call call) throws ApiError {
        String storeNo = store(call, call.str("storeNo")).get("storeNo").getAsString();
        int type = call.integer("productType", 0);
        int sendStatus = call.integer("sendStatus", -1);
        String search = MallEndpoints.text(call.str("searchMsg"));
        String start = call.str("startDate"), end = call.str("endDate");
        List<JsonObject> orders = call.store.rows("whOrders", row -> storeNo.equals(Store.text(row, "storeNo"))
                && (type == 0 || Store.number(row, "productType") == type));
        List<JsonObject> items = new ArrayList<>();
        long bought = 0, exchanged = 0;
        for (JsonObject order : orders) {
            String day = Store.text(order, "createDate").substring(0, 10).replace("-", "");
            if ((sendStatus >= 0 && Store.number(order, "sendStatus") != sendStatus)
                    || (!search.isEmpty() && !(Store.text(order, "orderNo").contains(search)
                    || Store.text(order, "buddyNo").contains(search) || Store.text(order, "buddyName").contains(search)
                    || String.valueOf(Store.text(order, "recieverPhone")).contains(search)))
                    || (start != null && end != null && (day.compareTo(start) < 0 || day.compareTo(end) > 0))) {
                continue;
            }
            items.add(order);
            if (Store.number(order, "sendStatus") == 1) {
                if (Store.number(order, "integralFlag") == 1) {
                    exchanged += Store.number(order, "productNum");
                } else {
                    bought += Store.number(order, "productNum");
                }
            }
        }
        items.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "createDate")).reversed());
        JsonObject page = call.page(items);
        page.addProperty("notIntegralCountNum", bought);
        page.addProperty("integralCountNum", exchanged);
        return page;
    }

    static JsonObject order(Call call) throws ApiError {
        JsonObject order = call.store.first("whOrders", "orderNo", call.str("orderNo"));
        if (order == null) {
            throw ApiError.refuse("订单不存在");
        }
        store(call, Store.text(order, "storeNo"));
        return order;
    }

    static Object orderDetail(Call call, JsonObject order) {
        JsonObject detail = order.deepCopy();
        long deliveryType = Store.number(order, "deliveryType");
        detail.addProperty("deliveryTypeMsg", deliveryType == 1 ? "邮寄" : "自提");
        detail.addProperty("sendStatusMsg", Store.number(order, "sendStatus") == 1 ? "已发货" : "未发货");
        if (!detail.has("deliveMachineLabelList")) {
            JsonArray labels = new JsonArray();
            for (String sn : MallEndpoints.split(Store.text(order, "snNos"), ",")) {
                JsonObject label = new JsonObject();
                label.addProperty("machineSn", sn);
                labels.add(label);
            }
            detail.add("deliveMachineLabelList", labels);
        }
        return detail;
    }

    /**
     * The warehouse's SNs in stock of the product: by SN (batchFlag 0, the SN or part of it) or by
     * the box code (batchFlag 1: every SN of the box).
     */
    static Object stockSns(Call call) throws ApiError {
        String storeNo = store(call, call.str("storeNo")).get("storeNo").getAsString();
        long type = call.integer("productType", 0);
        String snNo = call.required("snNo", "请输入或扫描SN号");
        boolean box = call.integer("batchFlag", 0) == 1;
        JsonArray list = new JsonArray();
        for (JsonObject sn : inStock(call, storeNo, type)) {
            if (box ? snNo.equals(Store.text(sn, "boxNo")) : Store.text(sn, "snNo").contains(snNo)) {
                JsonObject item = new JsonObject();
                item.addProperty("productName", Store.text(sn, "productName"));
                item.addProperty("snNo", Store.text(sn, "snNo"));
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("snNoList", list);
        return reply;
    }

    static List<JsonObject> inStock(Call call, String storeNo, long type) {
        return call.store.rows("whSns", row -> storeNo.equals(Store.text(row, "storeNo"))
                && (type == 0 || Store.number(row, "productType") == type) && Store.number(row, "stockOpDirect") == 0);
    }

    /**
     * Ships an order from the warehouse: the SNs ("|"-joined) must be in its stock, of the order's
     * product, at most the order's quantity; mail orders need the express. The SNs go out to the
     * orderer.
     */
    static Object deliver(Call call) throws ApiError {
        JsonObject order = order(call);
        if (Store.number(order, "sendStatus") == 1) {
            throw ApiError.refuse("订单已发货");
        }
        List<String> sns = MallEndpoints.split(call.str("machineSnNos"), "\\|");
        if (sns.isEmpty() || sns.size() > Store.number(order, "productNum")) {
            throw ApiError.refuse("需要划拨数目与选择数目不相等");
        }
        List<JsonObject> stock = inStock(call, Store.text(order, "storeNo"), Store.number(order, "productType"));
        List<JsonObject> shipped = new ArrayList<>();
        for (String snNo : sns) {
            JsonObject sn = stock.stream().filter(row -> snNo.equals(Store.text(row, "snNo"))).findFirst().orElse(null);
            if (sn == null) {
                throw ApiError.refuse("SN" + snNo + "不在仓库库存中");
            }
            shipped.add(sn);
        }
        if (Store.number(order, "deliveryType") == 1) {
            order.addProperty("expressNo", call.required("expressNo", "请填写快递单号"));
            order.addProperty("expressName", call.required("expressName", "请填写快递名称"));
        }
        String now = LocalDateTime.now().format(TIME);
        for (JsonObject sn : shipped) {
            sn.addProperty("stockOpDirect", 1);
            sn.addProperty("toBuddyNo", Store.text(order, "buddyNo"));
            sn.addProperty("toBuddyName", Store.text(order, "buddyName"));
            sn.addProperty("formDate", now);
        }
        order.addProperty("sendStatus", 1);
        order.addProperty("snNos", String.join(",", sns));
        order.addProperty("updateDate", now);
        return null;
    }

    // ---- SN look-up

    /** Where an SN of the warehouse's product stands: in stock, or out to whom and when. */
    static Object snBelong(Call call) throws ApiError {
        String storeNo = store(call, call.str("storeNo")).get("storeNo").getAsString();
        long type = call.integer("productType", 0);
        String snNo = call.required("snNo", "请输入SN号");
        JsonArray list = new JsonArray();
        for (JsonObject sn : call.store.rows("whSns", row -> storeNo.equals(Store.text(row, "storeNo"))
                && (type == 0 || Store.number(row, "productType") == type) && snNo.equals(Store.text(row, "snNo")))) {
            JsonObject view = sn.deepCopy();
            boolean out = Store.number(sn, "stockOpDirect") == 1;
            view.addProperty("stockOpDirectMsg", out ? "出库成功" : "未出库");
            view.addProperty("storeName", store(call, storeNo).get("storeName").getAsString());
            list.add(view);
        }
        JsonObject reply = new JsonObject();
        reply.add("snBelongList", list);
        reply.addProperty("totalCount", list.size());
        return reply;
    }

    /** The warehouse's SNs not shipped yet (those containing snNo when sent), with their count. */
    static Object notOutbound(Call call) throws ApiError {
        String storeNo = store(call, call.str("storeNo")).get("storeNo").getAsString();
        String snNo = MallEndpoints.text(call.str("snNo"));
        JsonArray list = new JsonArray();
        for (JsonObject sn : inStock(call, storeNo, call.integer("productType", 0))) {
            if (Store.text(sn, "snNo").contains(snNo)) {
                JsonObject item = new JsonObject();
                for (String field : Arrays.asList("productType", "productName", "snNo", "policyName", "brand")) {
                    item.addProperty(field, Store.text(sn, field));
                }
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("snNoOutboundList", list);
        reply.addProperty("totalCount", list.size());
        return reply;
    }

    // ---- restock applications

    /** A page of the partner's applications (auditStatus when sent), with the count of each status. */
    static Object supplyList(Call call) {
        int status = call.integer("auditStatus", -1);
        List<JsonObject> all = MallEndpoints.own(call, "whSupplies");
        all.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "applyDate")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        int[] counts = new int[3];
        for (JsonObject supply : all) {
            counts[(int) Store.number(supply, "auditStatus")]++;
            if (status < 0 || Store.number(supply, "auditStatus") == status) {
                rows.add(supply);
            }
        }
        JsonObject page = call.page(rows);
        page.addProperty("processSum", counts[PENDING]);
        page.addProperty("processedSum", counts[APPROVED]);
        page.addProperty("refusedSum", counts[REFUSED]);
        return page;
    }

    /** The warehouses the partner can restock. */
    static Object subStores(Call call) {
        JsonArray stores = new JsonArray();
        for (JsonObject oper : call.store.rows("buddyStores", row -> buddyNo(call).equals(Store.text(row, "buddyNo")))) {
            for (JsonElement element : oper.getAsJsonArray("storeList")) {
                JsonObject store = new JsonObject();
                store.addProperty("storeNo", Store.text(element.getAsJsonObject(), "storeNo"));
                store.addProperty("storeName", Store.text(oper, "operName") + Store.text(element.getAsJsonObject(), "productName"));
                stores.add(store);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("storeList", stores);
        return reply;
    }

    static List<JsonObject> channelsOf(Call call, JsonObject store) {
        long type = Store.number(store, "productType");
        return call.store.rows("whChannels", row -> Store.number(row, "productType") == type);
    }

    /** The product channels of a warehouse (by the product it holds). */
    static Object channels(Call call) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject channel : channelsOf(call, store(call, call.str("storeNo")))) {
            JsonObject item = new JsonObject();
            item.addProperty("channelCode", Store.text(channel, "channelCode"));
            item.addProperty("channelName", Store.text(channel, "channelName"));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("storeChannelList", list);
        return reply;
    }

    /** A new restock application of one of the partner's warehouses, waiting for review. */
    static Object applySupply(Call call) throws ApiError {
        JsonObject store = store(call, call.required("storeNo", "请选择补货仓库"));
        String code = call.required("deviceType", "请选择产品通道");
        JsonObject channel = channelsOf(call, store).stream().filter(row -> code.equals(Store.text(row, "channelCode")))
                .findFirst().orElseThrow(() -> ApiError.refuse("请选择产品通道"));
        int num = call.integer("snNum", 0);
        if (num <= 0 || num >= 9999) {
            throw ApiError.refuse("补货台数范围0-9999");
        }
        JsonObject supply = new JsonObject();
        supply.addProperty("recNo", "RS" + LocalDateTime.now().format(NO) + call.store.table("whSupplies").size());
        supply.addProperty("buddyNo", buddyNo(call));
        supply.addProperty("buddyName", Store.text(call.user(), "buddyName"));
        supply.addProperty("storeNo", Store.text(store, "storeNo"));
        supply.addProperty("storeName", Store.text(store, "storeName"));
        supply.addProperty("productType", Store.number(store, "productType"));
        supply.addProperty("productName", Store.text(store, "productName"));
        supply.addProperty("deviceType", code);
        supply.addProperty("deviceTypeName", Store.text(channel, "channelName"));
        supply.addProperty("channelName", Store.text(channel, "channelName"));
        supply.addProperty("snNum", String.valueOf(num));
        supply.addProperty("recieverName", call.required("recieverName", "请选择收货地址"));
        supply.addProperty("recieverPhone", call.str("recieverPhone"));
        supply.addProperty("address", call.str("recieverAddress"));
        supply.addProperty("auditStatus", PENDING);
        supply.addProperty("sendStatus", 0);
        supply.addProperty("operateDesc", "");
        supply.addProperty("applyDate", LocalDateTime.now().format(TIME));
        call.store.insert("whSupplies", supply);
        return null;
    }

    static JsonObject supply(Call call) throws ApiError {
        JsonObject supply = call.store.first("whSupplies", "recNo", call.str("recNo"));
        if (supply == null || !buddyNo(call).equals(Store.text(supply, "buddyNo"))) {
            throw ApiError.refuse("补仓记录不存在");
        }
        return supply;
    }

    /** A page of the SNs sent for an application. */
    static Object supplySns(Call call) throws ApiError {
        JsonObject supply = supply(call);
        List<JsonObject> rows = new ArrayList<>();
        if (supply.has("sendSns")) {
            for (JsonElement sn : supply.getAsJsonArray("sendSns")) {
                JsonObject row = new JsonObject();
                row.addProperty("snNo", sn.getAsString());
                row.addProperty("remark", "");
                rows.add(row);
            }
        }
        return call.page(rows);
    }

    static String buddyNo(Call call) {
        return Store.text(call.user(), "buddyNo");
    }
}
