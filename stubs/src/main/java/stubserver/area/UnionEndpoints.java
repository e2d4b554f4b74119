/*
 * The stand-in server's endpoints of the union part (the app's BusinessApi; see
 * stubserver.StubServer): version check, the partner's details, the home dashboard, earnings and
 * messages, each worked out for the signed-in partner from the seed's tables.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class UnionEndpoints {

    private UnionEndpoints() {
    }

    public static void register(StubServer server) {
        server.registerOpen("rest/app/checkversion", UnionEndpoints::checkVersion);
        server.register("rest/buddy/buddydetail", UnionEndpoints::buddyDetail);
        // home dashboard
        server.register("rest/app/resourcesversion", call -> call.store.object("resourceVersion"));
        server.register("rest/app/pageicon", UnionEndpoints::pageIcons);
        server.register("rest/message/pagenoticemsglist", UnionEndpoints::noticeList);
        server.register("rest/buddy/store/buddyOperStore", UnionEndpoints::buddyStore);
        server.register("rest/buddy/datastatistics", UnionEndpoints::dataStatistics);
        server.register("rest/activity/activitylist", UnionEndpoints::activityList);
        server.register("rest/common/scrollingmsglist", call -> list("scrollingList", call.store.table("scrollingMessages")));
        server.register("rest/card/new/bank/homeList", call -> list("chanBankList", call.store.table("bankCards")));
        server.register("rest/plat/activity/homePlatRwd", UnionEndpoints::directProfit);
        server.register("rest/buddy/rank/goodsNew", call -> call.store.object("happyReport"));
        server.register("rest/buddy/dirAct/merchantSum", UnionEndpoints::silentInfo);
        // earnings
        server.register("rest/profit/account", UnionEndpoints::income);
        // messages
        server.register("rest/message/sysmessage", call -> call.page(sysMessages(call.store, call.user())));
        server.register("rest/message/usermessage", call -> call.page(userMessages(call.store, call.user())));
        server.register("rest/message/messageread", UnionEndpoints::markRead);
        server.register("rest/message/messageallread", UnionEndpoints::markAllRead);
    }

    /** The partner (not a staff member) with this buddy number, or null. */
    static JsonObject partner(Store store, String buddyNo) {
        List<JsonObject> rows = store.rows("users", row -> buddyNo != null
                && buddyNo.equals(Store.text(row, "buddyNo")) && Store.number(row, "userType") != 2);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The newest version for the app's version (header appVersion): the versions table lists each
     * release with its updateStatus (1 offered, 2 forced); an app older than a forced release must
     * update, one already at the newest gets updateStatus 0.
     */
    static Object checkVersion(Call call) {
        String current = Store.text(call.header, "appVersion");
        JsonObject newest = null;
        int status = 0;
        for (JsonObject row : call.store.rows("versions", row -> true)) {
            if (newest == null || compareVersions(Store.text(row, "versionName"), Store.text(newest, "versionName")) > 0) {
                newest = row;
            }
            if (compareVersions(Store.text(row, "versionName"), current) > 0) {
                status = Math.max(status, (int) Store.number(row, "updateStatus"));
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("version", newest == null ? 0 : Store.number(newest, "version"));
        info.addProperty("versionName", newest == null ? current : Store.text(newest, "versionName"));
        info.addProperty("updateStatus", status);
        info.addProperty("downloadUrl", newest == null ? "" : Store.text(newest, "downloadUrl"));
        info.addProperty("updateContent", newest == null ? "" : Store.text(newest, "updateContent"));
        return info;
    }

    /** The signed-in partner's details, or those of a partner of their own team (buddyNo). */
    static Object buddyDetail(Call call) throws ApiError {
        JsonObject user = call.user();
        String buddyNo = call.str("buddyNo");
        JsonObject buddy = partner(call.store, buddyNo == null || buddyNo.isEmpty() ? Store.text(user, "buddyNo") : buddyNo);
        if (buddy == null) {
            throw ApiError.refuse("伙伴不存在");
        }
        String own = Store.text(user, "buddyNo");
        if (!own.equals(Store.text(buddy, "buddyNo")) && !own.equals(Store.text(buddy, "parentBuddyNo"))) {
            throw ApiError.refuse("无权查看该伙伴信息");
        }
        JsonObject detail = buddy.deepCopy();
        detail.remove("password");
        detail.remove("userType");
        JsonObject parent = partner(call.store, Store.text(buddy, "parentBuddyNo"));
        if (parent != null) {
            detail.addProperty("parentBuddyName", Store.text(parent, "buddyName"));
            detail.addProperty("parentBuddyMobile", Store.text(parent, "loginName"));
        }
        String no = Store.text(buddy, "buddyNo");
        detail.addProperty("buddyNum", call.store.rows("users", row -> no.equals(Store.text(row, "parentBuddyNo"))).size());
        detail.addProperty("balanceAmount", Store.number(incomeOf(call.store, no), "balanceAmount"));
        long sysUnread = count(sysMessages(call.store, buddy), "isRead", 0);
        long personUnread = count(userMessages(call.store, buddy), "isRead", 0);
        detail.addProperty("sysUnReadeCount", sysUnread);
        detail.addProperty("personUnReadeCount", personUnread);
        detail.addProperty("msgUnReadeCount", sysUnread + personUnread);
        return detail;
    }

    /** The home icons by sortNum; the team-leader icons only for partners who have staff. */
    static Object pageIcons(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        boolean leader = !call.store.rows("users", row -> Store.number(row, "userType") == 2
                && buddyNo.equals(Store.text(row, "buddyNo"))).isEmpty();
        List<JsonObject> icons = call.store.rows("homeIcons", row -> leader || !"true".equals(Store.text(row, "leaderOnly")));
        icons.sort(Comparator.comparingLong(row -> Store.number(row, "sortNum")));
        return list("iconList", icons);
    }

    /** The notices the partner has not read yet, for the home screen's pop-up. */
    static Object noticeList(Call call) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject message : sysMessages(call.store, call.user())) {
            if (Store.number(message, "noticeFlag") == 1 && Store.number(message, "isRead") == 0) {
                JsonObject notice = message.deepCopy();
                notice.add("detail", message.get("content"));
                notices.add(notice);
            }
        }
        return list("messageList", notices);
    }

    /** The partner's supply stores; reminderFlag when goods are waiting to be delivered. */
    static Object buddyStore(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        JsonArray operList = new JsonArray();
        long waiting = 0;
        for (JsonObject row : call.store.rows("buddyStores", row -> buddyNo.equals(Store.text(row, "buddyNo")))) {
            JsonObject oper = row.deepCopy();
            long notDelivered = 0;
            for (JsonElement store : oper.getAsJsonArray("storeList")) {
                notDelivered += Store.number(store.getAsJsonObject(), "notDeliverDoodsNum");
            }
            oper.addProperty("notDeliverDoodsSumNum", notDelivered);
            waiting += notDelivered;
            operList.add(oper);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("reminderFlag", waiting > 0);
        reply.add("operList", operList);
        return reply;
    }

    /** Team figures of this month; the new partners are counted from the users table. */
    static Object dataStatistics(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        LocalDate today = LocalDate.now();
        String month = today.toString().substring(0, 7);
        JsonObject stats = call.store.first("dataStatistics", "buddyNo", buddyNo);
        stats = stats == null ? new JsonObject() : stats.deepCopy();
        stats.addProperty("statStartDate", today.withDayOfMonth(1).toString());
        stats.addProperty("statEndtDate", today.toString());
        stats.addProperty("teamDevBuddyNum", call.store.rows("users", row -> buddyNo.equals(Store.text(row, "parentBuddyNo"))
                && String.valueOf(Store.text(row, "createDate")).startsWith(month)).size());
        for (String field : new String[]{"teamTradeAmt", "teamDevMerNum", "teamMerNum", "buyVipNum"}) {
            stats.addProperty(field, Store.number(stats, field));
        }
        return stats;
    }

    /** Activities, newest first; queryType 1 the running ones (actStatus 1), 2 the ended ones. */
    static Object activityList(Call call) {
        int queryType = call.integer("queryType", 0);
        List<JsonObject> rows = call.store.rows("activities", row -> queryType == 0 || Store.number(row, "actStatus") == queryType);
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "effectStarDate"))).reversed());
        return call.page(rows);
    }

    static Object directProfit(Call call) {
        JsonObject row = call.store.first("directProfits", "buddyNo", Store.text(call.user(), "buddyNo"));
        JsonObject reply = new JsonObject();
        reply.addProperty("dirAmt", Store.number(row, "dirAmt"));
        reply.add("bonusBeans", row == null ? new JsonArray() : row.getAsJsonArray("bonusBeans"));
        return reply;
    }

    static Object silentInfo(Call call) {
        JsonObject row = call.store.first("silentMerchants", "buddyNo", Store.text(call.user(), "buddyNo"));
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"merNum", "daySum", "showNum"}) {
            reply.addProperty(field, Store.number(row, field));
        }
        return reply;
    }

    static Object income(Call call) {
        return incomeOf(call.store, Store.text(call.user(), "buddyNo"));
    }

    /** Marks one message read: messageType 1 a system message or notice, 2 a personal message. */
    static Object markRead(Call call) throws ApiError {
        JsonObject user = call.user();
        String id = call.required("messageId", "消息编号为空");
        if (call.integer("messageType", 1) == 1) {
            if (call.store.first("sysMessages", "placardRecNo", id) == null) {
                throw ApiError.refuse("消息不存在");
            }
            readSysMessage(call.store, user, id);
        } else {
            JsonObject message = call.store.first("userMessages", "personalRecNo", id);
            if (message == null || !Store.text(user, "buddyNo").equals(Store.text(message, "buddyNo"))) {
                throw ApiError.refuse("消息不存在");
            }
            message.addProperty("isRead", 1);
        }
        return null;
    }

    /** Marks every message of the messageType read (both kinds when none is sent). */
    static Object markAllRead(Call call) {
        JsonObject user = call.user();
        int type = call.integer("messageType", 0);
        if (type != 2) {
            for (JsonObject message : call.store.rows("sysMessages", row -> true)) {
                readSysMessage(call.store, user, Store.text(message, "placardRecNo"));
            }
        }
        if (type != 1) {
            for (JsonObject message : call.store.rows("userMessages", row -> Store.text(user, "buddyNo").equals(Store.text(row, "buddyNo")))) {
                message.addProperty("isRead", 1);
            }
        }
        return null;
    }

    /** The system messages, newest first, each with isRead for this user. */
    static List<JsonObject> sysMessages(Store store, JsonObject user) {
        String loginName = Store.text(user, "loginName");
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject row : store.rows("sysMessages", row -> true)) {
            JsonObject message = row.deepCopy();
            String id = Store.text(row, "placardRecNo");
            message.addProperty("isRead", store.rows("sysMessageReads", read -> id.equals(Store.text(read, "placardRecNo"))
                    && String.valueOf(loginName).equals(Store.text(read, "loginName"))).isEmpty() ? 0 : 1);
            messages.add(message);
        }
        messages.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "createTime"))).reversed());
        return messages;
    }

    /** The partner's personal messages, newest first. */
    static List<JsonObject> userMessages(Store store, JsonObject user) {
        String buddyNo = Store.text(user, "buddyNo");
        List<JsonObject> messages = store.rows("userMessages", row -> buddyNo != null && buddyNo.equals(Store.text(row, "buddyNo")));
        messages.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "createTime"))).reversed());
        return messages;
    }

    private static void readSysMessage(Store store, JsonObject user, String id) {
        String loginName = Store.text(user, "loginName");
        if (store.rows("sysMessageReads", read -> id.equals(Store.text(read, "placardRecNo"))
                && loginName.equals(Store.text(read, "loginName"))).isEmpty()) {
            JsonObject read = new JsonObject();
            read.addProperty("loginName", loginName);
            read.addProperty("placardRecNo", id);
            store.insert("sysMessageReads", read);
        }
    }

    /** The partner's account figures (all 0 for a partner without earnings yet). */
    private static JsonObject incomeOf(Store store, String buddyNo) {
        JsonObject row = store.first("incomes", "buddyNo", buddyNo);
        JsonObject income = row == null ? new JsonObject() : row.deepCopy();
        for (String field : new String[]{"totalAmount", "lastMonthBenefit", "balanceAmount", "cashedAmount", "useAmount",
                "freezeAmount", "cashSettleAmount", "feeAmount", "rateAmount", "integralAmount"}) {
            income.addProperty(field, Store.number(income, field));
        }
        if (!income.has("profitList")) {
            income.add("profitList", new JsonArray());
        }
        return income;
    }

    private static long count(List<JsonObject> rows, String field, long value) {
        return rows.stream().filter(row -> Store.number(row, field) == value).count();
    }

    private static JsonObject list(String name, Iterable<? extends JsonElement> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        JsonObject reply = new JsonObject();
        reply.add(name, array);
        return reply;
    }

    /** Compares dotted version names ("1.2.10" > "1.2.9"); a missing name is the oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
