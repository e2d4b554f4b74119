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
        // call machines back from a staff member, issue the leader's free machines to one
        server.register("rest/emp/machine/machinebackemp", call -> moveMachines(call, call.required("backEmpNo", "未选择伙伴"), ""));
        server.register("rest/emp/machine/machineIssueQuery", call -> call.page(freeMachines(call)));
        server.register("rest/emp/machine/machinetransferemp", call -> moveMachines(call, "", call.required("transferEmpNo", "未选择伙伴")));
        server.register("rest/emp/trade/directmertrade", HelperEndpoints::directTrade);
        server.register("rest/emp/trade/directmertradedateil", HelperEndpoints::directTradeDetail);
        server.register("rest/emp/product/emplist", HelperEndpoints::staffList);
        server.register("rest/emp/trade/teammervip", HelperEndpoints::teamSvip);
        server.register("rest/emp/trade/merchantVipCountList", HelperEndpoints::svipMerchants);
        server.register("rest/emp/trade/teammeractive", HelperEndpoints::teamActivations);
        // the profit drill-downs: a day's flow-fee shares; a month's trade profit (as profitdetailnewV3)
        server.register("rest/buddy/kqPos/fluxProfitList", call -> call.page(PosEndpoints.newestFirst(PosEndpoints.within(call,
                PosEndpoints.mine(call, "posFluxProfits", "productType"), "createDate"), "createDate")));
        server.register("rest/profit/employee/profitdetailnew", call -> PosEndpoints.profitDetail(call, "inAccMonth"));
        // the leader's team trade, the staff member's own activations, the team analysis charts
        server.register("rest/emp/trade/teammertrade", call -> tradePeriods(call, teamTrades(call)));
        server.register("rest/emp/trade/directmeractive", call -> {
            call.body.addProperty("empNo", String.valueOf(Store.text(call.user(), "empNo")));
            return teamActivations(call);
        });
        server.register("rest/emp/trade/teambusinessanalysis", HelperEndpoints::teamAnalysis);
        // the leader's staff list, one staff member's charts
        server.register("rest/emp/emplist", HelperEndpoints::employees);
        server.register("rest/emp/empPartnerTradeRatio", call -> partnerRatio(call, false));
        server.register("rest/emp/empPartnerTradeTrend", call -> partnerTrend(call, false));
        server.register("rest/emp/empPartnerActivateRatio", call -> partnerRatio(call, true));
        server.register("rest/emp/empPartnerActivateTrend", call -> partnerTrend(call, true));
        // merchant list / search, tags, detail, remark, trades
        server.register("rest/emp/product/merchantlist", HelperEndpoints::empMerchantList);
        server.register("rest/emp/common/taglist", call -> {
            JsonArray tags = new JsonArray();
            call.store.rows("empTags", row -> true).forEach(tags::add);
            JsonObject reply = new JsonObject();
            reply.add("tagInfoList", tags);
            return reply;
        });
        server.register("rest/emp/product/merchantdetail", HelperEndpoints::empMerchantDetail);
        server.register("rest/emp/product/merchanteditdesc", call -> empMerchantSave(call, "helperDesc"));
        server.register("rest/emp/product/merchanttag", call -> empMerchantSave(call, "tagCodes"));
        server.register("rest/emp/product/merchanttradedetail", HelperEndpoints::empMerchantTradePeriods);
        server.register("rest/emp/product/merchantTradeDayInfo", HelperEndpoints::empMerchantDayTrades);
        server.register("rest/emp/product/merchantVipInfoList", HelperEndpoints::empMerchantVips);
        // self-return records; the staff member authorised to manage the leader's machines
        server.register("rest/emp/machine/machinebackquery", HelperEndpoints::machineBacks);
        server.register("rest/emp/authEmpDetail", HelperEndpoints::authEmpDetail);
        server.register("rest/emp/snAuthEmp", HelperEndpoints::snAuthEmp);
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

    /** The staff members of the signed-in user's team (staff users with its buddyNo). */
    static List<JsonObject> teamStaff(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        return call.store.rows("users", row -> isStaff(row) && String.valueOf(buddyNo).equals(Store.text(row, "buddyNo")));
    }

    /** The staff member of the signed-in user's team with the empNo, or null. */
    private static JsonObject teamStaffMember(Call call, String empNo) {
        for (JsonObject staff : teamStaff(call)) {
            if (empNo != null && empNo.equals(Store.text(staff, "empNo"))) {
                return staff;
            }
        }
        return null;
    }

    /** The team's staff (searchMsg given: whose name, phone or number holds it). */
    static Object staffList(Call call) {
        String key = call.str("searchMsg");
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject user : teamStaff(call)) {
            if (!PosEndpoints.searched(user, key, "empName", "loginName", "empNo")) {
                continue;
            }
            JsonObject staff = new JsonObject();
            for (String field : new String[] {"empNo", "empName", "loginName", "createDate", "buddyNo"}) {
                staff.addProperty(field, Store.text(user, field) == null ? "" : Store.text(user, field));
            }
            rows.add(staff);
        }
        return call.page(rows);
    }

    /**
     * SVIP purchases of the team's merchants ("empSvipBuys": buddyNo, empNo, buyDate yyyyMMdd, productType, vipNo, vipName, merNo, merName)
     * per day (queryType 1, within startDate..endDate) or month (2), newest first, of one product and (empNo given) one staff member.
     */
    static Object teamSvip(Call call) {
        boolean byDay = call.integer("queryType", 1) == 1;
        java.util.TreeMap<String, JsonObject> periods = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : svipBuys(call, call.integer("productType", -1), byDay)) {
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

    /**
     * The merchants of teamSvip's purchases (merNo, merName) of the SVIP vipNo of productType (when sent) bought between
     * startDate and endDate, newest first.
     */
    static Object svipMerchants(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        int productType = call.integer("productType", 0);
        String vipNo = call.str("vipNo");
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject row : svipBuys(call, productType > 0 ? productType : -1, true)) {
            if (!String.valueOf(vipNo).equals(Store.text(row, "vipNo"))) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("partnerCode", buddyNo);
            bean.addProperty("merNo", Store.text(row, "merNo"));
            bean.addProperty("merName", Store.text(row, "merName"));
            bean.addProperty("openDate", Store.text(row, "buyDate"));
            bean.addProperty("vipActId", Store.text(row, "vipNo"));
            bean.addProperty("vipActName", Store.text(row, "vipName"));
            rows.add(bean);
        }
        return call.page(PosEndpoints.newestFirst(rows, "openDate"));
    }

    /**
     * The team's SVIP purchases ("empSvipBuys") of productType (any when negative) and, empNo given, of one staff
     * member (a staff member sees only its own merchants' purchases); dated: bought within startDate..endDate.
     */
    private static List<JsonObject> svipBuys(Call call, int productType, boolean dated) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        String empNo = isStaff(call.user()) ? Store.text(call.user(), "empNo") : call.str("empNo");
        String start = call.str("startDate");
        String end = call.str("endDate");
        return call.store.rows("empSvipBuys", row -> String.valueOf(buddyNo).equals(Store.text(row, "buddyNo"))
                && (productType < 0 || Store.number(row, "productType") == productType)
                && (empNo == null || empNo.isEmpty() || empNo.equals(Store.text(row, "empNo")))
                && (!dated || start == null || start.isEmpty() || Store.text(row, "buyDate").compareTo(start) >= 0)
                && (!dated || end == null || end.isEmpty() || Store.text(row, "buyDate").compareTo(end) <= 0));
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
        return tradePeriods(call, trades(call));
    }

    /** directTrade's periods over the given trade rows. */
    static Object tradePeriods(Call call, List<JsonObject> rows) {
        boolean byDay = call.integer("queryType", 1) == 1;
        java.util.TreeMap<String, JsonObject> periods = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : rows) {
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

    /**
     * One product's trade totals of the period (amounts in cents), as a one-row page: each row's non-QR and QR amounts
     * summed as the product statistics sum single trades (ProductsEndpoints.sum: new / old by the row's svip, credit or
     * debit by its cardType, capFlag), so every product's fields are filled.
     */
    static Object directTradeDetail(Call call) {
        int productType = call.integer("productType", -1);
        List<JsonObject> single = new java.util.ArrayList<>();
        for (JsonObject row : trades(call)) {
            if (productType < 0 || Store.number(row, "productType") == productType) {
                for (String side : new String[] {"nonQrAmt", "qrAmt"}) {
                    JsonObject trade = row.deepCopy();
                    trade.addProperty("tradeAmount", Store.number(row, side));
                    trade.addProperty("qrFlag", side.equals("qrAmt") ? 1 : 0);
                    single.add(trade);
                }
            }
        }
        JsonObject bean = ProductsEndpoints.sum(single);
        bean.addProperty("productType", productType);
        return call.page(List.of(bean));
    }

    /** The empNos of the signed-in leader's staff (a staff member: itself); empNo given: that one, if it is among them. */
    static java.util.Set<String> teamEmpNos(Call call) {
        JsonObject user = call.user();
        java.util.Set<String> team = new java.util.HashSet<>();
        if (isStaff(user)) {
            team.add(Store.text(user, "empNo"));
        } else {
            for (JsonObject staff : teamStaff(call)) {
                team.add(Store.text(staff, "empNo"));
            }
        }
        String empNo = call.str("empNo");
        if (empNo != null && !empNo.isEmpty()) {
            team.retainAll(java.util.Set.of(empNo));
        }
        return team;
    }

    /** The team's trade rows ("empTrades" of teamEmpNos) in [startDate, endDate]. */
    static List<JsonObject> teamTrades(Call call) {
        java.util.Set<String> team = teamEmpNos(call);
        String start = call.str("startDate");
        String end = call.str("endDate");
        return call.store.rows("empTrades", row -> team.contains(Store.text(row, "empNo"))
                && (start == null || start.isEmpty() || Store.text(row, "tradeDate").compareTo(start) >= 0)
                && (end == null || end.isEmpty() || Store.text(row, "tradeDate").compareTo(end) <= 0));
    }

    /**
     * Team analysis (queryType 1 per day, 2 per month) of the signed-in user's team (a staff member: its own): the chart
     * "交易额(元)" sums "empTrades", "新增商户(户)" counts "empMerActs", over the periods either has, newest first.
     */
    static Object teamAnalysis(Call call) {
        boolean byDay = call.integer("queryType", 1) == 1;
        java.util.Set<String> team = teamEmpNos(call);
        java.util.TreeMap<String, long[]> periods = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : teamTrades(call)) {
            String date = Store.text(row, "tradeDate");
            periods.computeIfAbsent(byDay ? date : date.substring(0, 6), k -> new long[2])[0] += Store.number(row, "nonQrAmt") + Store.number(row, "qrAmt");
        }
        for (JsonObject row : call.store.rows("empMerActs", row -> team.contains(Store.text(row, "empNo")))) {
            String date = Store.text(row, "actDate");
            periods.computeIfAbsent(byDay ? date : date.substring(0, 6), k -> new long[2])[1]++;
        }
        JsonArray charts = new JsonArray();
        if (!periods.isEmpty()) {
            String[] names = {"交易额(元)", "新增商户(户)"};
            for (int i = 0; i < names.length; i++) {
                JsonArray points = new JsonArray();
                for (java.util.Map.Entry<String, long[]> period : periods.entrySet()) {
                    JsonObject point = new JsonObject();
                    long value = period.getValue()[i];
                    point.addProperty("statNumMsg", i == 0 ? String.format("%d.%02d元", value / 100, value % 100) : value + "户");
                    point.addProperty("tradeDate", byDay ? period.getKey() : period.getKey() + "01");
                    point.addProperty("tradeMonth", period.getKey().substring(0, 6));
                    points.add(point);
                }
                JsonObject chart = new JsonObject();
                chart.addProperty("chartName", names[i]);
                chart.add("chartDataList", points);
                charts.add(chart);
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("chartList", charts);
        return bean;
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

    /**
     * A page of machines filtered by productType, machineStatus, activeStatus and SN; with the team's counts. Each row
     * names who issued it (from: the leader) and who holds it (to: the staff member, "" when the leader does).
     */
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
        JsonObject leader = leaderOf(call.store, Store.text(call.user(), "buddyNo"));
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).deepCopy();
            JsonObject holder = teamStaffMember(call, Store.text(row, "empNo"));
            row.addProperty("fromUserName", leader == null ? "" : Store.text(leader, "buddyName"));
            row.addProperty("fromUserNo", leader == null ? "" : Store.text(leader, "buddyNo"));
            row.addProperty("toUserName", holder == null ? "" : Store.text(holder, "empName"));
            row.addProperty("toUserNo", holder == null ? "" : Store.text(holder, "empNo"));
            rows.set(i, row);
        }
        JsonObject page = call.page(rows);
        page.addProperty("unboundSnNum", all.stream().filter(row -> Store.number(row, "machineStatus") == 0).count());
        page.addProperty("boundSnNum", all.stream().filter(row -> Store.number(row, "machineStatus") == 1).count());
        page.addProperty("activated", all.stream().filter(row -> Store.number(row, "activeStatus") == 1).count());
        page.addProperty("unactive", all.stream().filter(row -> Store.number(row, "machineStatus") == 1 && Store.number(row, "activeStatus") == 0).count());
        return page;
    }

    /** Machines returned to the caller's team ("empMachineBacks": buddyNo, productType, snNo ...), by product and SN part. */
    static Object machineBacks(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        int productType = call.integer("productType", -1);
        String sn = call.str("machineSnNo");
        return call.page(call.store.rows("empMachineBacks", row -> String.valueOf(buddyNo).equals(Store.text(row, "buddyNo"))
                && (productType < 0 || Store.number(row, "productType") == productType)
                && (sn == null || sn.isEmpty() || String.valueOf(Store.text(row, "snNo")).contains(sn))));
    }

    /** The staff member the leader authorised to manage its machines (the leader's snAuthEmpNo), empNo "" when none. */
    static Object authEmpDetail(Call call) {
        JsonObject leader = leaderOf(call.store, Store.text(call.user(), "buddyNo"));
        JsonObject user = leader == null ? null : teamStaffMember(call, Store.text(leader, "snAuthEmpNo"));
        JsonObject staff = new JsonObject();
        if (user == null) {
            staff.addProperty("empNo", "");
            return staff;
        }
        for (String field : new String[] {"empNo", "empName", "loginName", "createDate", "avatarImgUrl", "buddyNo"}) {
            staff.addProperty(field, Store.text(user, field) == null ? "" : Store.text(user, field));
        }
        return staff;
    }

    /** type 0 binds / 1 changes the authorised staff member to empNo (one of the leader's staff), 2 removes it. */
    static Object snAuthEmp(Call call) throws ApiError {
        JsonObject leader = leaderOf(call.store, Store.text(call.user(), "buddyNo"));
        if (leader == null) {
            throw ApiError.refuse("无权操作");
        }
        long type = call.integer("type", -1);
        String empNo = call.str("empNo");
        if (type == 2) {
            leader.addProperty("snAuthEmpNo", "");
            return null;
        }
        if (type != 0 && type != 1 || teamStaffMember(call, empNo) == null) {
            throw ApiError.refuse("伙伴编号不存在");
        }
        leader.addProperty("snAuthEmpNo", empNo);
        return null;
    }

    // ---- the leader's machines: call back, issue

    /** The leader's machines of productType held by no staff member and not bound (the ones it can issue). */
    static List<JsonObject> freeMachines(Call call) {
        String buddyNo = String.valueOf(Store.text(call.user(), "buddyNo"));
        int productType = call.integer("productType", -1);
        return call.store.rows("empMachines", row -> buddyNo.equals(Store.text(row, "buddyNo"))
                && (productType < 0 || Store.number(row, "productType") == productType)
                && String.valueOf(Store.text(row, "empNo")).isEmpty() && Store.number(row, "machineStatus") == 0);
    }

    /** Moves the machines "a|b" of the leader's team held by empNo from to staff member to ("" = the leader). */
    static Object moveMachines(Call call, String from, String to) throws ApiError {
        String buddyNo = String.valueOf(Store.text(call.user(), "buddyNo"));
        String sns = call.required("machineSnNos", "未选择机具");
        for (String sn : sns.split("\\|")) {
            JsonObject row = call.store.first("empMachines", "snNo", sn);
            if (row == null || !buddyNo.equals(Store.text(row, "buddyNo")) || !from.equals(String.valueOf(Store.text(row, "empNo")))
                    || Store.number(row, "machineStatus") != 0) {
                throw ApiError.refuse("机具" + sn + "不可操作");
            }
        }
        for (String sn : sns.split("\\|")) {
            call.store.first("empMachines", "snNo", sn).addProperty("empNo", to);
        }
        return null;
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

    // ---- my staff and one staff member's charts

    /**
     * The leader's staff (buddyName given: whose name or phone holds it) with the month's direct trade
     * (directMonthTradeAmt: the newest month of "empTrades", the stand-in's current month) and its change on the month
     * before (checkRate, 0 when that month had none); orderBy 2 / 4 trade high / low, 1 / 3 registered earliest / latest.
     */
    static Object employees(Call call) {
        String key = call.str("buddyName");
        String month = "";
        for (JsonObject row : call.store.rows("empTrades", row -> true)) {
            String m = Store.text(row, "tradeDate").substring(0, 6);
            month = m.compareTo(month) > 0 ? m : month;
        }
        String before = month.isEmpty() ? "" : java.time.YearMonth.parse(month, MONTH).minusMonths(1).format(MONTH);
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject user : teamStaff(call).stream().filter(row -> key == null || key.isEmpty()
                || String.valueOf(Store.text(row, "empName")).contains(key) || String.valueOf(Store.text(row, "loginName")).contains(key)).collect(java.util.stream.Collectors.toList())) {
            JsonObject staff = new JsonObject();
            for (String field : new String[] {"empNo", "empName", "loginName", "createDate", "avatarImgUrl", "buddyNo"}) {
                staff.addProperty(field, Store.text(user, field) == null ? "" : Store.text(user, field));
            }
            long now = monthTrade(call, Store.text(user, "empNo"), month);
            long last = monthTrade(call, Store.text(user, "empNo"), before);
            staff.addProperty("directMonthTradeAmt", now);
            staff.addProperty("checkRate", last == 0 ? 0.0 : (now - last) / (double) last);
            rows.add(staff);
        }
        int orderBy = call.integer("orderBy", 2);
        Comparator<JsonObject> order = orderBy == 1 || orderBy == 3
                ? Comparator.comparing((JsonObject row) -> Store.text(row, "createDate"))
                : Comparator.comparingLong((JsonObject row) -> Store.number(row, "directMonthTradeAmt"));
        rows.sort(orderBy == 2 || orderBy == 3 ? order.reversed() : order);
        return call.page(rows);
    }

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A staff member's trade (cents) of a month yyyyMM. */
    private static long monthTrade(Call call, String empNo, String month) {
        long sum = 0;
        for (JsonObject row : call.store.rows("empTrades", row -> String.valueOf(empNo).equals(Store.text(row, "empNo"))
                && !month.isEmpty() && Store.text(row, "tradeDate").startsWith(month))) {
            sum += Store.number(row, "nonQrAmt") + Store.number(row, "qrAmt");
        }
        return sum;
    }

    /**
     * The periods of a staff member's chart, oldest first: the 7 days (queryType 1) or 6 months (2) up to its newest
     * trade (acts: activation) date, the stand-in's today; none when it has none.
     */
    private static List<String> partnerPeriods(Call call, boolean acts) {
        String newest = "";
        for (JsonObject row : partnerRows(call, acts, false)) {
            String date = Store.text(row, acts ? "actDate" : "tradeDate");
            newest = date.compareTo(newest) > 0 ? date : newest;
        }
        List<String> periods = new java.util.ArrayList<>();
        if (!newest.isEmpty()) {
            boolean byDay = call.integer("queryType", 1) == 1;
            java.time.LocalDate end = java.time.LocalDate.parse(newest, DAY);
            for (int i = byDay ? 6 : 5; i >= 0; i--) {
                periods.add(byDay ? end.minusDays(i).format(DAY) : end.minusMonths(i).format(MONTH));
            }
        }
        return periods;
    }

    /** The trade ("empTrades") or activation ("empMerActs") rows of the staff member named by empNo, if of the signed-in user's team; of productType if given and asked. */
    private static List<JsonObject> partnerRows(Call call, boolean acts, boolean ofProduct) {
        java.util.Set<String> team = teamEmpNos(call);
        int productType = ofProduct ? call.integer("productType", 0) : 0;
        return call.store.rows(acts ? "empMerActs" : "empTrades", row -> team.contains(Store.text(row, "empNo"))
                && (productType <= 0 || Store.number(row, "productType") == productType));
    }

    /** Trade (cents) or activations of the staff member per period of partnerPeriods, of one product if given. */
    static Object partnerTrend(Call call, boolean acts) {
        boolean byDay = call.integer("queryType", 1) == 1;
        JsonArray list = new JsonArray();
        for (String period : partnerPeriods(call, acts)) {
            long sum = 0;
            for (JsonObject row : partnerRows(call, acts, true)) {
                if (Store.text(row, acts ? "actDate" : "tradeDate").startsWith(period)) {
                    sum += acts ? 1 : Store.number(row, "nonQrAmt") + Store.number(row, "qrAmt");
                }
            }
            JsonObject point = new JsonObject();
            point.addProperty("tradeDate", byDay ? period : period + "01");
            point.addProperty(acts ? "newActivateMonth" : "tradeMonth", period.substring(0, 6));
            point.addProperty(acts ? "newActivateCount" : "tradeAmount", sum);
            list.add(point);
        }
        JsonObject reply = new JsonObject();
        reply.add(acts ? "activateList" : "profitList", list);
        return reply;
    }

    /** The staff member's trade (cents) or activations per product over the periods of partnerPeriods, with the total. */
    static Object partnerRatio(Call call, boolean acts) {
        List<String> periods = partnerPeriods(call, acts);
        java.util.Map<Long, JsonObject> byProduct = new java.util.TreeMap<>();
        long total = 0;
        for (JsonObject row : partnerRows(call, acts, false)) {
            String date = Store.text(row, acts ? "actDate" : "tradeDate");
            if (periods.isEmpty() || date.compareTo(periods.get(0)) < 0) {
                continue;
            }
            long value = acts ? 1 : Store.number(row, "nonQrAmt") + Store.number(row, "qrAmt");
            JsonObject product = byProduct.computeIfAbsent(Store.number(row, "productType"), type -> {
                JsonObject bean = new JsonObject();
                bean.addProperty("productType", type);
                bean.addProperty("productName", Store.text(row, "productTypeMsg"));
                bean.addProperty(acts ? "newActivateNum" : "tradeAmount", 0L);
                return bean;
            });
            String field = acts ? "newActivateNum" : "tradeAmount";
            product.addProperty(field, product.get(field).getAsLong() + value);
            total += value;
        }
        JsonArray list = new JsonArray();
        byProduct.values().forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.addProperty(acts ? "newActivateCount" : "tradeTotalAmount", total);
        reply.add(acts ? "activateList" : "tradeList", list);
        return reply;
    }

    // ---- the staff member's / team's merchants

    /**
     * The merchants ("empMerchants": buddyNo, empNo, merNo, productType, activeStatus, actDate yyyyMMdd, reachFlag,
     * tagCodes, helperDesc ...) a staff member holds, or a leader's team holds (empNo given: that staff member's).
     */
    static List<JsonObject> empMerchants(Call call) {
        JsonObject user = call.user();
        String buddyNo = String.valueOf(Store.text(user, "buddyNo"));
        String empNo = isStaff(user) ? Store.text(user, "empNo") : call.str("empNo");
        return call.store.rows("empMerchants", row -> buddyNo.equals(Store.text(row, "buddyNo"))
                && (empNo == null || empNo.isEmpty() || empNo.equals(Store.text(row, "empNo"))));
    }

    /**
     * A page of merchants filtered by activeStatus (1 activated, 0 not yet, 11 activated today), productType, tagCodes
     * (any of them), the reach flag (sent under a blank key), searchMsg (name, phone, SN or merchant number), sorted by
     * orderBy (1/2 month's trade high/low, 3/4 registered newest/oldest).
     */
    static Object empMerchantList(Call call) {
        int activeStatus = call.integer("activeStatus", -1);
        int productType = call.integer("productType", -1);
        int reach = call.integer("", -1);
        String tagCodes = call.str("tagCodes");
        String search = call.str("searchMsg");
        String today = java.time.LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject row : empMerchants(call)) {
            boolean active = Store.number(row, "activeStatus") == 1;
            if (activeStatus == 1 && !active || activeStatus == 0 && active
                    || activeStatus == 11 && !(active && today.equals(Store.text(row, "actDate")))
                    || productType >= 0 && Store.number(row, "productType") != productType
                    || reach >= 0 && Store.number(row, "reachFlag") != reach
                    || !PosEndpoints.tagged(row, tagCodes)) {
                continue;
            }
            if (search != null && !search.isEmpty()) {
                boolean hit = false;
                for (String field : new String[] {"merName", "merMobile", "snNo", "merNo"}) {
                    hit |= String.valueOf(Store.text(row, field)).contains(search);
                }
                if (!hit) {
                    continue;
                }
            }
            JsonObject bean = row.deepCopy();
            bean.addProperty("merRemark", Store.text(row, "helperDesc") == null ? "" : Store.text(row, "helperDesc"));
            rows.add(bean);
        }
        int orderBy = call.integer("orderBy", 0);
        if (orderBy == 1 || orderBy == 2) {
            Comparator<JsonObject> byTrade = Comparator.comparingLong(row -> Store.number(row, "monthTradeAmt"));
            rows.sort(orderBy == 1 ? byTrade.reversed() : byTrade);
        } else if (orderBy == 3 || orderBy == 4) {
            Comparator<JsonObject> byReg = Comparator.comparing(row -> String.valueOf(Store.text(row, "regTime")));
            rows.sort(orderBy == 3 ? byReg.reversed() : byReg);
        }
        JsonObject page = call.page(rows);
        page.addProperty("totalMerCount", rows.size());
        page.addProperty("activeMerCount", rows.stream().filter(row -> Store.number(row, "activeStatus") == 1).count());
        page.addProperty("unActiveMerCount", rows.stream().filter(row -> Store.number(row, "activeStatus") != 1).count());
        return page;
    }

    /** The merchant the request names (merNo, productType) among the user's merchants; refused otherwise. */
    static JsonObject empMerchant(Call call) throws ApiError {
        String merNo = call.required("merNo", "商户编号不能为空");
        int productType = call.integer("productType", -1);
        for (JsonObject row : empMerchants(call)) {
            if (merNo.equals(Store.text(row, "merNo")) && (productType < 0 || Store.number(row, "productType") == productType)) {
                return row;
            }
        }
        throw ApiError.refuse("商户不存在");
    }

    /** The merchant's detail: its fields, the remark (helperDesc) and its tags (of "empTags", by tagCodes). */
    static Object empMerchantDetail(Call call) throws ApiError {
        JsonObject detail = empMerchant(call).deepCopy();
        detail.addProperty("remark", Store.text(detail, "helperDesc") == null ? "" : Store.text(detail, "helperDesc"));
        String codes = Store.text(detail, "tagCodes");
        JsonArray tags = new JsonArray();
        for (JsonObject tag : call.store.rows("empTags", tag -> codes != null && !codes.isEmpty()
                && PosEndpoints.tagged(detail, Store.text(tag, "tagCode")))) {
            tags.add(tag);
        }
        detail.add("merchantTagList", tags);
        return detail;
    }

    /** The merchant's trades ("empMerTrades": merNo, productType, tradeDate yyyyMMdd, tradeTime, tradeAmount) in [startDate, endDate]. */
    static List<JsonObject> empMerchantTrades(Call call) throws ApiError {
        JsonObject merchant = empMerchant(call);
        String start = call.str("startDate");
        String end = call.str("endDate");
        List<JsonObject> rows = call.store.rows("empMerTrades", row -> String.valueOf(Store.text(merchant, "merNo")).equals(Store.text(row, "merNo"))
                && Store.number(merchant, "productType") == Store.number(row, "productType")
                && (start == null || start.isEmpty() || Store.text(row, "tradeDate").compareTo(start) >= 0)
                && (end == null || end.isEmpty() || Store.text(row, "tradeDate").compareTo(end) <= 0));
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "tradeTime"))).reversed());
        return rows;
    }

    /** The merchant's trade per day (queryType 0, tradeDate yyyy-MM-dd) or month (1, tradeMonth yyyy-MM), newest first, with the total. */
    static Object empMerchantTradePeriods(Call call) throws ApiError {
        boolean byDay = call.integer("queryType", 0) == 0;
        java.util.TreeMap<String, JsonObject> periods = new java.util.TreeMap<>(Comparator.reverseOrder());
        long total = 0;
        for (JsonObject row : empMerchantTrades(call)) {
            String date = Store.text(row, "tradeDate");
            String key = date.substring(0, 4) + "-" + date.substring(4, 6) + (byDay ? "-" + date.substring(6, 8) : "");
            JsonObject period = periods.computeIfAbsent(key, k -> {
                JsonObject bean = new JsonObject();
                bean.addProperty(byDay ? "tradeDate" : "tradeMonth", k);
                bean.addProperty("tradeAmount", 0L);
                return bean;
            });
            period.addProperty("tradeAmount", period.get("tradeAmount").getAsLong() + Store.number(row, "tradeAmount"));
            total += Store.number(row, "tradeAmount");
        }
        JsonObject page = call.page(new java.util.ArrayList<>(periods.values()));
        page.addProperty("tradeTotalAmt", total);
        return page;
    }

    /** One day's single trades (startDate = endDate, yyyyMMdd), each with its time as tradeDate. */
    static Object empMerchantDayTrades(Call call) throws ApiError {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject row : empMerchantTrades(call)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("tradeDate", Store.text(row, "tradeTime"));
            bean.addProperty("tradeAmount", Store.number(row, "tradeAmount"));
            rows.add(bean);
        }
        return call.page(rows);
    }

    /** The merchant's SVIP purchases ("empMerVips": merNo, productType, tradeDate, vipName, effectStartDate, effectEndDate), newest first. */
    static Object empMerchantVips(Call call) throws ApiError {
        JsonObject merchant = empMerchant(call);
        List<JsonObject> rows = call.store.rows("empMerVips", row -> String.valueOf(Store.text(merchant, "merNo")).equals(Store.text(row, "merNo")));
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "tradeDate"))).reversed());
        return call.page(rows);
    }

    /** Saves the merchant's remark (helperDesc) or tags (tagCodes, comma separated, may be empty). */
    static Object empMerchantSave(Call call, String field) throws ApiError {
        JsonObject merchant = empMerchant(call);
        String value = field.equals("helperDesc") ? call.required("helperDesc", "请先填写备注") : call.str(field);
        merchant.addProperty(field, value == null ? "" : value);
        return null;
    }
}
