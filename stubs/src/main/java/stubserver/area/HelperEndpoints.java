/*
 * The stand-in server's endpoints of the staff mode (com.galbevo.helper: HelperApi, UnionApi of
 * helper.union): a staff member (users with userType 2, empNo, under the leader's buddyNo) reads
 * its detail, its month's figures ("empStats", a leader the sum of its staff's), the home icons
 * ("empIcons") and static resources ("empStaticResources"), its messages ("empMessages") and
 * marks them read; a leader opens a new staff account with the SMS code of type 10; feedback is
 * kept in "feedbacks"; machines ("empMachines": the leader's, empNo the staff member holding it,
 * machineStatus 1 bound to a merchant, activeStatus 1 activated) are counted per product and
 * listed. Changes are kept.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class HelperEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private HelperEndpoints() {
    }

    public static void register(StubServer server) {
        server.register("rest/emp/empdetail", HelperEndpoints::empDetail);
        server.register("rest/emp/trade/datastatistics", HelperEndpoints::dataStatistics);
        server.register("rest/emp/app/pageicon", HelperEndpoints::pageIcons);
        server.register("rest/emp/common/statisresources", call -> call.store.object("empStaticResources"));
        server.register("rest/emp/message/usermessage", call -> call.page(messages(call)));
        server.register("rest/emp/message/personmsgread", HelperEndpoints::markRead);
        server.register("rest/emp/message/personmsgallread", HelperEndpoints::markAllRead);
        server.register("rest/emp/addEmpInfo", HelperEndpoints::addEmployee);
        server.register("rest/app/feedback", HelperEndpoints::feedback);
        server.register("rest/emp/machine/statmachinelist", HelperEndpoints::machineStats);
        server.register("rest/emp/machine/machinequery", call -> machinePage(call));
        server.register("rest/emp/trade/directmertrade", HelperEndpoints::directTrade);
        server.register("rest/emp/trade/directmertradedateil", HelperEndpoints::directTradeDetail);
        server.register("rest/emp/product/emplist", HelperEndpoints::staffList);
        server.register("rest/emp/trade/teammervip", HelperEndpoints::teamSvip);
        server.register("rest/emp/trade/teammeractive", HelperEndpoints::teamActivations);
    }

    /**
     * Merchants the team activated ("empMerActs": buddyNo, empNo, actDate yyyyMMdd, productType, productTypeMsg) per day
     * (queryType 1, within startDate..endDate) or month (2), newest first, with per-product counts; empNo given: that staff member's.
     */
    static Object teamActivations(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        boolean byDay = call.integer("queryType", 1) == 1;
        String empNo = call.str("empNo");
        String start = call.str("startDate");
        String end = call.str("endDate");
        java.util.TreeMap<String, JsonObject> periods = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : call.store.rows("empMerActs", row -> String.valueOf(buddyNo).equals(Store.text(row, "buddyNo"))
                && (empNo == null || empNo.isEmpty() || empNo.equals(Store.text(row, "empNo")))
                && (!byDay || start == null || start.isEmpty() || Store.text(row, "actDate").compareTo(start) >= 0)
                && (!byDay || end == null || end.isEmpty() || Store.text(row, "actDate").compareTo(end) <= 0))) {
            String key = byDay ? Store.text(row, "actDate") : Store.text(row, "actDate").substring(0, 6);
            JsonObject period = periods.computeIfAbsent(key, k -> {
                JsonObject bean = new JsonObject();
                bean.addProperty(byDay ? "tradeDate" : "tradeMonth", k);
                bean.addProperty("merActDevNum", 0);
                bean.add("productMerActList", new JsonArray());
                return bean;
            });
            period.addProperty("merActDevNum", period.get("merActDevNum").getAsInt() + 1);
            JsonObject product = null;
            for (com.google.gson.JsonElement e : period.getAsJsonArray("productMerActList")) {
                if (Store.number(e.getAsJsonObject(), "productType") == Store.number(row, "productType")) {
                    product = e.getAsJsonObject();
                }
            }
            if (product == null) {
                product = new JsonObject();
                product.addProperty("productType", Store.number(row, "productType"));
                product.addProperty("productTypeMsg", Store.text(row, "productTypeMsg"));
                product.addProperty("productMerActNum", 0);
                period.getAsJsonArray("productMerActList").add(product);
            }
            product.addProperty("productMerActNum", product.get("productMerActNum").getAsInt() + 1);
        }
        return call.page(new java.util.ArrayList<>(periods.values()));
    }

    /** The leader's staff members (users of userType 2 under its buddyNo), as a page. */
    static Object staffList(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject user : call.store.rows("users", row -> isStaff(row) && String.valueOf(buddyNo).equals(Store.text(row, "buddyNo")))) {
            JsonObject staff = new JsonObject();
            for (String field : new String[] {"empNo", "empName", "loginName", "createDate", "buddyNo"}) {
                staff.addProperty(field, Store.text(user, field) == null ? "" : Store.text(user, field));
            }
            rows.add(staff);
        }
        return call.page(rows);
    }

    /**
     * SVIP purchases of the team's merchants ("empSvipBuys": buddyNo, empNo, buyDate yyyyMMdd, productType, vipNo, vipName)
     * per day (queryType 1, within startDate..endDate) or month (2), newest first, of one product and (empNo given) one staff member.
     */
    static Object teamSvip(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        boolean byDay = call.integer("queryType", 1) == 1;
        int productType = call.integer("productType", -1);
        String empNo = call.str("empNo");
        String start = call.str("startDate");
        String end = call.str("endDate");
        java.util.TreeMap<String, JsonObject> periods = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : call.store.rows("empSvipBuys", row -> String.valueOf(buddyNo).equals(Store.text(row, "buddyNo"))
                && (productType < 0 || Store.number(row, "productType") == productType)
                && (empNo == null || empNo.isEmpty() || empNo.equals(Store.text(row, "empNo")))
                && (!byDay || start == null || start.isEmpty() || Store.text(row, "buyDate").compareTo(start) >= 0)
                && (!byDay || end == null || end.isEmpty() || Store.text(row, "buyDate").compareTo(end) <= 0))) {
            String key = byDay ? Store.text(row, "buyDate") : Store.text(row, "buyDate").substring(0, 6);
            JsonObject period = periods.computeIfAbsent(key, k -> {
                JsonObject bean = new JsonObject();
                bean.addProperty(byDay ? "buyDate" : "buyMonth", k);
                bean.addProperty("merBuyVipNum", 0);
                bean.add("vipMerList", new JsonArray());
                return bean;
            });
            period.addProperty("merBuyVipNum", period.get("merBuyVipNum").getAsInt() + 1);
            JsonObject vip = null;
            for (com.google.gson.JsonElement e : period.getAsJsonArray("vipMerList")) {
                if (Store.text(row, "vipNo").equals(Store.text(e.getAsJsonObject(), "vipNo"))) {
                    vip = e.getAsJsonObject();
                }
            }
            if (vip == null) {
                vip = new JsonObject();
                vip.addProperty("vipNo", Store.text(row, "vipNo"));
                vip.addProperty("vipName", Store.text(row, "vipName"));
                vip.addProperty("vipMerNum", 0);
                period.getAsJsonArray("vipMerList").add(vip);
            }
            vip.addProperty("vipMerNum", vip.get("vipMerNum").getAsInt() + 1);
        }
        return call.page(new java.util.ArrayList<>(periods.values()));
    }

    /** A staff member's own trade rows ("empTrades": empNo, tradeDate yyyyMMdd, productType, productTypeMsg, nonQrAmt, qrAmt) in [startDate, endDate]. */
    private static List<JsonObject> trades(Call call) {
        String empNo = call.str("empNo") == null || call.str("empNo").isEmpty() ? Store.text(call.user(), "empNo") : call.str("empNo");
        String start = call.str("startDate");
        String end = call.str("endDate");
        return call.store.rows("empTrades", row -> String.valueOf(empNo).equals(Store.text(row, "empNo"))
                && (start == null || start.isEmpty() || Store.text(row, "tradeDate").compareTo(start) >= 0)
                && (end == null || end.isEmpty() || Store.text(row, "tradeDate").compareTo(end) <= 0));
    }

    /** Direct-merchant trade per day (queryType 1) or per month (2), newest first, each with its per-product amounts. */
    static Object directTrade(Call call) {
        boolean byDay = call.integer("queryType", 1) == 1;
        java.util.TreeMap<String, JsonObject> periods = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : trades(call)) {
            String key = byDay ? Store.text(row, "tradeDate") : Store.text(row, "tradeDate").substring(0, 6);
            JsonObject period = periods.computeIfAbsent(key, k -> {
                JsonObject bean = new JsonObject();
                bean.addProperty(byDay ? "tradeDate" : "tradeMonth", k);
                bean.addProperty("tradeTotalAmt", 0L);
                bean.addProperty("totalNonQrAmt", 0L);
                bean.addProperty("totalQrAmt", 0L);
                bean.add("productTradeList", new JsonArray());
                return bean;
            });
            long nonQr = Store.number(row, "nonQrAmt");
            long qr = Store.number(row, "qrAmt");
            period.addProperty("tradeTotalAmt", period.get("tradeTotalAmt").getAsLong() + nonQr + qr);
            period.addProperty("totalNonQrAmt", period.get("totalNonQrAmt").getAsLong() + nonQr);
            period.addProperty("totalQrAmt", period.get("totalQrAmt").getAsLong() + qr);
            JsonObject product = null;
            for (com.google.gson.JsonElement e : period.getAsJsonArray("productTradeList")) {
                if (Store.number(e.getAsJsonObject(), "productType") == Store.number(row, "productType")) {
                    product = e.getAsJsonObject();
                }
            }
            if (product == null) {
                product = new JsonObject();
                product.addProperty("productType", Store.number(row, "productType"));
                product.addProperty("productTypeMsg", Store.text(row, "productTypeMsg"));
                product.addProperty("productTradeAmt", 0L);
                period.getAsJsonArray("productTradeList").add(product);
            }
            product.addProperty("productTradeAmt", product.get("productTradeAmt").getAsLong() + nonQr + qr);
        }
        return call.page(new java.util.ArrayList<>(periods.values()));
    }

    /** One product's trade totals of the period (non-QR / QR amounts in cents), as a one-row page. */
    static Object directTradeDetail(Call call) {
        int productType = call.integer("productType", -1);
        long nonQr = 0;
        long qr = 0;
        for (JsonObject row : trades(call)) {
            if (productType < 0 || Store.number(row, "productType") == productType) {
                nonQr += Store.number(row, "nonQrAmt");
                qr += Store.number(row, "qrAmt");
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("productType", productType);
        bean.addProperty("nonQrTradeAmt", nonQr);
        bean.addProperty("qrTradeAmt", qr);
        bean.addProperty("tradeAmount", nonQr + qr);
        return call.page(List.of(bean));
    }

    static boolean isStaff(JsonObject user) {
        return Store.number(user, "userType") == 2;
    }

    static Object empDetail(Call call) {
        JsonObject user = call.user();
        JsonObject leader = leaderOf(call.store, Store.text(user, "buddyNo"));
        JsonObject staff = new JsonObject();
        for (String field : new String[] {"empNo", "empName", "loginName", "createDate", "avatarImgUrl", "buddyNo"}) {
            staff.addProperty(field, Store.text(user, field) == null ? "" : Store.text(user, field));
        }
        staff.addProperty("buddyName", leader == null ? "" : Store.text(leader, "buddyName"));
        staff.addProperty("personUnReadeCount", messages(call).stream().filter(m -> Store.number(m, "isRead") == 0).count());
        return staff;
    }

    /** The month's figures: a staff member's own row, a leader the sum over the rows of its buddyNo. */
    static Object dataStatistics(Call call) {
        JsonObject user = call.user();
        List<JsonObject> rows = isStaff(user)
                ? call.store.rows("empStats", row -> Store.text(user, "empNo").equals(Store.text(row, "empNo")))
                : call.store.rows("empStats", row -> String.valueOf(Store.text(user, "buddyNo")).equals(Store.text(row, "buddyNo")));
        long[] sum = new long[5];
        String[] fields = {"tradeAmt", "cardAmt", "paymentAmt", "devMerNum", "buyVipNum"};
        for (JsonObject row : rows) {
            for (int i = 0; i < fields.length; i++) {
                sum[i] += Store.number(row, fields[i]);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("tradeAmt", sum[0]);
        data.addProperty("cardAmt", sum[1]);
        data.addProperty("paymentAmt", sum[2]);
        data.addProperty("teamDevMerNum", sum[3]);
        data.addProperty("buyVipNum", sum[4]);
        return data;
    }

    static Object pageIcons(Call call) {
        List<JsonObject> icons = call.store.rows("empIcons", row -> true);
        icons.sort(Comparator.comparingLong(row -> Store.number(row, "sortNum")));
        JsonArray array = new JsonArray();
        icons.forEach(array::add);
        JsonObject reply = new JsonObject();
        reply.add("iconList", array);
        return reply;
    }

    /** The staff member's messages, newest first. */
    static List<JsonObject> messages(Call call) {
        String empNo = Store.text(call.user(), "empNo");
        List<JsonObject> rows = call.store.rows("empMessages", row -> empNo != null && empNo.equals(Store.text(row, "empNo")));
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "createTime"))).reversed());
        return rows;
    }

    static Object markRead(Call call) throws ApiError {
        String id = call.required("messageId", "消息编号为空");
        JsonObject message = call.store.first("empMessages", "personalRecNo", id);
        if (message == null || !String.valueOf(Store.text(call.user(), "empNo")).equals(Store.text(message, "empNo"))) {
            throw ApiError.refuse("消息不存在");
        }
        message.addProperty("isRead", 1);
        return null;
    }

    static Object markAllRead(Call call) {
        messages(call).forEach(message -> message.addProperty("isRead", 1));
        return null;
    }

    /** A leader opens a staff account: the phone must be new and the SMS code (type 10) right. */
    static Object addEmployee(Call call) throws ApiError {
        JsonObject leader = call.user();
        if (isStaff(leader)) {
            throw ApiError.refuse("仅团队长可开通员工");
        }
        String name = call.required("empName", "请输入员工姓名");
        String phone = call.required("loginName", "请输入手机号");
        String code = call.required("verifyCode", "请输入验证码");
        if (call.store.user(phone) != null) {
            throw new ApiError(UserEndpoints.CODE_REGISTERED, "该手机号已注册");
        }
        if (!call.store.checkSmsCode(phone, UserEndpoints.SMS_OPEN_STAFF, code)) {
            throw ApiError.refuse("验证码错误");
        }
        String buddyNo = Store.text(leader, "buddyNo");
        long count = call.store.rows("users", row -> isStaff(row)).size();
        JsonObject staff = new JsonObject();
        staff.addProperty("loginName", phone);
        staff.addProperty("password", "");
        staff.addProperty("userType", 2);
        staff.addProperty("buddyNo", buddyNo);
        staff.addProperty("empNo", String.format("E%07d", 1000001 + count));
        staff.addProperty("empName", name);
        staff.addProperty("realFlag", 1);
        staff.addProperty("createDate", LocalDateTime.now().format(TIME));
        call.store.insert("users", staff);
        return null;
    }

    static Object feedback(Call call) throws ApiError {
        JsonObject row = new JsonObject();
        row.addProperty("loginName", Store.text(call.user(), "loginName"));
        row.addProperty("content", call.required("content", "请填写反馈内容"));
        row.addProperty("feedType", call.integer("feedType", 0));
        row.addProperty("feedTypeName", call.str("feedTypeName"));
        row.addProperty("createTime", LocalDateTime.now().format(TIME));
        call.store.insert("feedbacks", row);
        return null;
    }

    /** queryType 0: the machines the staff member holds; 1: all the machines of the leader's team. */
    static List<JsonObject> machines(Call call) {
        JsonObject user = call.user();
        String buddyNo = String.valueOf(Store.text(user, "buddyNo"));
        String empNo = Store.text(user, "empNo");
        boolean own = call.integer("queryType", 0) == 0;
        String queryEmpNo = call.str("queryEmpNo");
        return call.store.rows("empMachines", row -> buddyNo.equals(Store.text(row, "buddyNo"))
                && (!own || String.valueOf(empNo).equals(Store.text(row, "empNo")))
                && (queryEmpNo == null || queryEmpNo.isEmpty() || queryEmpNo.equals(Store.text(row, "empNo"))));
    }

    static Object machineStats(Call call) {
        java.util.Map<Long, JsonObject> byProduct = new java.util.TreeMap<>();
        for (JsonObject row : machines(call)) {
            JsonObject stat = byProduct.computeIfAbsent(Store.number(row, "productType"), type -> {
                JsonObject bean = new JsonObject();
                bean.addProperty("productType", type);
                bean.addProperty("productName", Store.text(row, "productName"));
                for (String field : new String[] {"totalNum", "boundNum", "unboundNum", "activieNum", "unActivieNum"}) {
                    bean.addProperty(field, 0);
                }
                return bean;
            });
            boolean bound = Store.number(row, "machineStatus") == 1;
            boolean active = Store.number(row, "activeStatus") == 1;
            add(stat, "totalNum");
            add(stat, bound ? "boundNum" : "unboundNum");
            if (bound) {
                add(stat, active ? "activieNum" : "unActivieNum");
            }
        }
        JsonArray list = new JsonArray();
        byProduct.values().forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("statMachineList", list);
        return reply;
    }

    /** A page of machines filtered by productType, machineStatus, activeStatus and SN; with the team's counts. */
    static Object machinePage(Call call) {
        int productType = call.integer("productType", -1);
        int machineStatus = call.integer("machineStatus", -1);
        int activeStatus = call.integer("activeStatus", -1);
        String sn = call.str("machineSnNo");
        List<JsonObject> all = machines(call);
        all.removeIf(row -> productType >= 0 && Store.number(row, "productType") != productType);
        List<JsonObject> rows = new java.util.ArrayList<>(all);
        rows.removeIf(row -> machineStatus >= 0 && Store.number(row, "machineStatus") != machineStatus
                || activeStatus >= 0 && Store.number(row, "activeStatus") != activeStatus
                || sn != null && !sn.isEmpty() && !String.valueOf(Store.text(row, "snNo")).contains(sn));
        JsonObject page = call.page(rows);
        page.addProperty("unboundSnNum", all.stream().filter(row -> Store.number(row, "machineStatus") == 0).count());
        page.addProperty("boundSnNum", all.stream().filter(row -> Store.number(row, "machineStatus") == 1).count());
        page.addProperty("activated", all.stream().filter(row -> Store.number(row, "activeStatus") == 1).count());
        page.addProperty("unactive", all.stream().filter(row -> Store.number(row, "machineStatus") == 1 && Store.number(row, "activeStatus") == 0).count());
        return page;
    }

    private static void add(JsonObject bean, String field) {
        bean.addProperty(field, bean.get(field).getAsLong() + 1);
    }

    private static JsonObject leaderOf(Store store, String buddyNo) {
        for (JsonObject row : store.rows("users", row -> !isStaff(row))) {
            if (buddyNo != null && buddyNo.equals(Store.text(row, "buddyNo"))) {
                return row;
            }
        }
        return null;
    }
}
