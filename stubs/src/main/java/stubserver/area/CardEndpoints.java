/*
 * The stand-in server's endpoints of the card part (the app's CardApiService; see
 * stubserver.StubServer): the partner's card-resale grade, the bank card policies, the card
 * applications made through the partner ("cardRecords") and their rewards, the card and loan
 * income worked out by day or month from the single rewards ("cardProfitDetails",
 * "loanProfitDetails"), the ranking and the team's card orders by day or month. Times in the seed
 * are given as daysAgo (plus time, HH:mm:ss) from today, so the current month always has data.
 */
package stubserver.area;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class CardEndpoints {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** bizStatus of a card application: waiting for the bank, approved, closed. */
    static final String WAITING = "0", APPROVED = "1", CLOSED = "2";
    /** profitType of a card reward: the partner's own approved card, the team's cards, the team bonus. */
    static final int OWN = 1, TEAM = 2, BONUS = 3;

    private CardEndpoints() {
    }

    public static void register(StubServer server) {
        server.register("rest/card/buddyCardDetail", CardEndpoints::cardDetail);
        server.register("rest/card/cardconfiglist", call -> call.page(call.store.rows("cardPolicies", row -> true)));
        server.register("rest/card/cardrecordlist", CardEndpoints::recordList);
        server.register("rest/card/cardrewardlist", CardEndpoints::rewardList);
        server.register("rest/card/buddyCardProfitlist", call -> profitList(call, "cardProfitDetails", "nucCardTime", CardEndpoints::cardProfit));
        server.register("rest/card/buddyCardDayInfo", call -> dayInfo(call, "cardProfitDetails", "nucCardTime", row -> Store.number(row, "profitType") == OWN));
        server.register("rest/loan/buddyLoanProfitlist", call -> profitList(call, "loanProfitDetails", "nucLoanTime", CardEndpoints::loanProfit));
        server.register("rest/loan/buddyLoanDayInfo", call -> dayInfo(call, "loanProfitDetails", "nucLoanTime", row -> true));
        server.register("rest/card/cardrankinglist", CardEndpoints::ranking);
        server.register("rest/card/buddyCardTeamList", CardEndpoints::teamList);
    }

    static String buddyNo(Call call) {
        return Store.text(call.user(), "buddyNo");
    }

    /** When a seed row happened: today less daysAgo, at its time; rows made here carry their own stamp. */
    static LocalDateTime when(JsonObject row, String stampField) {
        String stamp = Store.text(row, stampField);
        if (stamp != null && !stamp.isEmpty()) {
            return LocalDateTime.parse(stamp, STAMP);
        }
        String time = Store.text(row, "time");
        return LocalDate.now().minusDays(Store.number(row, "daysAgo"))
                .atTime(java.time.LocalTime.parse(time == null ? "10:00:00" : time));
    }

    /** Rows of a table that belong to the signed-in partner (field buddyNo). */
    static List<JsonObject> own(Call call, String table, java.util.function.Predicate<JsonObject> filter) {
        String me = buddyNo(call);
        return call.store.rows(table, row -> me.equals(Store.text(row, "buddyNo")) && filter.test(row));
    }

    /** The partner's grade, from the resale amounts: each level needs 100 000.00 more than the last. */
    static Object cardDetail(Call call) {
        String me = buddyNo(call);
        JsonObject grade = call.store.firstOr("cardAgency", "buddyNo", me, new JsonObject());
        long total = Store.number(grade, "totalAmount");
        long step = 10000000L;
        int level = (int) Math.min(6, total / step + 1);
        JsonObject detail = new JsonObject();
        detail.addProperty("buddyNo", me);
        detail.addProperty("buddyName", Store.text(call.user(), "buddyName"));
        detail.addProperty("agencyLevel", level);
        detail.addProperty("agencyLevelMsg", "V" + level);
        detail.addProperty("beforeLevel", Math.max(1, level - 1));
        detail.addProperty("beforeAmount", total - (level - 1) * step);
        detail.addProperty("nextAmount", level == 6 ? 0 : level * step - total);
        detail.addProperty("totalAmount", total);
        detail.addProperty("monthAmount", Store.number(grade, "monthAmount"));
        return detail;
    }

    /** The partner's applications of one status (bizStatus: the tab), newest first. */
    static Object recordList(Call call) {
        String status = call.str("bizStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : own(call, "cardRecords", r -> status == null || status.equals(Store.text(r, "bizStatus")))) {
            JsonObject view = row.deepCopy();
            view.addProperty("applyTime", when(row, "applyStamp").format(TIME));
            rows.add(view);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "applyTime")).reversed());
        return call.page(rows);
    }

    static Object rewardList(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : own(call, "cardRewards", r -> true)) {
            JsonObject view = row.deepCopy();
            view.addProperty("createDate", when(row, "createStamp").format(TIME));
            rows.add(view);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "createDate")).reversed());
        return call.page(rows);
    }

    /** One day's (queryType 1) or month's (2) card income: own cards, team cards, team bonus. */
    static JsonObject cardProfit(List<JsonObject> rewards) {
        long own = 0, team = 0, bonus = 0;
        for (JsonObject r : rewards) {
            long amount = Store.number(r, "rewardAmount");
            long type = Store.number(r, "profitType");
            if (type == OWN) {
                own += amount;
            } else if (type == TEAM) {
                team += amount;
            } else {
                bonus += amount;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("cardTotalAmountMsg", "核卡奖励");
        row.addProperty("cardTotalAmount", own);
        row.addProperty("teamTotalAmountMsg", "团队奖励");
        row.addProperty("teamTotalAmount", team);
        row.addProperty("teamBonusAmountMsg", "团队分红");
        row.addProperty("teamBonusAmount", bonus);
        row.addProperty("totalAmount", own + team + bonus);
        return row;
    }

    static JsonObject loanProfit(List<JsonObject> rewards) {
        long amount = rewards.stream().mapToLong(r -> Store.number(r, "rewardAmount")).sum();
        JsonObject row = new JsonObject();
        row.addProperty("cardTotalAmountMsg", "贷款收益");
        row.addProperty("cardTotalAmount", amount);
        row.addProperty("totalAmount", amount);
        return row;
    }

    /** The partner's rewards summed by day (queryType 1, cardTime yyyyMMdd) or month (2, yyyyMM), newest first. */
    static Object profitList(Call call, String table, String stampField, Function<List<JsonObject>, JsonObject> sum) {
        boolean byMonth = call.integer("queryType", 1) == 2;
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject r : own(call, table, row -> true)) {
            String key = when(r, stampField).format(DAY);
            groups.computeIfAbsent(byMonth ? key.substring(0, 6) : key, k -> new ArrayList<>()).add(r);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            JsonObject row = sum.apply(group.getValue());
            row.addProperty("cardTime", group.getKey());
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "cardTime")).reversed());
        return call.page(rows);
    }

    /** The single rewards between startDate and endDate (yyyyMMdd), by time. */
    static Object dayInfo(Call call, String table, String stampField, java.util.function.Predicate<JsonObject> kind) throws ApiError {
        String start = call.required("startDate", "请选择日期");
        String end = call.required("endDate", "请选择日期");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : own(call, table, kind)) {
            LocalDateTime at = when(r, stampField);
            String day = at.format(DAY);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                JsonObject row = new JsonObject();
                row.addProperty(stampField, at.format(STAMP));
                row.addProperty("buddyName", Store.text(r, "buddyName"));
                row.addProperty("mobile", Store.text(r, "mobile"));
                row.addProperty("rewardAmount", Store.number(r, "rewardAmount"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, stampField)));
        return call.page(rows);
    }

    /** The ten partners with the most approved cards. */
    static Object ranking(Call call) {
        List<JsonObject> rows = call.store.rows("cardRanking", row -> true);
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "cardNum")).reversed());
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        rows.stream().limit(10).forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("cardRankingList", list);
        return reply;
    }

    /**
     * The team's card orders (the partner's and their direct partners' applications, or one
     * partner's with buddyNo): by day within startDate..endDate (queryType 1) or by month for the
     * last six months (2).
     */
    static Object teamList(Call call) throws ApiError {
        String me = buddyNo(call);
        String only = call.str("buddyNo");
        List<String> team = new ArrayList<>();
        team.add(me);
        for (JsonObject user : call.store.rows("users", u -> me.equals(Store.text(u, "parentBuddyNo")) && Store.number(u, "userType") != 2)) {
            team.add(Store.text(user, "buddyNo"));
        }
        if (only != null && !only.isEmpty() && !team.contains(only)) {
            throw ApiError.refuse("无权查看该伙伴数据");
        }
        boolean byMonth = call.integer("queryType", 1) == 2;
        String start = byMonth ? LocalDate.now().minusMonths(5).withDayOfMonth(1).format(DAY) : call.str("startDate");
        String end = byMonth ? LocalDate.now().format(DAY) : call.str("endDate");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject r : call.store.rows("cardRecords", row -> only == null || only.isEmpty()
                ? team.contains(Store.text(row, "buddyNo")) : only.equals(Store.text(row, "buddyNo")))) {
            String day = when(r, "applyStamp").format(DAY);
            if (start != null && end != null && (day.compareTo(start) < 0 || day.compareTo(end) > 0)) {
                continue;
            }
            String key = byMonth ? day.substring(0, 6) : day;
            JsonObject row = groups.computeIfAbsent(key, k -> {
                JsonObject g = new JsonObject();
                g.addProperty(byMonth ? "cardMonth" : "cardDate", k);
                g.addProperty("cardAmt", 0L);
                g.addProperty("cardOrder", 0);
                g.addProperty("cardSuccessOrder", 0);
                g.addProperty("activePerson", 0);
                return g;
            });
            row.addProperty("cardAmt", Store.number(row, "cardAmt") + Store.number(r, "cardAmt"));
            row.addProperty("cardOrder", Store.number(row, "cardOrder") + 1);
            if (APPROVED.equals(Store.text(r, "bizStatus"))) {
                row.addProperty("cardSuccessOrder", Store.number(row, "cardSuccessOrder") + 1);
            }
            if ("已激活".equals(Store.text(r, "activeStatusMsg"))) {
                row.addProperty("activePerson", Store.number(row, "activePerson") + 1);
            }
        }
        List<JsonObject> rows = new ArrayList<>(groups.values());
        rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, byMonth ? "cardMonth" : "cardDate")).reversed());
        JsonObject page = call.page(rows);
        page.addProperty("unregisteredCount", call.store.rows("users", u -> me.equals(Store.text(u, "parentBuddyNo"))
                && Store.number(u, "userType") != 2 && Store.number(u, "realFlag") != 1).size());
        return page;
    }
}
