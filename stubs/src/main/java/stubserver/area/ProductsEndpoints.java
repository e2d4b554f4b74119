/*
 * The stand-in server's endpoints of the product variants (com.galbevo.bpos ... ypos; see
 * stubserver.StubServer): each product's rest/buddy/<segment>/ statistics (trade summary, trades by
 * day or month, per-merchant trades, merchant list, month summaries, team figures), the big-POS
 * machine notice, the Huanxun SDK parameters and the Xun POS activity reward. Figures are summed
 * from the seed's single trades (prodTrades) of the signed-in partner's merchants (prodMerchants)
 * of the segment's product; a trade counts as VIP ("vip", "nvip", "old") when its merchant is SVIP,
 * else as "new". joysign (epos) is served by JinliEndpoints.
 */
package stubserver.area;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class ProductsEndpoints {

    /** Segment of rest/buddy/<segment>/ → product code. */
    private static final Map<String, Integer> SEGMENTS = new LinkedHashMap<>();

    static {
        SEGMENTS.put("huanxun", 5);
        SEGMENTS.put("kuaiqian", 10);
        SEGMENTS.put("youthMpos", 15);
        SEGMENTS.put("kqPOS", 20);
        SEGMENTS.put("superMpos", 25);
        SEGMENTS.put("ypos", 30);
        SEGMENTS.put("ksssign", 35);
        SEGMENTS.put("kssbig", 45);
        SEGMENTS.put("kssmpos", 50);
        SEGMENTS.put("kssBizSign", 55);
        SEGMENTS.put("ksssign22", 60);
        SEGMENTS.put("kssbig22", 65);
        SEGMENTS.put("hhsfSign", 70);
        SEGMENTS.put("fyFzg", 75);
        SEGMENTS.put("23Sign", 80);
        SEGMENTS.put("23Big", 85);
    }

    private static final String[] FAMILY = {"", "vip", "nvip", "old", "new"};

    private ProductsEndpoints() {
    }

    public static void register(StubServer server) {
        for (Map.Entry<String, Integer> segment : SEGMENTS.entrySet()) {
            String p = "rest/buddy/" + segment.getKey() + "/";
            int code = segment.getValue();
            server.register(p + "tradedetailvolume", call -> tradeSummary(call, code));
            server.register(p + "merchanttradevolume", call -> merchantTrades(call, code));
            server.register(p + "merchantlist", call -> merchantList(call, code));
            server.register(p + "tradevolume", call -> tradesByDate(call, code, List.of(PosEndpoints.me(call))));
            server.register(p + "teamtradevolume", call -> tradesByDate(call, code, team(call, "queryBuddyNo")));
            server.register(p + "trademonthvolume", call -> monthSummary(call, code, List.of(PosEndpoints.me(call))));
            server.register(p + "teamtrademonthvolume", call -> monthSummary(call, code, team(call, null)));
            server.register(p + "teammerchantdevvolume", call -> merchantDevelopment(call, code));
        }
        server.register("rest/common/kqbigposmachinenotice", call -> call.store.object("prodMachineNotice"));
        server.register("rest/hxsdk/paramencry", ProductsEndpoints::paramEncry);
        server.register("rest/buddy/huanxun/activityswitch", call -> PosEndpoints.first(call, "prodActivitySwitch",
                call.store.rows("prodActivitySwitch", PosEndpoints.equal(call, "productType"))));
        server.register("rest/profit/trade/activityreward", call -> PosEndpoints.wrap("rewardList",
                PosEndpoints.mine(call, "prodActivityRewards", "productType", "actCode")));
    }

    // ---- the partners asked about

    /** The named partner (field) when sent, who must be me or in my team; else me and my whole team. */
    private static List<String> team(Call call, String field) throws ApiError {
        String me = PosEndpoints.me(call);
        List<String> all = new ArrayList<>();
        all.add(me);
        for (int i = 0; i < all.size(); i++) {
            String parent = all.get(i);
            for (JsonObject user : call.store.rows("users", u -> parent.equals(Store.text(u, "parentBuddyNo"))
                    && Store.number(u, "userType") != 2)) {
                all.add(Store.text(user, "buddyNo"));
            }
        }
        String named = field == null ? null : call.str(field);
        if (named == null || named.isEmpty()) {
            return all;
        }
        if (!all.contains(named)) {
            throw ApiError.refuse("该伙伴不在您的团队中");
        }
        return List.of(named);
    }

    private static List<JsonObject> merchants(Call call, int code, List<String> buddies) {
        String merYear = call.str("merYear");
        return call.store.rows("prodMerchants", m -> Store.number(m, "productType") == code
                && buddies.contains(Store.text(m, "buddyNo"))
                && (merYear == null || merYear.isEmpty() || String.valueOf(Store.text(m, "createDate")).startsWith(merYear)));
    }

    /** Successful trades of the partners' merchants of the product between startDate and endDate when sent. */
    private static List<JsonObject> trades(Call call, int code, List<String> buddies) {
        Map<String, JsonObject> byMerNo = new LinkedHashMap<>();
        for (JsonObject m : merchants(call, code, buddies)) {
            byMerNo.put(Store.text(m, "merNo"), m);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : PosEndpoints.within(call, call.store.rows("prodTrades", t -> Store.number(t, "tradeStatus") == 1
                && byMerNo.containsKey(Store.text(t, "merNo"))), "tradeDate")) {
            JsonObject row = t.deepCopy();
            row.addProperty("svip", Store.number(byMerNo.get(Store.text(t, "merNo")), "svip"));
            row.add("posType", byMerNo.get(Store.text(t, "merNo")).get("posType"));
            row.add("posTypeDesc", byMerNo.get(Store.text(t, "merNo")).get("posTypeMsg"));
            rows.add(row);
        }
        return rows;
    }

    private static String name(String prefix, String field) {
        return prefix.isEmpty() ? Character.toLowerCase(field.charAt(0)) + field.substring(1) : prefix + field;
    }

    private static void add(JsonObject sum, String field, long amount) {
        sum.addProperty(field, (sum.has(field) ? sum.get(field).getAsLong() : 0) + amount);
    }

    /** The figures every product's beans read, summed over the trades (amounts in fen). */
    static JsonObject sum(List<JsonObject> trades) {
        JsonObject sum = new JsonObject();
        for (String prefix : FAMILY) {
            for (String field : new String[]{"QrTradeAmt", "QrCreditTradeAmt", "QrDebitTradeAmt", "NonQrTradeAmt",
                    "NonQrCreditTradeAmt", "NonQrDebitTradeAmt", "NonQrDebitCapTradeAmt", "NonQrDebitCapTradeNum",
                    "TradeAmount", "CreditTradeAmount", "DebitTradeAmount", "DebitCapTradeAmount", "DebitCapTradeNum"}) {
                add(sum, name(prefix, field), 0);
            }
        }
        for (String field : new String[]{"debitTtadeAmount", "creditTradeAmt", "debitTradeAmt", "smallCreditTradeAmount",
                "bigCreditTradeAmount", "smallDebitTradeAmount", "bigDebitTradeAmount"}) {
            add(sum, field, 0);
        }
        for (JsonObject t : trades) {
            long amount = Store.number(t, "tradeAmount");
            boolean vip = Store.number(t, "svip") == 1;
            boolean qr = Store.number(t, "qrFlag") == 1;
            boolean cap = Store.number(t, "capFlag") == 1;
            boolean debit = cap || Store.number(t, "cardType") == 2;
            String kind = debit ? "Debit" : "Credit";
            for (String prefix : FAMILY) {
                boolean vipFamily = prefix.equals("vip") || prefix.equals("nvip") || prefix.equals("old");
                if (!prefix.isEmpty() && (prefix.equals("new") ? vip : vipFamily && !vip)) {
                    continue;
                }
                String side = qr ? "Qr" : "NonQr";
                add(sum, name(prefix, side + "TradeAmt"), amount);
                add(sum, name(prefix, side + kind + "TradeAmt"), amount);
                add(sum, name(prefix, "TradeAmount"), amount);
                add(sum, name(prefix, kind + "TradeAmount"), amount);
                if (cap) {
                    add(sum, name(prefix, side + "DebitCapTradeAmt"), amount);
                    add(sum, name(prefix, side + "DebitCapTradeNum"), 1);
                    add(sum, name(prefix, "DebitCapTradeAmount"), amount);
                    add(sum, name(prefix, "DebitCapTradeNum"), 1);
                }
            }
            add(sum, debit ? "debitTradeAmt" : "creditTradeAmt", amount);
            if (debit) {
                add(sum, "debitTtadeAmount", amount);
            }
            add(sum, (amount <= 100000 ? "small" : "big") + kind + "TradeAmount", amount);
        }
        return sum;
    }

    /** Sums the trades per key (date, month, merchant...), newest key first. */
    private static List<JsonObject> grouped(List<JsonObject> trades, Function<JsonObject, String> key, String keyField) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject t : trades) {
            groups.computeIfAbsent(key.apply(t), k -> new ArrayList<>()).add(t);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            JsonObject row = sum(group.getValue());
            row.addProperty(keyField, group.getKey());
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, keyField)).reversed());
        return rows;
    }

    // ---- endpoints

    /** The summary of a day or month (queryType 1/2) of me or the named team partner; fzg: one row per POS type. */
    private static Object tradeSummary(Call call, int code) throws ApiError {
        String named = call.str("buddyNo");
        List<JsonObject> trades = trades(call, code, named == null || named.isEmpty() ? List.of(PosEndpoints.me(call)) : team(call, "buddyNo"));
        List<JsonObject> rows;
        if (code == 75) {
            rows = grouped(trades, t -> Store.text(t, "posType"), "posType");
            rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "posType")));
            for (JsonObject row : rows) {
                for (JsonObject t : trades) {
                    if (Store.text(row, "posType").equals(Store.text(t, "posType"))) {
                        row.add("posTypeDesc", t.get("posTypeDesc"));
                    }
                }
            }
        } else {
            rows = new ArrayList<>(List.of(sum(trades)));
        }
        String start = call.str("startDate");
        for (JsonObject row : rows) {
            row.addProperty("partnerCode", PosEndpoints.me(call));
            row.addProperty("tradeDate", start);
            row.addProperty("tradeMonth", start == null || start.length() < 6 ? null : start.substring(0, 6));
        }
        return call.page(rows);
    }

    /** Per merchant: the amount between the dates. */
    private static Object merchantTrades(Call call, int code) {
        List<JsonObject> trades = trades(call, code, List.of(PosEndpoints.me(call)));
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject t : trades) {
            JsonObject row = rows.computeIfAbsent(Store.text(t, "merNo"), merNo -> {
                JsonObject r = new JsonObject();
                r.addProperty("merNo", merNo);
                r.add("merName", t.get("merName"));
                r.addProperty("partnerCode", PosEndpoints.me(call));
                r.addProperty("tradeDate", call.str("startDate"));
                r.addProperty("tradeMonth", call.str("startDate") == null ? null : call.str("startDate").substring(0, 6));
                r.addProperty("tradeAmount", 0L);
                return r;
            });
            row.addProperty("tradeAmount", row.get("tradeAmount").getAsLong() + Store.number(t, "tradeAmount"));
        }
        List<JsonObject> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparing((JsonObject r) -> r.get("tradeAmount").getAsLong()).reversed());
        return call.page(list);
    }

    /** My merchants of the product, by merchantType (1 help, 2 stable) and search text when sent, with the tab counts. */
    private static Object merchantList(Call call, int code) {
        List<JsonObject> all = merchants(call, code, List.of(PosEndpoints.me(call)));
        int type = call.integer("merchantType", 0);
        String search = call.str("searchMsg");
        List<JsonObject> rows = PosEndpoints.filter(call, all, m -> (type == 0 || Store.number(m, "merchantType") == type)
                && (search == null || search.isEmpty() || String.valueOf(Store.text(m, "merName")).contains(search)
                || String.valueOf(Store.text(m, "merNo")).contains(search) || String.valueOf(Store.text(m, "merMobile")).contains(search)));
        rows.sort(Comparator.comparing((JsonObject m) -> String.valueOf(Store.text(m, "createDate"))).reversed());
        JsonObject page = call.page(rows);
        page.addProperty("totalMerNum", all.size());
        page.addProperty("helpMerNum", all.stream().filter(m -> Store.number(m, "merchantType") == 1).count());
        page.addProperty("stableMerNum", all.stream().filter(m -> Store.number(m, "merchantType") == 2).count());
        return page;
    }

    /** The partners' trades per day (queryType 1) or month (2; a month row also carries its first day as tradeDate, which the list hands to the detail). */
    private static Object tradesByDate(Call call, int code, List<String> buddies) {
        boolean byMonth = call.integer("queryType", 1) == 2;
        List<JsonObject> rows = grouped(trades(call, code, buddies),
                t -> byMonth ? Store.text(t, "tradeDate").substring(0, 6) : Store.text(t, "tradeDate"),
                byMonth ? "tradeMonth" : "tradeDate");
        for (JsonObject row : rows) {
            row.addProperty("partnerCode", buddies.size() == 1 ? buddies.get(0) : PosEndpoints.me(call));
            if (byMonth) {
                row.addProperty("tradeDate", Store.text(row, "tradeMonth") + "01");
            }
        }
        return call.page(rows);
    }

    /** This month's amounts of the partners, their merchant count and the merchants that joined yesterday. */
    private static Object monthSummary(Call call, int code, List<String> buddies) {
        String month = PosEndpoints.now("yyyyMM");
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ISO_LOCAL_DATE);
        List<JsonObject> monthTrades = PosEndpoints.filter(call, trades(call, code, buddies),
                t -> Store.text(t, "tradeDate").startsWith(month));
        JsonObject row = sum(monthTrades);
        List<JsonObject> merchants = merchants(call, code, buddies);
        long lastDay = merchants.stream().filter(m -> String.valueOf(Store.text(m, "createDate")).startsWith(yesterday)).count();
        String thisMonth = month.substring(0, 4) + "-" + month.substring(4);
        row.addProperty("partnerCode", PosEndpoints.me(call));
        row.addProperty("tradeMonth", month);
        row.addProperty("merchantNum", merchants.size());
        row.addProperty("lastDayDevMerNum", lastDay);
        row.addProperty("lastDayDevMerNo", lastDay);
        row.addProperty("yesterDayMerDevNum", lastDay);
        row.addProperty("merDevNum", merchants.stream().filter(m -> String.valueOf(Store.text(m, "createDate")).startsWith(thisMonth)).count());
        return row;
    }

    /** New, active and effective merchants of my team (or the named partner) per day or month. */
    private static Object merchantDevelopment(Call call, int code) throws ApiError {
        boolean byMonth = call.integer("queryType", 1) == 2;
        String keyField = byMonth ? "tradeMonth" : "tradeDate";
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject m : PosEndpoints.within(call, merchants(call, code, team(call, "queryBuddyNo")), "createDate")) {
            String date = String.valueOf(Store.text(m, "createDate")).replace("-", "").substring(0, 8);
            JsonObject row = rows.computeIfAbsent(byMonth ? date.substring(0, 6) : date, key -> {
                JsonObject r = new JsonObject();
                r.addProperty(keyField, key);
                r.addProperty("partnerCode", PosEndpoints.me(call));
                r.addProperty("newMerchantNum", 0);
                r.addProperty("activeMerchantNum", 0);
                r.addProperty("effectMerchantNum", 0);
                return r;
            });
            add(row, "newMerchantNum", 1);
            add(row, "activeMerchantNum", Store.number(m, "activeStatus") == 1 ? 1 : 0);
            add(row, "effectMerchantNum", Store.number(m, "effectFlag") == 1 ? 1 : 0);
        }
        List<JsonObject> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparing((JsonObject r) -> Store.text(r, keyField)).reversed());
        return call.page(list);
    }

    /**
     * The Huanxun SDK's parameters for the signed-in partner: a fresh key and the signature over it,
     * kept in sdkSigns for the SDK's endpoints (MerchantSdkEndpoints), which take the partner's
     * requests by it.
     */
    private static Object paramEncry(Call call) throws ApiError {
        String key = UUID.randomUUID().toString().replace("-", "");
        String me = PosEndpoints.me(call);
        JsonObject row = new JsonObject();
        row.addProperty("encryptKey", key);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((me + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            row.addProperty("sign", hex.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonObject issued = row.deepCopy();
        issued.addProperty("buddyNo", me);
        call.store.insert("sdkSigns", issued);
        return row;
    }
}
