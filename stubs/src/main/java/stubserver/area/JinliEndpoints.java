/*
 * The stand-in server's endpoints of the Jinli card part (the app's JinliApiService; see
 * stubserver.StubServer): the partner's Jinli cards (machines of productType 90 in the machine
 * part's "machines" table; their lists, transfers and transfer records are MachineEndpoints'),
 * the cards bound to merchants, the income of the four kinds ("jinliIncomes": bizType 0 pay,
 * 1 collection, 2 loan, 3 phone card) by month with their details, the home figures worked out
 * from both, the partners a card can go to, and the merchant maintenance and trade volume of the
 * merchants ("posMerchants", "posMerchantTrades"; the epos screens use the same paths). Seed times
 * are daysAgo (plus time) from today.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class JinliEndpoints {

    /** productType of the Jinli card. */
    static final int JINLI = 90;
    /** bizType of an income record. */
    static final int PAY = 0, COLLECTION = 1, LOAN = 2, PHONE_CARD = 3;
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private JinliEndpoints() {
    }

    public static void register(StubServer server) {
        server.register("rest/luck/luckStatData", JinliEndpoints::statData);
        server.register("rest/luck/luckBoundQuery", JinliEndpoints::boundList);
        server.register("rest/luck/payDataList", call -> dayList(call, PAY));
        server.register("rest/luck/codePlateList", call -> dayList(call, COLLECTION));
        server.register("rest/luck/loanList", call -> flatList(call, LOAN));
        server.register("rest/luck/reportList", call -> flatList(call, PHONE_CARD));
        server.register("rest/luck/payDataDetail", call -> detail(call, PAY));
        server.register("rest/luck/codePlateDetail", call -> detail(call, COLLECTION));
        server.register("rest/luck/loanDetail", call -> detail(call, LOAN));
        server.register("rest/luck/reporDetail", call -> detail(call, PHONE_CARD));
        server.register("rest/buddy/buddyTeamList", JinliEndpoints::teamBuddies);
        server.register("rest/buddy/joysign/merchantlist", JinliEndpoints::merchantList);
        server.register("rest/buddy/joysign/tradedetailvolume", JinliEndpoints::tradeVolume);
        server.register("rest/buddy/joysign/merchanttradevolume", JinliEndpoints::merchantTrades);
    }

    static String buddyNo(Call call) {
        return Store.text(call.user(), "buddyNo");
    }

    static LocalDateTime when(JsonObject row) {
        return CardEndpoints.when(row, "stamp");
    }

    static String mask(String mobile) {
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    // ---- cards

    /** The partner's Jinli cards in hand and the income of the month (queryType 0, queryMonth) or in all (1). */
    static Object statData(Call call) {
        JsonObject user = call.user();
        List<JsonObject> cards = MachineEndpoints.machines(call, m -> Store.number(m, "productType") == JINLI);
        long unbound = cards.stream().filter(m -> Store.number(m, "machineStatus") == MachineEndpoints.UNBOUND).count();
        boolean lit = cards.stream().anyMatch(m -> Store.number(m, "machineStatus") == MachineEndpoints.ACTIVE);
        int queryType = call.integer("queryType", 0);
        String month = call.str("queryMonth");
        List<JsonObject> incomes = incomes(call, -1, queryType == 0 ? month : null, null);
        long[] amounts = new long[4];
        long[] counts = new long[4];
        for (JsonObject r : incomes) {
            int type = (int) Store.number(r, "bizType");
            amounts[type] += Store.number(r, "reward");
            counts[type]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("svipFlag", lit ? 1 : 0);
        data.addProperty("buddyUrl", Store.text(user, "avatarImgUrl"));
        data.addProperty("mobile", Store.text(user, "loginName"));
        data.addProperty("allNum", cards.size());
        data.addProperty("boundNum", cards.size() - unbound);
        data.addProperty("unboundNum", unbound);
        data.addProperty("queryMonth", month);
        data.addProperty("queryType", queryType);
        data.addProperty("fansAmt", amounts[PAY]);
        data.addProperty("payAmt", amounts[COLLECTION]);
        data.addProperty("loanAmt", amounts[LOAN]);
        data.addProperty("commAmt", amounts[PHONE_CARD]);
        data.addProperty("profitAmt", amounts[0] + amounts[1] + amounts[2] + amounts[3]);
        String[] names = {"买单", "收款", "贷款", "通讯卡"};
        JsonArray orders = new JsonArray();
        for (int type = 0; type < 4; type++) {
            JsonObject order = new JsonObject();
            order.addProperty("bizType", type);
            order.addProperty("bizTypeMsg", names[type]);
            order.addProperty("orderNum", counts[type]);
            order.addProperty("protion", incomes.isEmpty() ? 0 : (double) counts[type] / incomes.size());
            orders.add(order);
        }
        data.add("orderList", orders);
        return data;
    }

    /** The partner's cards bound to a merchant, searched by card number, merchant name or phone. */
    static Object boundList(Call call) {
        int type = call.integer("productType", JINLI);
        String search = call.str("searchMsg");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : MachineEndpoints.machines(call, m -> Store.number(m, "productType") == type
                && Store.number(m, "machineStatus") != MachineEndpoints.UNBOUND)) {
            if (search != null && !search.isEmpty() && !Store.text(m, "snNo").contains(search)
                    && !String.valueOf(Store.text(m, "merName")).contains(search)
                    && !String.valueOf(Store.text(m, "merMobile")).contains(search)) {
                continue;
            }
            JsonObject row = MachineEndpoints.view(m);
            row.addProperty("productTypeMsg", Store.text(m, "productName"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.text(r, "bindTime"))).reversed());
        return call.page(rows);
    }

    /** The direct partners of the signed-in partner that a card can go to, searched by number, name or phone. */
    static Object teamBuddies(Call call) {
        String me = buddyNo(call);
        String search = call.str("search");
        JsonArray list = new JsonArray();
        for (JsonObject u : call.store.rows("users", u -> me.equals(Store.text(u, "parentBuddyNo")) && Store.number(u, "userType") != 2)) {
            if (search != null && !search.isEmpty() && !Store.text(u, "buddyNo").contains(search)
                    && !String.valueOf(Store.text(u, "buddyName")).contains(search)
                    && !String.valueOf(Store.text(u, "loginName")).contains(search)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("buddyNo", Store.text(u, "buddyNo"));
            row.addProperty("buddyName", Store.text(u, "buddyName"));
            row.addProperty("avatarImgUrl", Store.text(u, "avatarImgUrl"));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("buddyList", list);
        return reply;
    }

    // ---- income

    /** The partner's income records of a kind (-1 all), of a month (yyyyMM) and matching a name or phone, newest first. */
    static List<JsonObject> incomes(Call call, int bizType, String month, String search) {
        String me = buddyNo(call);
        List<JsonObject> rows = call.store.rows("jinliIncomes", r -> me.equals(Store.text(r, "buddyNo"))
                && (bizType < 0 || Store.number(r, "bizType") == bizType)
                && (month == null || month.isEmpty() || when(r).format(MONTH).equals(month))
                && (search == null || search.isEmpty() || String.valueOf(Store.text(r, "name")).contains(search)
                || String.valueOf(Store.text(r, "mobile")).contains(search)));
        rows.sort(Comparator.comparing(JinliEndpoints::when).reversed());
        return rows;
    }

    /** A record as a list row (DayIncomeBean) of its kind. */
    static JsonObject listRow(JsonObject r) {
        int type = (int) Store.number(r, "bizType");
        JsonObject row = new JsonObject();
        row.addProperty("requestNo", Store.text(r, "requestNo"));
        row.addProperty("rwdAmt", Store.number(r, "reward"));
        row.addProperty("mobile", mask(Store.text(r, "mobile")));
        row.addProperty("profitTime", when(r).plusDays(1).format(DATE));
        row.addProperty("applyTime", when(r).format(CardEndpoints.TIME));
        if (type == PAY) {
            row.addProperty("payName", Store.text(r, "name"));
            row.addProperty("payAmont", Store.number(r, "amount"));
        } else if (type == COLLECTION) {
            row.addProperty("reapName", Store.text(r, "name"));
            row.addProperty("reapAmont", Store.number(r, "amount"));
            row.addProperty("orderType", Store.number(r, "orderType"));
            row.addProperty("orderTypeMsg", Store.text(r, "orderTypeMsg"));
            row.addProperty("payFlagMsg", Store.text(r, "payFlagMsg"));
        } else if (type == LOAN) {
            row.addProperty("applyerName", Store.text(r, "name"));
            row.addProperty("applyerMobileStr", mask(Store.text(r, "mobile")));
            row.addProperty("chanLoanName", Store.text(r, "chanLoanName"));
            row.addProperty("loanAmt", Store.number(r, "amount"));
            row.addProperty("source", Store.number(r, "source"));
        } else {
            row.addProperty("applyerName", Store.text(r, "name"));
            row.addProperty("applyerMobile", mask(Store.text(r, "mobile")));
            row.addProperty("proName", Store.text(r, "proName"));
            row.addProperty("orderTypeMsg", Store.text(r, "orderTypeMsg"));
            row.addProperty("operatorType", Store.number(r, "operatorType"));
            row.addProperty("monthlyAmt", Store.number(r, "amount"));
        }
        return row;
    }

    /** Every record of the month in full when the request sends no page, else that page. */
    static Object pageOrAll(Call call, List<JsonObject> rows) {
        if (call.str("pageIndex") == null) {
            JsonObject all = new JsonObject();
            JsonArray datas = new JsonArray();
            rows.forEach(datas::add);
            all.addProperty("pageIndex", 1);
            all.addProperty("pageSize", rows.size());
            all.addProperty("totalCount", rows.size());
            all.addProperty("pageCount", 1);
            all.add("datas", datas);
            return all;
        }
        return call.page(rows);
    }

    /** Pay and collection records of the month (startMonth), grouped by day with the day's total. */
    static Object dayList(Call call, int bizType) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject r : incomes(call, bizType, call.str("startMonth"), call.str("search"))) {
            String day = when(r).format(DATE);
            JsonObject group = days.computeIfAbsent(day, d -> {
                JsonObject g = new JsonObject();
                g.addProperty("tradeDate", d);
                g.addProperty("dayAmount", 0L);
                g.add("transList", new JsonArray());
                return g;
            });
            group.addProperty("dayAmount", Store.number(group, "dayAmount") + Store.number(r, "reward"));
            group.getAsJsonArray("transList").add(listRow(r));
        }
        return pageOrAll(call, new ArrayList<>(days.values()));
    }

    /** Loan and phone-card records of the month, one row each. */
    static Object flatList(Call call, int bizType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : incomes(call, bizType, call.str("startMonth"), call.str("search"))) {
            rows.add(listRow(r));
        }
        return pageOrAll(call, rows);
    }

    /** One of the partner's records of the kind (requestNo). */
    static Object detail(Call call, int bizType) throws ApiError {
        String requestNo = call.required("requestNo", "记录不存在");
        JsonObject r = call.store.first("jinliIncomes", "requestNo", requestNo);
        if (r == null || Store.number(r, "bizType") != bizType || !buddyNo(call).equals(Store.text(r, "buddyNo"))) {
            throw ApiError.refuse("记录不存在");
        }
        JsonObject detail = listRow(r);
        String at = when(r).format(CardEndpoints.TIME);
        detail.addProperty("mobile", Store.text(r, "mobile"));
        detail.addProperty("applyerMobile", mask(Store.text(r, "mobile")));
        detail.addProperty("payTime", at);
        detail.addProperty("payAmt", Store.number(r, "amount"));
        detail.addProperty("snNo", Store.text(r, "sn"));
        detail.addProperty("sn", Store.text(r, "sn"));
        detail.addProperty("reapTime", at);
        detail.addProperty("reapAmt", Store.number(r, "amount"));
        detail.addProperty("loanTime", when(r).plusDays(1).format(CardEndpoints.TIME));
        detail.addProperty("rewardAmount", Store.number(r, "reward"));
        detail.addProperty("productName", Store.text(r, "proName"));
        detail.addProperty("firDateVal", when(r).plusDays(30).format(DATE));
        detail.addProperty("profitAmt", Store.number(r, "reward"));
        return detail;
    }

    // ---- merchants (shared with the epos screens)

    /** The partner's merchants (MerchantMaintainListBean), searched by name or phone (searchMsg). */
    static Object merchantList(Call call) {
        String me = buddyNo(call);
        String search = call.str("searchMsg");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : call.store.rows("posMerchants", m -> me.equals(Store.text(m, "buddyNo")))) {
            if (search != null && !search.isEmpty() && !String.valueOf(Store.text(m, "merName")).contains(search)
                    && !String.valueOf(Store.text(m, "merMobile")).contains(search)) {
                continue;
            }
            JsonObject row = m.deepCopy();
            row.addProperty("createDate", Store.text(m, "regTime"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.text(r, "createDate"))).reversed());
        return call.page(rows);
    }

    /** The partner's trades between startDate and endDate (yyyyMMdd), of one merchant partner (buddyNo) when sent. */
    static List<JsonObject> trades(Call call) {
        String me = buddyNo(call);
        String buddy = call.str("buddyNo");
        String who = buddy == null || buddy.isEmpty() ? me : buddy;
        String start = call.str("startDate");
        String end = call.str("endDate");
        return call.store.rows("posMerchantTrades", t -> who.equals(Store.text(t, "partnerCode"))
                && Store.number(t, "tradeStatus") == 1
                && (start == null || Store.text(t, "tradeDate").compareTo(start) >= 0)
                && (end == null || Store.text(t, "tradeDate").compareTo(end) <= 0));
    }

    /**
     * The period's trade volume: card (non-QR; credit, debit, capped debit) and QR, as one summary
     * row, and the same for the SVIP merchants (vip...).
     */
    static Object tradeVolume(Call call) {
        JsonObject row = new JsonObject();
        for (String prefix : new String[]{"", "vip"}) {
            long nonQr = 0, credit = 0, debit = 0, cap = 0, capNum = 0, qr = 0;
            for (JsonObject t : trades(call)) {
                JsonObject merchant = call.store.first("posMerchants", "merNo", Store.text(t, "merNo"));
                if (!prefix.isEmpty() && Store.number(merchant, "svipFlag") != 1) {
                    continue;
                }
                long amount = Store.number(t, "tradeAmount");
                if (Store.number(t, "qrFlag") == 1) {
                    qr += amount;
                    continue;
                }
                nonQr += amount;
                if (Store.number(t, "capFlag") == 1) {
                    cap += amount;
                    capNum++;
                } else if (Store.number(t, "cardType") == 2) {
                    debit += amount;
                } else {
                    credit += amount;
                }
            }
            row.addProperty(prefix.isEmpty() ? "nonQrTradeAmt" : "vipNonQrTradeAmt", nonQr);
            row.addProperty(prefix + (prefix.isEmpty() ? "n" : "N") + "onQrCreditTradeAmt", credit);
            row.addProperty(prefix + (prefix.isEmpty() ? "n" : "N") + "onQrDebitTradeAmt", debit + cap);
            row.addProperty(prefix + (prefix.isEmpty() ? "n" : "N") + "onQrDebitCapTradeAmt", cap);
            row.addProperty(prefix + (prefix.isEmpty() ? "n" : "N") + "onQrDebitCapTradeNum", capNum);
            row.addProperty(prefix + (prefix.isEmpty() ? "q" : "Q") + "rTradeAmt", qr);
        }
        List<JsonObject> rows = new ArrayList<>();
        rows.add(row);
        return call.page(rows);
    }

    /** The period's trade volume by merchant, largest first. */
    static Object merchantTrades(Call call) {
        Map<String, JsonObject> byMerchant = new LinkedHashMap<>();
        for (JsonObject t : trades(call)) {
            JsonObject row = byMerchant.computeIfAbsent(Store.text(t, "merNo"), no -> {
                JsonObject r = new JsonObject();
                r.addProperty("merNo", no);
                r.addProperty("merName", Store.text(t, "merName"));
                r.addProperty("tradeAmount", 0L);
                return r;
            });
            row.addProperty("tradeAmount", Store.number(row, "tradeAmount") + Store.number(t, "tradeAmount"));
        }
        List<JsonObject> rows = new ArrayList<>(byMerchant.values());
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "tradeAmount")).reversed());
        return call.page(rows);
    }
}
