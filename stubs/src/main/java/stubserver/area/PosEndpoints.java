/*
 * The stand-in server's endpoints of the pos part (PosApi; see stubserver.StubServer): merchants,
 * beans, after-sale renewals and work orders, profit, rewards, performance and partners. Each works
 * on the signed-in partner's rows of the seed's pos* tables: lists filter by the request's fields
 * and page, changes are written back and show in later reads.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class PosEndpoints {

    private static final String P = "rest/buddy/ext/product/";

    private PosEndpoints() {
    }

    public static void register(StubServer server) {
        // merchants
        server.register(P + "merchantlist", PosEndpoints::merchantList);
        server.register(P + "merchantdetail", PosEndpoints::merchantDetail);
        server.register(P + "merchantVipInfoList", call -> tradePage(call, call.store.rows("posSvipRecords", merchantOf(call))));
        server.register(P + "merchanttradedetail", PosEndpoints::merchantTrades);
        server.register(P + "merchantTradeDayInfo", call -> call.page(within(call, call.store.rows("posMerchantTrades", merchantOf(call)), "tradeDate")));
        server.register(P + "merchantMagTrend", PosEndpoints::merchantTrend);
        server.register("rest/common/taglist", call -> wrap("tagInfoList", call.store.table("posTags")));
        server.register(P + "merchantTagDesc", PosEndpoints::saveTagsAndDesc);
        server.register(P + "merchanteditdesc", call -> {
            merchant(call).addProperty("buddyDesc", call.required("buddyDesc", "请输入备注"));
            return null;
        });
        server.register("rest/buddy/dirAct/buddyProductList", call -> products(call, row -> silent(row)));
        server.register("rest/buddy/dirAct/merchantList", call -> call.page(sortMerchants(call,
                filter(call, mine(call, "posMerchants", "productType"), PosEndpoints::silent))));
        server.register("rest/buddy/dirAct/merchantDetail", call -> merchant(call));
        server.register(P + "productExtendList", call -> products(call, row -> number(row, "activeStatus") == 1));
        server.register(P + "merchantExtendList", PosEndpoints::maintainList);
        server.register(P + "upgSvip", call -> advance(merchant(call), "svipFlag", 1, 2, "升级中", "该商户暂不能升级SVIP"));
        server.register("rest/common/merRateList", PosEndpoints::rateList);
        server.register(P + "maintainApply", PosEndpoints::cutRate);
        server.register(P + "convertBuddy", call -> advance(merchant(call), "convertBuddy", 0, 1, "邀请中", "该商户暂不能转为伙伴"));
        server.register(P + "excellentTradeList", PosEndpoints::excellentTrades);
        // beans
        server.register("rest/integral/hdAccountDetail", PosEndpoints::beans);
        server.register("rest/integral/transferbuddy", PosEndpoints::transferBeans);
        server.register("rest/buddy/buddyDirectList", call -> wrap("buddyList", partners(call)));
        // after-sale renewals
        server.register("rest/common/doubtList", call -> wrap("data", call.store.table("posRenewDoubts")));
        server.register("rest/renew/snRenewMacth", PosEndpoints::checkRenewSns);
        server.register("rest/renew/snRenewSave", call -> saveRenew(call, null));
        server.register("rest/renew/snRenewModify", call -> saveRenew(call, renew(call)));
        server.register("rest/renew/snRenewDel", PosEndpoints::deleteRenew);
        server.register("rest/renew/snRenewDetail", call -> renew(call));
        server.register("rest/renew/snRenewRecord", call -> call.page(newestFirst(mine(call, "posRenewRecords"), "applyDate")));
        server.register("rest/mall/addresslist", call -> call.page(mine(call, "posAddresses")));
        // after-sale work orders
        server.register("rest/sales/salesApplyRecord", call -> workOrders(call, "buddyNo"));
        server.register("rest/sales/salesHandleRecord", call -> workOrders(call, "dealBuddyNo"));
        server.register("rest/sales/salesDetail", call -> workOrder(call, false));
        server.register("rest/sales/salesExplain", call -> call.store.object("posSalesExplain"));
        server.register("rest/sales/salesStore", call -> wrap("storeList", call.store.table("posStores")));
        server.register("rest/sales/salesApplySave", PosEndpoints::applyWorkOrder);
        server.register("rest/sales/salesMachineSave", PosEndpoints::approveWorkOrder);
        server.register("rest/sales/salesRefuse", PosEndpoints::refuseWorkOrder);
        // profit
        server.register("rest/profit/profitsummary", call -> first(call, "posProfitSummary", mine(call, "posProfitSummary", "productType")));
        server.register("rest/profit/profitratio", call -> first(call, "posProfitRatio", mine(call, "posProfitRatio", "queryType")));
        server.register("rest/profit/profittrend", call -> first(call, "posProfitTrend", mine(call, "posProfitTrend", "productType", "queryType")));
        server.register("rest/profit/calculationprofit", call -> prospect(call));
        server.register("rest/profit/calculationprofitV2", call -> prospect(call));
        server.register("rest/buddy/dirAct/productActList", call -> wrap("productList", call.store.table("posDirProducts")));
        server.register("rest/buddy/dirAct/dirProfitDetail", PosEndpoints::directProfit);
        server.register("rest/buddy/profit/extend/productList", call -> wrap("respList", call.store.table("posDirProducts")));
        server.register("rest/buddy/profit/extend/detail", call -> first(call, "posProfitGrades", call.store.rows("posProfitGrades", equal(call, "productType"))));
        server.register("rest/buddy/buddyListItem", call -> wrap("datas", subBuddies(call)));
        server.register("rest/profit/employee/tradeprofit", call -> call.page(mine(call, "posTradeProfits", "productType", "queryType")));
        server.register("rest/profit/employee/activaterewards", call -> call.page(mine(call, "posActRewards", "productType", "queryType")));
        server.register("rest/profit/employee/rewardsdetail", PosEndpoints::actRewardDetail);
        server.register("rest/profit/employee/svipRewardsDetail", call -> call.page(filter(call,
                mine(call, "posActRewardDetails", "productType"), row -> "1".equals(Store.text(row, "svip"))
                        && Store.text(row, "activateDate").equals(call.str("buyDate")))));
        server.register("rest/profit/trade/tradestandardreward", call -> call.page(mine(call, "posReachRewards", "productType", "queryType")));
        server.register("rest/profit/trade/standarddetailreward", call -> call.page(filter(call,
                mine(call, "posReachRewardDetails", "productType"), row -> Store.text(row, "standardDate").equals(call.str("") != null ? call.str("") : call.str("inAccDate"))))); // the staff mode sends the day as inAccDate
        server.register("rest/profit/trade/vipBaseProfitDetail", call -> call.page(within(call, mine(call, "posVipBaseProfits", "productType"), "buyDate")));
        server.register("rest/profit/productprofit", call -> call.page(mine(call, "posIncomes", "productType", "queryType", "tradeMonth")));
        server.register("rest/profit/employee/profitdetailnewV2", call -> profitDetail(call, "tradeMonth"));
        server.register("rest/profit/employee/profitdetailnewV3", call -> profitDetail(call, "inAccMonth"));
        server.register("rest/profit/employee/vipProfitDetailNew", call -> profitDetail(call, "tradeMonth"));
        // profit support
        server.register("rest/opt/profit/profitApplyRecord", PosEndpoints::supportApplies);
        server.register("rest/opt/profit/profitApplyDetail", PosEndpoints::supportApply);
        server.register("rest/opt/profit/applyBuddyList", call -> wrap("buddyList", searchBuddies(call)));
        server.register("rest/opt/profit/profitProductGear", call -> call.store.object("posSupportProducts"));
        server.register("rest/opt/profit/proProfitList", PosEndpoints::productConfig);
        server.register("rest/opt/profit/rankProfitList", call -> wrap("profitList", filter(call, call.store.table("posGradeRates"),
                row -> Store.text(row, "productType").equals(call.str("productType")) && Store.text(row, "rank").equals(call.str("rank")))));
        server.register("rest/opt/profit/applyProfitSave", PosEndpoints::saveSupportApply);
        // performance
        server.register(P + "v2/monthperformance", call -> first(call, "posMonthPerformance", mine(call, "posMonthPerformance", "tradeMonth")));
        server.register("rest/buddy/dirAct/profitStatisticsNew", call -> first(call, "posTotalPerformance", mine(call, "posTotalPerformance", "queryType")));
        server.register(P + "v2/directmeractive", call -> scoped(call, "posMerchantActs", "self", "tradeDate", "tradeMonth"));
        server.register(P + "v2/teammeractive", call -> scoped(call, "posMerchantActs", "team", "tradeDate", "tradeMonth"));
        server.register(P + "v2/directmertrade", call -> scoped(call, "posProductTrades", "self", "tradeDate", "tradeMonth"));
        server.register(P + "v2/teammertrade", call -> scoped(call, "posProductTrades", "team", "tradeDate", "tradeMonth"));
        server.register(P + "v2/directmervip", call -> scoped(call, "posVipBuys", "self", "buyDate", "buyMonth"));
        server.register(P + "v2/teammervip", call -> scoped(call, "posVipBuys", "team", "buyDate", "buyMonth"));
        server.register(P + "merchantVipCountList", call -> call.page(within(call, mine(call, "posVipMerchants", "productType", "vipNo"), "openDate")));
        server.register(P + "teambusinessanalysis", call -> first(call, "posAnalysis", mine(call, "posAnalysis", "queryType", "queryScope")));
        server.register("rest/buddy/product/buddylist", call -> call.page(partners(call)));
        // partners
        server.register("rest/buddy/buddylist", PosEndpoints::partnerList);
        server.register("rest/buddy/businessanalysisnew", call -> first(call, "posAnalysis", filter(call, ofPartner(call, "posAnalysis", "queryType"), row -> number(row, "queryScope") == 1))); // a partner's business: their team's rows
        server.register("rest/buddy/teamPartnerAddTrend", call -> chart(ofPartner(call, "posPartnerCharts", "queryType", "chart:addTrend"), "chartDataList"));
        server.register("rest/buddy/teamPartnerActivateTrend", call -> chart(ofPartner(call, "posPartnerCharts", "queryType", "productType", "chart:activateTrend"), "activateList"));
        server.register("rest/buddy/teamPartnerTradeTrend", call -> chart(ofPartner(call, "posPartnerCharts", "queryType", "productType", "chart:tradeTrend"), "profitList"));
        server.register("rest/buddy/teamPartnerTradeRatio", call -> chart(ofPartner(call, "posPartnerCharts", "queryType", "chart:tradeRatio"), "tradeList", "tradeTotalAmount"));
        server.register("rest/buddy/teamPartnerActivateRatio", call -> chart(ofPartner(call, "posPartnerCharts", "queryType", "chart:activateRatio"), "activateList", "newActivateCount"));
    }

    // ---- helpers

    static String me(Call call) {
        return Store.text(call.user(), "buddyNo");
    }

    static long number(JsonObject row, String field) {
        return Store.number(row, field);
    }

    /**
     * Rows whose fields equal the request's non-empty fields of the same names. A row without the
     * field matches any value; productType 0 or -1 is every product.
     */
    static Predicate<JsonObject> equal(Call call, String... fields) {
        return row -> {
            for (String field : fields) {
                String want = call.str(field);
                if (want == null || want.isEmpty() || !row.has(field)
                        || ("productType".equals(field) && (want.equals("0") || want.equals("-1")))) {
                    continue;
                }
                if (!want.equals(Store.text(row, field))) {
                    return false;
                }
            }
            return true;
        };
    }

    /** The signed-in partner's rows of a pos table (column buddyNo) that match the request's fields. */
    static List<JsonObject> mine(Call call, String table, String... fields) {
        String me = me(call);
        Predicate<JsonObject> match = equal(call, fields);
        return call.store.rows(table, row -> me.equals(Store.text(row, "buddyNo")) && match.test(row));
    }

    /**
     * Rows of a table about the partner the request names (buddyNo; the signed-in partner when none),
     * who must be the signed-in partner or one of their team. "chart:x" fields fix the row's chart.
     */
    static List<JsonObject> ofPartner(Call call, String table, String... fields) throws ApiError {
        String me = me(call);
        String buddyNo = call.str("buddyNo");
        String who = buddyNo == null || buddyNo.isEmpty() ? me : buddyNo;
        JsonObject partner = call.store.first("users", "buddyNo", who);
        if (!who.equals(me) && (partner == null || !me.equals(Store.text(partner, "parentBuddyNo")))) {
            throw ApiError.refuse("无权查看该伙伴信息");
        }
        List<String> plain = new ArrayList<>();
        String chart = null;
        for (String field : fields) {
            if (field.startsWith("chart:")) {
                chart = field.substring(6);
            } else {
                plain.add(field);
            }
        }
        Predicate<JsonObject> match = equal(call, plain.toArray(new String[0]));
        String wantChart = chart;
        return call.store.rows(table, row -> who.equals(Store.text(row, "buddyNo")) && match.test(row)
                && (wantChart == null || wantChart.equals(Store.text(row, "chart"))));
    }

    static List<JsonObject> filter(Call call, Iterable<? extends JsonElement> rows, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement row : rows) {
            if (keep.test(row.getAsJsonObject())) {
                kept.add(row.getAsJsonObject());
            }
        }
        return kept;
    }

    /** Rows whose date field (yyyyMMdd, or the date part of a longer time) lies in startDate..endDate when sent. */
    static List<JsonObject> within(Call call, List<JsonObject> rows, String field) {
        String start = call.str("startDate");
        String end = call.str("endDate");
        return filter(call, rows, row -> {
            String date = Store.text(row, field);
            if (date == null) {
                return start == null && end == null;
            }
            date = date.replace("-", "");
            date = date.length() >= 8 ? date.substring(0, 8) : date;
            return (start == null || start.isEmpty() || date.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || date.compareTo(end) <= 0);
        });
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, field))).reversed());
        return rows;
    }

    /** The first row, or with none the object computed from no rows: the fields of the table's rows, each as none() makes it. */
    static JsonObject first(Call call, String table, List<JsonObject> rows) {
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JsonObject none = new JsonObject();
        for (JsonElement like : call.store.table(table)) {
            for (Map.Entry<String, JsonElement> field : like.getAsJsonObject().entrySet()) {
                if (!none.has(field.getKey())) {
                    none.add(field.getKey(), none(field.getValue()));
                }
            }
        }
        return none;
    }

    /** A value summed over no rows: 0 for a number (also one sent as text), "" for other text, false, an empty list, an object of such fields. */
    static JsonElement none(JsonElement value) {
        if (value.isJsonArray()) {
            return new JsonArray();
        }
        if (value.isJsonObject()) {
            JsonObject none = new JsonObject();
            value.getAsJsonObject().entrySet().forEach(field -> none.add(field.getKey(), none(field.getValue())));
            return none;
        }
        if (value.isJsonNull()) {
            return value;
        }
        JsonPrimitive plain = value.getAsJsonPrimitive();
        if (plain.isBoolean()) {
            return new JsonPrimitive(false);
        }
        return plain.isNumber() || plain.getAsString().matches("-?[0-9]+(\\.[0-9]+)?") ? new JsonPrimitive(0) : new JsonPrimitive("");
    }

    /** A partner's chart: its first row, or with none an empty list and zero totals (the chart's "no data"). */
    static JsonObject chart(List<JsonObject> rows, String list, String... totals) {
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JsonObject none = wrap(list, new JsonArray());
        for (String total : totals) {
            none.addProperty(total, 0);
        }
        return none;
    }

    static JsonObject wrap(String name, Iterable<? extends JsonElement> rows) {
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            list.add(row);
        }
        JsonObject object = new JsonObject();
        object.add(name, list);
        return object;
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    /** A maintenance button's state (field, with its text in field + "Msg") moves from -> to, or is refused. */
    static Object advance(JsonObject row, String field, int from, int to, String text, String refused) throws ApiError {
        if (number(row, field) != from) {
            throw ApiError.refuse(refused);
        }
        row.addProperty(field, to);
        row.addProperty(field + "Msg", text);
        return null;
    }

    // ---- merchants

    static boolean silent(JsonObject merchant) {
        return number(merchant, "activeStatus") == 1 && number(merchant, "dayNum") >= 30;
    }

    /**
     * The signed-in partner's merchant named by merNo (and productType when sent), of epos or of a
     * product variant (prodMerchants); requests that carry no merNo name it by kqMerNo or snNo.
     */
    static JsonObject merchant(Call call) throws ApiError {
        String field = "merNo";
        String param = "merNo";
        // the silent-merchant detail sends its merNo under a blank key
        for (String other : new String[]{"merNo", "kqMerNo", "snNo", ""}) {
            String value = call.str(other);
            if (value != null && !value.isEmpty()) {
                param = other;
                field = other.isEmpty() ? "merNo" : other;
                break;
            }
        }
        String value = call.required(param, "商户编号不能为空");
        List<JsonObject> rows = mine(call, "posMerchants", "productType");
        rows.addAll(mine(call, "prodMerchants", "productType"));
        for (JsonObject row : rows) {
            if (value.equals(Store.text(row, field))) {
                return row;
            }
        }
        throw ApiError.refuse("商户不存在");
    }

    /** Rows of the request's merchant (merNo), which must be one of the signed-in partner's. */
    static Predicate<JsonObject> merchantOf(Call call) throws ApiError {
        JsonObject merchant = merchant(call);
        String merNo = Store.text(merchant, "merNo");
        return row -> merNo.equals(Store.text(row, "merNo"));
    }

    static boolean tagged(JsonObject merchant, String tagCodes) {
        if (tagCodes == null || tagCodes.isEmpty()) {
            return true;
        }
        String own = "," + String.valueOf(Store.text(merchant, "tagCodes")) + ",";
        for (String code : tagCodes.split(",")) {
            if (own.contains("," + code + ",")) {
                return true;
            }
        }
        return false;
    }

    static boolean searched(JsonObject row, String key, String... fields) {
        if (key == null || key.isEmpty()) {
            return true;
        }
        for (String field : fields) {
            String value = Store.text(row, field);
            if (value != null && value.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** orderBy 1/2: this month's trade amount high/low first; 3/4: registered late/early first. */
    static List<JsonObject> sortMerchants(Call call, List<JsonObject> rows) {
        int orderBy = call.integer("orderBy", 0);
        Comparator<JsonObject> byTrade = Comparator.comparingLong(row -> number(row, "monthTradeAmt"));
        Comparator<JsonObject> byTime = Comparator.comparing(row -> String.valueOf(Store.text(row, "regTime")));
        if (orderBy == 1) {
            rows.sort(byTrade.reversed());
        } else if (orderBy == 2) {
            rows.sort(byTrade);
        } else if (orderBy == 3) {
            rows.sort(byTime.reversed());
        } else if (orderBy == 4) {
            rows.sort(byTime);
        }
        return rows;
    }

    /**
     * My merchants by activation state (activeStatus 1 activated, 0 not, 11 activated and reached),
     * product, tags, SVIP and reach flags, a search text; with the counts shown above the list.
     */
    static Object merchantList(Call call) {
        List<JsonObject> all = mine(call, "posMerchants", "productType");
        String month = now("yyyy-MM");
        long active = all.stream().filter(row -> number(row, "activeStatus") == 1).count();
        long thisMonth = all.stream().filter(row -> String.valueOf(Store.text(row, "regTime")).startsWith(month)).count();
        String status = call.str("activeStatus");
        String tags = call.str("tagCodes");
        String vip = call.str("flagVip");
        String reach = call.str(""); // the reach filter travels under a blank key
        String key = call.str("searchMsg");
        List<JsonObject> rows = filter(call, all, row -> {
            if ("11".equals(status)) {
                if (number(row, "activeStatus") != 1 || number(row, "reachFlag") != 1) {
                    return false;
                }
            } else if (status != null && !status.isEmpty() && !status.equals(Store.text(row, "activeStatus"))) {
                return false;
            }
            return tagged(row, tags)
                    && (vip == null || vip.equals(String.valueOf(number(row, "svip"))))
                    && (reach == null || reach.equals(Store.text(row, "reachFlag")))
                    && searched(row, key, "merName", "merRealName", "merMobile", "snNo", "merNo");
        });
        JsonObject page = call.page(sortMerchants(call, rows));
        page.addProperty("activeMerCount", active);
        page.addProperty("unActiveMerCount", all.size() - active);
        page.addProperty("totalMerCount", all.size());
        page.addProperty("monthMerCount", thisMonth);
        return page;
    }

    /** The merchant with its tags (by tagCodes) and its SN list. */
    static Object merchantDetail(Call call) throws ApiError {
        JsonObject detail = merchant(call).deepCopy();
        JsonArray tags = new JsonArray();
        for (JsonElement tag : call.store.table("posTags")) {
            if (tagged(detail, Store.text(tag.getAsJsonObject(), "tagCode"))
                    && Store.text(detail, "tagCodes") != null && !Store.text(detail, "tagCodes").isEmpty()) {
                tags.add(tag);
            }
        }
        detail.add("merchantTagList", tags);
        return detail;
    }

    static Object saveTagsAndDesc(Call call) throws ApiError {
        JsonObject merchant = merchant(call);
        String codes = call.str("tagCodes") == null ? "" : call.str("tagCodes");
        for (String code : codes.split(",")) {
            if (!code.isEmpty() && call.store.first("posTags", "tagCode", code) == null) {
                throw ApiError.refuse("标签不存在");
            }
        }
        merchant.addProperty("tagCodes", codes);
        if (call.str("buddyDesc") != null) {
            merchant.addProperty("buddyDesc", call.str("buddyDesc"));
        }
        return null;
    }

    /** A page of trade rows with the total amount of every row (not only this page's). */
    static Object tradePage(Call call, List<JsonObject> rows) {
        JsonObject page = call.page(newestFirst(rows, "tradeDate"));
        page.addProperty("tradeTotalAmt", rows.stream().mapToLong(row -> number(row, "tradeAmount")).sum());
        return page;
    }

    /** A merchant's trades by day (queryType 1) or summed by month (2). */
    static Object merchantTrades(Call call) throws ApiError {
        List<JsonObject> trades = call.store.rows("posMerchantTrades", merchantOf(call));
        if (call.integer("queryType", 1) == 1) {
            return tradePage(call, trades);
        }
        Map<String, JsonObject> months = new LinkedHashMap<>();
        for (JsonObject trade : newestFirst(trades, "tradeDate")) {
            JsonObject month = months.computeIfAbsent(Store.text(trade, "tradeMonth"), m -> {
                JsonObject row = new JsonObject();
                row.addProperty("tradeMonth", m);
                row.addProperty("tradeAmount", 0L);
                return row;
            });
            month.addProperty("tradeAmount", number(month, "tradeAmount") + number(trade, "tradeAmount"));
        }
        JsonObject page = call.page(new ArrayList<>(months.values()));
        page.addProperty("tradeTotalAmt", trades.stream().mapToLong(row -> number(row, "tradeAmount")).sum());
        return page;
    }

    /** A merchant's trade amounts per day (queryType 1) or per month (2), oldest first, with the total. */
    static Object merchantTrend(Call call) throws ApiError {
        boolean daily = call.integer("queryType", 1) == 1;
        Map<String, Long> sums = new LinkedHashMap<>();
        List<JsonObject> trades = call.store.rows("posMerchantTrades", merchantOf(call));
        trades.sort(Comparator.comparing(row -> String.valueOf(Store.text(row, "tradeDate"))));
        long total = 0;
        for (JsonObject trade : trades) {
            String key = Store.text(trade, daily ? "tradeDate" : "tradeMonth");
            sums.merge(key, number(trade, "tradeAmount"), Long::sum);
            total += number(trade, "tradeAmount");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> sum : sums.entrySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("tradeDate", daily ? sum.getKey() : "");
            point.addProperty("tradeMonth", daily ? sum.getKey().substring(0, 6) : sum.getKey());
            point.addProperty("amount", sum.getValue());
            list.add(point);
        }
        JsonObject result = new JsonObject();
        result.addProperty("tradeTotalAmount", total);
        result.add("tradeList", list);
        return result;
    }

    /** The products of my merchants that pass the filter, as tabs (productList). */
    static Object products(Call call, Predicate<JsonObject> merchants) {
        Map<String, JsonObject> products = new LinkedHashMap<>();
        for (JsonObject row : mine(call, "posMerchants")) {
            if (merchants.test(row)) {
                products.computeIfAbsent(Store.text(row, "productType"), type -> {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("productType", Integer.parseInt(type));
                    tab.addProperty("productName", Store.text(row, "productTypeMsg"));
                    JsonObject switches = call.store.first("posMaintainSwitches", "productType", type);
                    for (String name : new String[]{"reviseStatusSwitch", "vipUpStatusSwitch", "vipFlagSwitch", "convertBuddySwitch"}) {
                        tab.addProperty(name, switches == null ? 0 : number(switches, name));
                    }
                    return tab;
                });
            }
        }
        return wrap("productList", products.values());
    }

    /**
     * Activated merchants to maintain: product, search text and the filter drawer's choices ("0" = all):
     * dorpStatus 1 fee cut done (helpFlag 2); svipStatus 1 can upgrade (svipFlag 1), 2 upgrading or SVIP;
     * merSvipStatus 1 SVIP, 2 not; convertBuddy k: the invitation state k - 1.
     */
    static Object maintainList(Call call) {
        String key = call.str("searchMsg");
        List<JsonObject> rows = filter(call, mine(call, "posMerchants", "productType"), row ->
                number(row, "activeStatus") == 1 && searched(row, key, "merName", "merRealName", "merMobile", "snNo")
                        && choice(call, "dorpStatus", number(row, "helpFlag") == 2 ? 1 : -1)
                        && choice(call, "svipStatus", number(row, "svipFlag") == 1 ? 1 : number(row, "svipFlag") <= 3 ? 2 : -1)
                        && choice(call, "merSvipStatus", number(row, "svip") == 1 ? 1 : 2)
                        && choice(call, "convertBuddy", number(row, "convertBuddy") + 1));
        return call.page(sortMerchants(call, rows));
    }

    /** A drawer choice: "0"/absent means all, else the row's value must be the one chosen. */
    static boolean choice(Call call, String param, long rowValue) {
        String want = call.str(param);
        return want == null || want.isEmpty() || "0".equals(want) || want.equals(String.valueOf(rowValue));
    }

    static Object rateList(Call call) throws ApiError {
        JsonObject merchant = merchant(call);
        JsonObject rates = new JsonObject();
        JsonArray rateList = new JsonArray();
        JsonArray cardRateList = new JsonArray();
        for (JsonObject rate : call.store.rows("posRates", equal(call, "productType"))) {
            JsonObject copy = rate.deepCopy();
            // the merchant's current rates: rateName (trade fee), cardRateName (card fee)
            boolean card = "card".equals(Store.text(rate, "kind"));
            String current = Store.text(merchant, card ? "cardRateName" : "rateName");
            copy.addProperty("rateFlag", Store.text(rate, "rateName").equals(current) ? 1 : 0);
            (card ? cardRateList : rateList).add(copy);
        }
        rates.add("rateList", rateList);
        rates.add("cardRateList", cardRateList);
        return rates;
    }

    /** The self-service fee cut: the merchant takes the chosen rate (toReviseNo = its rateNo). */
    static Object cutRate(Call call) throws ApiError {
        JsonObject merchant = merchant(call);
        if (number(merchant, "helpFlag") != 1) {
            throw ApiError.refuse("该商户暂不能自助降费");
        }
        String rateNo = call.required("toReviseNo", "请选择费率");
        JsonObject rate = call.store.first("posRates", "rateNo", rateNo);
        if (rate == null) {
            throw ApiError.refuse("费率不存在");
        }
        merchant.addProperty("rateName", Store.text(rate, "rateName"));
        merchant.addProperty("helpFlag", 2);
        merchant.addProperty("helpFlagMsg", "已降费");
        return null;
    }

    /** Excellent merchants' trades: this month's (queryType 2) or all (1), with the totals. */
    static Object excellentTrades(Call call) {
        String month = now("yyyyMM");
        boolean thisMonth = call.integer("queryType", 1) == 2;
        List<JsonObject> rows = filter(call, mine(call, "posExcellentTrades"),
                row -> !thisMonth || month.equals(Store.text(row, "tradeMonth")));
        JsonObject page = call.page(rows);
        page.addProperty("tradeNun", rows.stream().mapToLong(row -> number(row, "tradeNum")).sum());
        page.addProperty("qualMonthAmt", mine(call, "posExcellentTrades").stream()
                .filter(row -> month.equals(Store.text(row, "tradeMonth"))).mapToLong(row -> number(row, "rebateAmt")).sum());
        page.addProperty("qualAllAmt", mine(call, "posExcellentTrades").stream().mapToLong(row -> number(row, "rebateAmt")).sum());
        return page;
    }

    // ---- beans

    /** The partner's bean account, opened (empty) on first use. */
    static JsonObject beanAccount(Store store, String buddyNo) {
        JsonObject account = store.first("posBeanAccounts", "buddyNo", buddyNo);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("buddyNo", buddyNo);
            account.addProperty("integralAmount", 0);
            account.addProperty("incomeAmt", 0);
            account.addProperty("expensesAmt", 0);
            store.insert("posBeanAccounts", account);
        }
        return account;
    }

    static JsonObject beanAccount(Call call) {
        return beanAccount(call.store, me(call));
    }

    static Object beans(Call call) {
        JsonObject account = beanAccount(call);
        JsonObject page = call.page(newestFirst(mine(call, "posBeanRecords"), "createDate"));
        for (String field : new String[]{"integralAmount", "incomeAmt", "expensesAmt"}) {
            page.addProperty(field, number(account, field));
        }
        return page;
    }

    /** Transfers beans to one of my direct partners: both accounts and both histories change. */
    static Object transferBeans(Call call) throws ApiError {
        long amount = call.integer("integral", 0);
        String to = call.required("transferBuddyNo", "请选择转让对象");
        if (amount <= 0) {
            throw ApiError.refuse("请输入转让数量");
        }
        JsonObject target = call.store.first("users", "buddyNo", to);
        if (target == null || !me(call).equals(Store.text(target, "parentBuddyNo"))) {
            throw ApiError.refuse("只能转让给直属合伙人");
        }
        JsonObject mine = beanAccount(call);
        if (number(mine, "integralAmount") < amount) {
            throw ApiError.refuse("可转让合豆不足");
        }
        JsonObject theirs = beanAccount(call.store, to);
        mine.addProperty("integralAmount", number(mine, "integralAmount") - amount);
        mine.addProperty("expensesAmt", number(mine, "expensesAmt") + amount);
        theirs.addProperty("integralAmount", number(theirs, "integralAmount") + amount);
        theirs.addProperty("incomeAmt", number(theirs, "incomeAmt") + amount);
        String time = now("yyyy-MM-dd HH:mm:ss");
        call.store.insert("posBeanRecords", beanRecord(me(call), amount, 1, "转让给" + Store.text(partnerInfo(call.store, target), "buddyName"), time));
        call.store.insert("posBeanRecords", beanRecord(to, amount, 0, "来自" + Store.text(call.user(), "buddyName") + "的转让", time));
        return null;
    }

    static JsonObject beanRecord(String buddyNo, long amount, int type, String remark, String time) {
        JsonObject record = new JsonObject();
        record.addProperty("buddyNo", buddyNo);
        record.addProperty("transRecordNo", "HD" + System.nanoTime());
        record.addProperty("tradeAmount", amount);
        record.addProperty("tradeRemark", remark);
        record.addProperty("createDate", time);
        record.addProperty("desc", remark);
        record.addProperty("accountType", type);
        return record;
    }

    /** My direct partners as PartnerInfoBean rows. */
    static List<JsonObject> partners(Call call) {
        String me = me(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : call.store.rows("users", row -> me.equals(Store.text(row, "parentBuddyNo"))
                && Store.number(row, "userType") != 2)) {
            rows.add(partnerInfo(call.store, user));
        }
        return rows;
    }

    static JsonObject partnerInfo(Store store, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        JsonObject extra = store.first("posPartnerStats", "buddyNo", Store.text(user, "buddyNo"));
        if (extra != null) {
            for (Map.Entry<String, JsonElement> field : extra.entrySet()) {
                info.add(field.getKey(), field.getValue());
            }
        }
        return info;
    }

    // ---- after-sale renewals

    /** Every SN (sn, comma-separated) must be one of my machines. */
    static Object checkRenewSns(Call call) throws ApiError {
        String sns = call.required("sn", "请输入SN号");
        for (String sn : sns.split(",")) {
            JsonObject machine = call.store.first("posMachines", "snNo", sn.trim());
            if (machine == null || !me(call).equals(Store.text(machine, "buddyNo"))) {
                throw ApiError.refuse("SN " + sn + " 不是您名下的机具");
            }
        }
        return wrap("data", call.store.table("posRenewDoubts"));
    }

    static JsonObject renew(Call call) throws ApiError {
        String no = call.required("renewRecNo", "服务单号不能为空");
        for (JsonObject row : mine(call, "posRenewRecords")) {
            if (no.equals(Store.text(row, "renewRecNo"))) {
                return row;
            }
        }
        throw ApiError.refuse("服务单不存在");
    }

    /**
     * Saves (detailStatus 0) or submits (1) a renewal: the machines (renewList, a JSON list), the
     * sender and the express; a new one gets a number, an existing draft is replaced.
     */
    static Object saveRenew(Call call, JsonObject existing) throws ApiError {
        JsonElement list = call.raw("renewList");
        JsonArray machines = list == null ? new JsonArray()
                : list.isJsonArray() ? list.getAsJsonArray() : JsonParser.parseString(list.getAsString()).getAsJsonArray();
        if (machines.size() == 0) {
            throw ApiError.refuse("请添加机具");
        }
        if (existing != null && number(existing, "detailStatus") != 0) {
            throw ApiError.refuse("已提交的服务单不能修改");
        }
        JsonObject record = existing != null ? existing : new JsonObject();
        if (existing == null) {
            record.addProperty("buddyNo", me(call));
            record.addProperty("renewRecNo", "RN" + now("yyyyMMddHHmmss") + (call.store.table("posRenewRecords").size() + 1));
            call.store.insert("posRenewRecords", record);
        }
        for (String field : new String[]{"senderExpNo", "senderExpName", "senderSenderName", "senderPhone", "senderAddress",
                "recieverName", "recieverPhone", "recieverAddress"}) {
            if (call.str(field) != null) {
                record.addProperty(field, call.str(field));
            }
        }
        int status = call.integer("detailStatus", 0);
        record.addProperty("detailStatus", status);
        record.addProperty("renewMsg", status == 0 ? "未提交" : "已提交");
        record.addProperty("applyDate", now("yyyyMMdd"));
        StringBuilder sns = new StringBuilder();
        for (JsonElement machine : machines) {
            String sn = Store.text(machine.getAsJsonObject(), "marSnNo");
            sns.append(sns.length() == 0 ? "" : ",").append(sn);
        }
        record.addProperty("snList", sns.toString());
        record.add("renewList", machines);
        return null;
    }

    static Object deleteRenew(Call call) throws ApiError {
        JsonObject record = renew(call);
        if (number(record, "detailStatus") != 0) {
            throw ApiError.refuse("已提交的服务单不能删除");
        }
        call.store.table("posRenewRecords").remove(record);
        return null;
    }

    // ---- work orders

    /**
     * My work orders, as applicant (buddyNo) or handler (dealBuddyNo): orderStatus 0 waiting,
     * 1 done, 2 refused (absent = all), merSn search; with the counts of each state.
     */
    static Object workOrders(Call call, String role) {
        String me = me(call);
        List<JsonObject> all = newestFirst(call.store.rows("posWorkOrders", row -> me.equals(Store.text(row, role))), "applyDate");
        String status = call.str("orderStatus");
        String sn = call.str("merSn");
        JsonObject page = call.page(filter(call, all, row -> (status == null || status.isEmpty() || status.equals(Store.text(row, "orderStatus")))
                && searched(row, sn, "marSnNo")));
        page.addProperty("processSum", all.stream().filter(row -> number(row, "orderStatus") == 0).count());
        page.addProperty("processedSum", all.stream().filter(row -> number(row, "orderStatus") == 1).count());
        page.addProperty("refusedSum", all.stream().filter(row -> number(row, "orderStatus") == 2).count());
        return page;
    }

    /** The work order (renewRecNo) I applied for or handle; toHandle: only one waiting for me. */
    static JsonObject workOrder(Call call, boolean toHandle) throws ApiError {
        String no = call.required("renewRecNo", "工单号不能为空");
        String me = me(call);
        JsonObject order = call.store.first("posWorkOrders", "renewRecNo", no);
        if (order == null || !(me.equals(Store.text(order, "dealBuddyNo")) || (!toHandle && me.equals(Store.text(order, "buddyNo"))))) {
            throw ApiError.refuse("工单不存在");
        }
        if (toHandle && number(order, "orderStatus") != 0) {
            throw ApiError.refuse("工单已处理");
        }
        return order;
    }

    /** A new work order for one of my machines, handled by my parent partner. */
    static Object applyWorkOrder(Call call) throws ApiError {
        String sn = call.required("marSnNo", "请输入SN号");
        JsonObject machine = call.store.first("posMachines", "snNo", sn);
        if (machine == null || !me(call).equals(Store.text(machine, "buddyNo"))) {
            throw ApiError.refuse("SN " + sn + " 不是您名下的机具");
        }
        String desc = call.required("marDesc", "请输入故障描述");
        JsonObject user = call.user();
        JsonObject order = new JsonObject();
        order.addProperty("renewRecNo", "WO" + now("yyyyMMddHHmmss") + (call.store.table("posWorkOrders").size() + 1));
        order.addProperty("buddyNo", Store.text(user, "buddyNo"));
        order.addProperty("buddyName", Store.text(user, "buddyName"));
        order.addProperty("buddyPhone", Store.text(user, "loginName"));
        order.addProperty("dealBuddyNo", Store.text(user, "parentBuddyNo"));
        order.addProperty("orderStatus", 0);
        order.addProperty("orderStatusMsg", "待审批");
        order.addProperty("marSnNo", sn);
        order.addProperty("marDesc", desc);
        order.addProperty("productType", number(machine, "productType"));
        order.addProperty("productTypeMsg", Store.text(machine, "productName"));
        order.addProperty("marProductType", number(machine, "productType"));
        order.addProperty("marProductName", Store.text(machine, "productName"));
        order.addProperty("marDeviceType", Store.text(machine, "deviceType"));
        order.addProperty("marDeviceModel", Store.text(machine, "deviceModel"));
        order.addProperty("applyDate", now("yyyy-MM-dd HH:mm:ss"));
        for (String field : new String[]{"deliveryType", "bizType", "attachType", "senderExpName", "senderExpNo",
                "recieverName", "recieverPhone", "recieverAddress", "toStoreNo", "toStoreName"}) {
            if (call.str(field) != null) {
                order.addProperty(field, call.str(field));
            }
        }
        call.store.insert("posWorkOrders", order);
        return null;
    }

    /** Approves a waiting order I handle: the new machine's SN, and the express when it is sent. */
    static Object approveWorkOrder(Call call) throws ApiError {
        JsonObject order = workOrder(call, true);
        String newSn = call.required("newSnNo", "请输入新机具SN号");
        order.addProperty("newSnNo", newSn);
        order.addProperty("returnExpName", call.str("returnExpName"));
        order.addProperty("returnExpNo", call.str("returnExpNo"));
        order.addProperty("orderStatus", 1);
        order.addProperty("orderStatusMsg", "已审批");
        order.addProperty("operateDate", now("yyyy-MM-dd HH:mm:ss"));
        return null;
    }

    static Object refuseWorkOrder(Call call) throws ApiError {
        JsonObject order = workOrder(call, true);
        order.addProperty("operateDesc", call.required("remark", "请输入驳回原因"));
        order.addProperty("orderStatus", 2);
        order.addProperty("orderStatusMsg", "已驳回");
        order.addProperty("operateDate", now("yyyy-MM-dd HH:mm:ss"));
        return null;
    }

    // ---- profit

    static Object prospect(Call call) {
        return wrap("tradeProfitList", mine(call, "posProspectProfits"));
    }

    /** Direct-operation expected profit of a product over the request's date range, with its sums. */
    static Object directProfit(Call call) {
        List<JsonObject> days = newestFirst(within(call, mine(call, "posDirProfits", "productType"), "tradeDate"), "tradeDate");
        JsonObject page = call.page(days);
        String today = now("yyyyMMdd");
        long month = 0;
        long monthNum = 0;
        for (JsonObject day : days) {
            month += number(day, "estProfitAmt");
            monthNum += number(day, "nonQrTradeNum");
            if (today.equals(Store.text(day, "tradeDate"))) {
                page.addProperty("estProfitDayAmt", number(day, "estProfitAmt"));
                page.addProperty("estProfitDayNum", number(day, "nonQrTradeNum"));
            }
        }
        page.addProperty("estProfitMonthAmt", month);
        page.addProperty("estProfitMonthNum", monthNum);
        page.addProperty("respType", 1);
        return page;
    }

    /** The partners of my team for the grade search (buddyName or buddyNo), as BuddyInfoBean rows. */
    static List<JsonObject> subBuddies(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        String key = call.str("buddyName");
        String no = call.str("buddyNo");
        for (JsonObject partner : partners(call)) {
            if (searched(partner, key, "buddyName", "buddyNo") && searched(partner, no, "buddyNo")) {
                JsonObject row = new JsonObject();
                row.addProperty("subBuddyName", Store.text(partner, "buddyName"));
                row.addProperty("subBuddyNo", Store.text(partner, "buddyNo"));
                rows.add(row);
            }
        }
        return rows;
    }

    static Object actRewardDetail(Call call) {
        String date = call.str("inAccDate") != null ? call.str("inAccDate") : call.str("activateDate");
        return call.page(filter(call, mine(call, "posActRewardDetails", "productType"),
                row -> !"1".equals(Store.text(row, "svip")) && String.valueOf(date).equals(Store.text(row, "activateDate"))));
    }

    /** A product's profit detail of the month the request names under monthField. */
    static Object profitDetail(Call call, String monthField) throws ApiError {
        String month = call.required(monthField, "请选择月份");
        for (JsonObject row : mine(call, "posProfitDetails", "productType")) {
            if (month.equals(Store.text(row, "tradeMonth"))) {
                return row;
            }
        }
        throw ApiError.refuse("暂无分润明细");
    }

    // ---- profit support

    /** Applications I made: examStatus (0 waiting, 1 passed, 2 refused), month, search; with counts. */
    static Object supportApplies(Call call) {
        String month = call.str("applyMonth");
        String key = call.str("searchMsg");
        List<JsonObject> monthRows = filter(call, mine(call, "posSupportApplies"),
                row -> month == null || month.isEmpty() || month.equals(Store.text(row, "tradeMonth")));
        List<JsonObject> rows = filter(call, monthRows, row -> equal(call, "examStatus").test(row)
                && searched(row, key, "applyBuddyName", "applyBuddyNo"));
        JsonObject page = call.page(newestFirst(rows, "applyDate"));
        page.addProperty("processSum", monthRows.stream().filter(row -> number(row, "examStatus") == 0).count());
        page.addProperty("processedSum", monthRows.stream().filter(row -> number(row, "examStatus") == 1).count());
        page.addProperty("refusedSum", monthRows.stream().filter(row -> number(row, "examStatus") == 2).count());
        return page;
    }

    static JsonObject supportRecord(Call call) throws ApiError {
        String recNo = call.required("recNo", "申请编号不能为空");
        for (JsonObject row : mine(call, "posSupportApplies")) {
            if (recNo.equals(Store.text(row, "recNo"))) {
                return row;
            }
        }
        throw ApiError.refuse("申请不存在");
    }

    static Object supportApply(Call call) throws ApiError {
        JsonObject detail = supportRecord(call).deepCopy();
        if (!detail.has("applyDetailBeans")) {
            detail.add("applyDetailBeans", new JsonArray());
        }
        return detail;
    }

    static List<JsonObject> searchBuddies(Call call) {
        String key = call.str("searchMsg");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject partner : partners(call)) {
            if (searched(partner, key, "buddyName", "buddyNo", "loginName")) {
                JsonObject row = new JsonObject();
                row.addProperty("buddyName", Store.text(partner, "buddyName"));
                row.addProperty("buddyNo", Store.text(partner, "buddyNo"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** A product's profit grades to choose from, the first one selected. */
    static Object productConfig(Call call) throws ApiError {
        String type = call.required("productType", "请选择产品");
        for (JsonElement product : call.store.object("posSupportProducts").getAsJsonArray("productList")) {
            if (type.equals(Store.text(product.getAsJsonObject(), "productType"))) {
                return product;
            }
        }
        throw ApiError.refuse("产品不支持扶持");
    }

    /**
     * Creates (opType 1) or changes (2, recNo) an application for a partner of my team: the
     * products' grades and months (profitList, a JSON list); it waits for review.
     */
    static Object saveSupportApply(Call call) throws ApiError {
        String buddyNo = call.required("applyBuddyNo", "请选择合伙人");
        JsonObject partner = partners(call).stream().filter(row -> buddyNo.equals(Store.text(row, "buddyNo"))).findFirst().orElse(null);
        if (partner == null) {
            throw ApiError.refuse("只能为团队合伙人申请扶持");
        }
        JsonElement list = call.raw("profitList");
        JsonArray products = list == null ? new JsonArray()
                : list.isJsonArray() ? list.getAsJsonArray() : JsonParser.parseString(list.getAsString()).getAsJsonArray();
        if (products.size() == 0) {
            throw ApiError.refuse("请选择扶持产品");
        }
        JsonObject record;
        if (call.integer("opType", 1) == 2) {
            record = supportRecord(call);
        } else {
            record = new JsonObject();
            record.addProperty("buddyNo", me(call));
            record.addProperty("recNo", "PS" + now("yyyyMMddHHmmss") + (call.store.table("posSupportApplies").size() + 1));
            call.store.insert("posSupportApplies", record);
        }
        record.addProperty("applyBuddyNo", buddyNo);
        record.addProperty("applyBuddyName", call.str("applyBuddyName"));
        record.addProperty("examStatus", 0);
        record.addProperty("remark", "");
        record.addProperty("headUrl", Store.text(partner, "avatarImgUrl") == null ? "" : Store.text(partner, "avatarImgUrl"));
        record.addProperty("tradeMonth", now("yyyyMM"));
        record.addProperty("applyDate", now("yyyy-MM-dd HH:mm:ss"));
        record.addProperty("tradeDate", now("yyyy-MM-dd"));
        record.add("applyDetailBeans", products);
        return null;
    }

    // ---- performance and partners

    /** My own (scope self) or my team's (team) rows of a table: queryType, product, partner, dates. */
    static Object scoped(Call call, String table, String scope, String dateField, String monthField) {
        List<JsonObject> rows = filter(call, mine(call, table, "queryType", "productType"),
                row -> scope.equals(Store.text(row, "scope")) && equal(call, "queryBuddyNo").test(row));
        boolean monthly = call.integer("queryType", 1) == 2;
        return call.page(newestFirst(monthly ? rows : within(call, rows, dateField), monthly ? monthField : dateField));
    }

    /**
     * My partners (and, first, me): realFlag, grade, a search (buddyName: name, phone or number),
     * orderBy 2/4 this month's team trade high/low first, 1/3 registered early/late first.
     */
    static Object partnerList(Call call) {
        String me = me(call);
        String key = call.str("buddyName");
        List<JsonObject> rows = filter(call, partners(call), row -> equal(call, "realFlag", "buddyGrade").test(row)
                && searched(row, key, "buddyName", "loginName", "buddyNo"));
        Comparator<JsonObject> byTrade = Comparator.comparingLong(row -> number(row, "teamMonthTradeAmt"));
        Comparator<JsonObject> byTime = Comparator.comparing(row -> String.valueOf(Store.text(row, "createDate")));
        int orderBy = call.integer("orderBy", 0);
        if (orderBy == 2) {
            rows.sort(byTrade.reversed());
        } else if (orderBy == 4) {
            rows.sort(byTrade);
        } else if (orderBy == 1) {
            rows.sort(byTime);
        } else if (orderBy == 3) {
            rows.sort(byTime.reversed());
        }
        List<JsonObject> all = partners(call);
        JsonObject page = call.page(rows);
        page.addProperty("totalBuddyNum", all.size());
        page.addProperty("buddyAuthNum", all.stream().filter(row -> number(row, "realFlag") == 1).count());
        page.addProperty("buddyUnAuthNum", all.stream().filter(row -> number(row, "realFlag") != 1).count());
        page.add("buddySelfBean", partnerInfo(call.store, call.store.first("users", "buddyNo", me)));
        return page;
    }
}
