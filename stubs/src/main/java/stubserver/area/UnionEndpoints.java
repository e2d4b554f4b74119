/*
 * The stand-in server's endpoints of the union part (the app's BusinessApi; see
 * stubserver.StubServer): version check, the partner's details, the home dashboard, earnings and
 * messages, each worked out for the signed-in partner from the seed's tables; the income records,
 * withdrawals, invitations, real-name verification, passwords, bank card and phone changes, the help
 * centre, rankings, grades, sign-in, tasks, the activity centre and the work tools. Amounts are in
 * cents.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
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
        // income detail, withdrawing and the promotion call-back before it
        server.register("rest/profit/accountdetail", UnionEndpoints::accountDetail);
        server.register("rest/cash/cashrule", UnionEndpoints::cashRule);
        server.register("rest/cash/cashapply", UnionEndpoints::applyCash);
        server.register("rest/cash/cashlist", call -> call.page(cashOrders(call)));
        server.register("rest/cash/cashdetail", UnionEndpoints::cashDetail);
        server.register("rest/cash/silencePromote", UnionEndpoints::silentPromote);
        server.register("rest/common/promoteContactsList", call -> call.store.object("promoteContacts"));
        server.register("rest/cash/silencePromoteSave", UnionEndpoints::savePromoteContact);
        // invitations, real-name verification
        server.register("rest/common/inviteStatisresources", UnionEndpoints::inviteResources);
        server.register("rest/common/province", UnionEndpoints::provinces);
        server.register("rest/common/city", UnionEndpoints::cities);
        server.register("rest/auth/realname", UnionEndpoints::realName);
        server.register("rest/auth/supplyauthimg", UnionEndpoints::supplyAuthImages);
        // account and security
        server.register("rest/user/updatepwd", UnionEndpoints::updatePwd);
        server.register("rest/user/checkpwd", UnionEndpoints::checkPwd);
        server.register("rest/auth/upsettlebankno", UnionEndpoints::updateSettleBankNo);
        server.register("rest/user/updateloginname", UnionEndpoints::updateLoginName);
        server.register("rest/user/setpaypwd", UnionEndpoints::setPayPwd);
        server.register("rest/user/checkpaypwd", UnionEndpoints::checkPayPwd);
        server.register("rest/user/updatepaypwd", UnionEndpoints::updatePayPwd);
        server.register("rest/user/checkbuddyinfo", UnionEndpoints::checkBuddyInfo);
        server.register("rest/user/resetpaypwd", UnionEndpoints::resetPayPwd);
        // help centre
        server.register("rest/app/helplist", call -> list("helpList", call.store.table("helpCategories")));
        server.register("rest/app/answerlist", UnionEndpoints::answers);
        server.register("rest/app/commentdetail", UnionEndpoints::commentDetail);
        server.register("rest/app/comment", UnionEndpoints::comment);
        // rankings, grades, sign-in, tasks, activity centre
        server.register("rest/buddy/activeandprofit", UnionEndpoints::personalRank);
        server.register("rest/buddy/activateranking", UnionEndpoints::activateRanking);
        server.register("rest/buddy/activerankinglist", UnionEndpoints::activeRankingList);
        server.register("rest/buddy/profitrankinglist", UnionEndpoints::profitRankingList);
        server.register("rest/buddy/buddyRankList", UnionEndpoints::privileges);
        server.register("rest/buddy/buddyRankYearDetail", UnionEndpoints::yearGrade);
        server.register("rest/user/signin", UnionEndpoints::signIn);
        server.register("rest/user/signinlist", UnionEndpoints::signInList);
        server.register("rest/user/task/tasklist", call -> list("taskList", call.store.rows("tasks",
                row -> Store.text(call.user(), "buddyNo").equals(Store.text(row, "buddyNo")))));
        server.register("rest/user/task/finishreclist", UnionEndpoints::taskRecords);
        server.register("rest/user/task/productinfo", UnionEndpoints::finishTask);
        server.register("rest/activity/activityHelpList", UnionEndpoints::supportActivities);
        server.register("rest/activity/read", UnionEndpoints::readActivity);
        // work tools
        server.register("rest/exhibition/tool/sn/detail", UnionEndpoints::deviceDetail);
        server.register("rest/exhibition/tool/mer/preRegCheck", UnionEndpoints::preRegisterCheck);
        server.register("rest/exhibition/tool/mer/mutually/exclusive", UnionEndpoints::mutuallyExclusive);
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
        if (!detail.has("avatarImgUrl")) {
            detail.addProperty("avatarImgUrl", ""); // no avatar uploaded yet
        }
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

    // ---- income records (accountRecords: accountType 0 income, 1 expense; amount in cents)

    /** The partner's records of one account type between startDate and endDate (yyyyMMdd), newest first. */
    static Object accountDetail(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        String start = call.str("startDate");
        String end = call.str("endDate");
        int accountType = call.integer("accountType", -1);
        List<JsonObject> month = call.store.rows("accountRecords", row -> buddyNo.equals(Store.text(row, "buddyNo"))
                && within(Store.text(row, "createDate"), start, end));
        long income = 0;
        long expenses = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : month) {
            long amount = Store.number(row, "amount");
            boolean isIncome = Store.number(row, "accountType") == 0;
            if (isIncome) {
                income += amount;
            } else {
                expenses += amount;
            }
            if (accountType == -1 || Store.number(row, "accountType") == accountType) {
                JsonObject record = row.deepCopy();
                record.addProperty("tradeAmount", (isIncome ? "+" : "-") + amount);
                rows.add(record);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "createDate"))).reversed());
        JsonObject page = call.page(rows);
        page.addProperty("incomeAmt", income);
        page.addProperty("expensesAmt", expenses);
        return page;
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time falls on a day from start to end (yyyyMMdd, either may be absent). */
    static boolean within(String time, String start, String end) {
        if (time == null || time.length() < 10) {
            return false;
        }
        String day = time.substring(0, 10).replace("-", "");
        return (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
    }

    // ---- withdrawing (the rule of cashRule; orders in cashOrders)

    static Object cashRule(Call call) {
        JsonObject rule = call.store.object("cashRule").deepCopy();
        JsonObject income = incomeOf(call.store, Store.text(call.user(), "buddyNo"));
        rule.addProperty("cashFreezeAmt", Store.number(income, "freezeAmount"));
        rule.addProperty("minSettleAmount", Store.number(call.user(), "minSettleAmount") > 0
                ? Store.number(call.user(), "minSettleAmount") : Store.number(rule, "minSettleAmount"));
        return rule;
    }

    /**
     * A withdrawal of cashApplyAmt: no less than the partner's minimum, no more than the balance
     * less the frozen amount; the fee and tax are taken from it, the balance goes down and the
     * order waits for the transfer (cashStatus 0; 1 failed, 2 paid).
     */
    static Object applyCash(Call call) throws ApiError {
        JsonObject user = call.user();
        long amount = call.integer("cashApplyAmt", 0);
        JsonObject rule = (JsonObject) cashRule(call);
        String buddyNo = Store.text(user, "buddyNo");
        JsonObject income = call.store.first("incomes", "buddyNo", buddyNo);
        long available = Store.number(income, "balanceAmount") - Store.number(income, "freezeAmount");
        if (amount <= 0 || amount < Store.number(rule, "minSettleAmount")) {
            throw ApiError.refuse("不能小于最小提现金额");
        }
        if (income == null || amount > available) {
            throw ApiError.refuse("可提现余额不足");
        }
        long fee = Store.number(rule, "cashFee");
        long tax = Math.round(amount * Double.parseDouble(Store.text(rule, "taxPointRate")));
        String now = LocalDateTime.now().format(TIME);
        JsonObject order = new JsonObject();
        order.addProperty("cashOrderNo", "C" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%03d", call.store.table("cashOrders").size() + 1));
        order.addProperty("buddyNo", buddyNo);
        order.addProperty("cashApplyAmt", amount);
        order.addProperty("cashFee", fee);
        order.addProperty("cashTaxAmt", tax);
        order.addProperty("cashPayAmt", Math.max(0, amount - fee - tax));
        order.addProperty("cashStatus", 0);
        order.addProperty("cashStatusMsg", "处理中");
        order.addProperty("applyTime", now);
        order.addProperty("payTime", "");
        order.addProperty("failMsg", "");
        order.addProperty("settleBankCardNo", Store.text(user, "settleBankCardNo"));
        order.addProperty("settleBankName", Store.text(user, "settleBankName"));
        call.store.insert("cashOrders", order);
        income.addProperty("balanceAmount", Store.number(income, "balanceAmount") - amount);
        income.addProperty("cashedAmount", Store.number(income, "cashedAmount") + amount);
        JsonObject record = new JsonObject();
        record.addProperty("buddyNo", buddyNo);
        record.addProperty("transRecordNo", Store.text(order, "cashOrderNo"));
        record.addProperty("accountType", 1);
        record.addProperty("amount", amount);
        record.addProperty("createDate", now);
        record.addProperty("tradeRemark", "提现");
        record.addProperty("transType", 2);
        record.addProperty("transTypeMsg", "提现");
        call.store.insert("accountRecords", record);
        return null;
    }

    /** The partner's withdrawals, newest first. */
    static List<JsonObject> cashOrders(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        List<JsonObject> rows = call.store.rows("cashOrders", row -> buddyNo.equals(Store.text(row, "buddyNo")));
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "applyTime"))).reversed());
        return rows;
    }

    static Object cashDetail(Call call) throws ApiError {
        String no = call.required("cashOrderNo", "提现单号为空");
        for (JsonObject order : cashOrders(call)) {
            if (no.equals(Store.text(order, "cashOrderNo"))) {
                return order;
            }
        }
        throw ApiError.refuse("提现记录不存在");
    }

    /**
     * Whether the partner must first watch the promotion video and answer the call-back question
     * (promoteFlag 1: silent merchants and no answer this month), and whom to call.
     */
    static Object silentPromote(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        String month = LocalDate.now().toString().substring(0, 7);
        JsonObject silent = call.store.first("silentMerchants", "buddyNo", buddyNo);
        boolean answered = !call.store.rows("promoteAnswers", row -> buddyNo.equals(Store.text(row, "buddyNo"))
                && String.valueOf(Store.text(row, "createTime")).startsWith(month)
                && Store.number(row, "contactType") != 4).isEmpty();
        JsonObject contact = call.store.object("promoteContacts").getAsJsonArray("contactsList").size() > 0
                ? call.store.object("promoteContacts").getAsJsonArray("contactsList").get(0).getAsJsonObject().deepCopy()
                : new JsonObject();
        contact.addProperty("promoteFlag", Store.number(silent, "merNum") > 0 && !answered ? 1 : 0);
        return contact;
    }

    /** The partner's answer: 0 no call wanted, 1 head office calls back, 2 called the contact, 4 watched the video. */
    static Object savePromoteContact(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("buddyNo", Store.text(call.user(), "buddyNo"));
        answer.addProperty("contactType", call.integer("contactType", 0));
        answer.addProperty("contactNo", call.str("contactNo"));
        answer.addProperty("contactName", call.str("contactName"));
        answer.addProperty("createTime", LocalDateTime.now().format(TIME));
        call.store.insert("promoteAnswers", answer);
        return null;
    }

    // ---- invitations and real-name verification

    /** The poster and news resources, newest first; queryType picks one type (none: all). */
    static Object inviteResources(Call call) {
        int type = call.integer("queryType", -1);
        List<JsonObject> rows = call.store.rows("inviteResources", row -> type == -1 || Store.number(row, "type") == type);
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "dateTime"))).reversed());
        return call.page(rows);
    }

    static Object provinces(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject row : call.store.rows("provinces", row -> true)) {
            JsonObject province = new JsonObject();
            province.add("provinceId", row.get("provinceId"));
            province.add("provinceName", row.get("provinceName"));
            list.add(province);
        }
        JsonObject reply = new JsonObject();
        reply.add("provinceInfoList", list);
        return reply;
    }

    static Object cities(Call call) throws ApiError {
        JsonObject province = call.store.first("provinces", "provinceId", call.required("provinceId", "请选择省份"));
        if (province == null) {
            throw ApiError.refuse("省份不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement name : province.getAsJsonArray("cities")) {
            JsonObject city = new JsonObject();
            city.add("cityName", name);
            list.add(city);
        }
        JsonObject reply = new JsonObject();
        reply.add("cityInfoList", list);
        return reply;
    }

    /**
     * Real-name verification: the name, an 18-character ID number not used by another partner, the
     * settlement card and the four photos; the partner is verified at once.
     */
    static Object realName(Call call) throws ApiError {
        JsonObject user = call.user();
        String name = call.required("username", "请输入姓名");
        String idCard = call.required("idcard", "请输入身份证号");
        String cardNo = call.required("settleAccountNo", "请输入结算卡号");
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw ApiError.refuse("身份证号格式有误");
        }
        if (!call.store.rows("users", row -> row != user && idCard.equalsIgnoreCase(String.valueOf(Store.text(row, "idCardNo")))).isEmpty()) {
            throw ApiError.refuse("该身份证号已认证其他账号");
        }
        for (String photo : new String[]{"idcardFrontUrl", "idcardBackUrl", "handIdcardUrl", "settleBankCardUrl"}) {
            call.required(photo, "请上传照片");
            user.addProperty(photo, call.str(photo));
        }
        user.addProperty("buddyName", name);
        user.addProperty("idCardNo", idCard);
        user.addProperty("settleBankCardNo", cardNo);
        user.addProperty("settleBankName", bankOf(call.store, cardNo));
        user.addProperty("businessProvince", call.str("businessProvince"));
        user.addProperty("businessCity", call.str("businessCity"));
        user.addProperty("realFlag", 1);
        return null;
    }

    /** New photos for an already verified partner. */
    static Object supplyAuthImages(Call call) throws ApiError {
        JsonObject user = call.user();
        if (Store.number(user, "realFlag") != 1) {
            throw ApiError.refuse("请先完成实名认证");
        }
        for (String photo : new String[]{"idcardFrontUrl", "idcardBackUrl", "handIdcardUrl", "settleBankCardUrl"}) {
            if (call.str(photo) != null && !call.str(photo).isEmpty()) {
                user.addProperty(photo, call.str(photo));
            }
        }
        return null;
    }

    /** The bank of a card number by its first digits (cardBins), or the card's own name when unknown. */
    static String bankOf(Store store, String cardNo) {
        for (JsonObject bin : store.rows("cardBins", row -> true)) {
            if (cardNo.startsWith(Store.text(bin, "bin"))) {
                return Store.text(bin, "bankName");
            }
        }
        return "银行卡";
    }

    // ---- account and security

    static Object updatePwd(Call call) throws ApiError {
        JsonObject user = call.user();
        if (!String.valueOf(Store.text(user, "password")).equals(call.str("oldPassword"))) {
            throw new ApiError(UserEndpoints.CODE_WRONG_PASSWORD, "原登录密码错误");
        }
        String password = call.required("newPassword", "请输入新密码");
        if (password.length() < 6) {
            throw ApiError.refuse("密码至少6位");
        }
        user.addProperty("password", password);
        call.store.revokeTokens(user);
        return null;
    }

    static Object checkPwd(Call call) throws ApiError {
        if (!String.valueOf(Store.text(call.user(), "password")).equals(call.str("password"))) {
            throw new ApiError(UserEndpoints.CODE_WRONG_PASSWORD, "登录密码错误");
        }
        return null;
    }

    /** A new settlement card, confirmed by the SMS code of purpose 6 sent to the partner's phone. */
    static Object updateSettleBankNo(Call call) throws ApiError {
        JsonObject user = call.user();
        String cardNo = call.required("settleAccountNo", "请输入银行卡号");
        checkSms(call, Store.text(user, "loginName"), SMS_BANK_CARD, call.str("verifyCode"));
        user.addProperty("settleBankCardNo", cardNo);
        user.addProperty("settleBankName", bankOf(call.store, cardNo));
        if (call.str("settleBankCardUrl") != null) {
            user.addProperty("settleBankCardUrl", call.str("settleBankCardUrl"));
        }
        return null;
    }

    /**
     * The new phone number, confirmed by the code sent to it (purpose 1 for a partner, 10 for a
     * staff member); the number becomes the log-in name and every session ends.
     */
    static Object updateLoginName(Call call) throws ApiError {
        JsonObject user = call.user();
        String phone = call.required("newLoginName", "请填写新的手机号");
        if (call.store.user(phone) != null) {
            throw new ApiError(UserEndpoints.CODE_REGISTERED, "该手机号已注册");
        }
        String purpose = Store.number(user, "userType") == 2 ? UserEndpoints.SMS_OPEN_STAFF : UserEndpoints.SMS_REGISTER;
        checkSms(call, phone, purpose, call.str("vcode"));
        user.addProperty("loginName", phone);
        call.store.revokeTokens(user);
        return null;
    }

    static Object setPayPwd(Call call) throws ApiError {
        JsonObject user = call.user();
        if (Store.number(user, "pwdSetFlag") == 1) {
            throw ApiError.refuse("已设置支付密码");
        }
        user.addProperty("payPwd", payPwd(call, "payPwd", "payPwd2", 1));
        user.addProperty("pwdSetFlag", 1);
        return null;
    }

    static Object checkPayPwd(Call call) throws ApiError {
        if (!String.valueOf(Store.text(call.user(), "payPwd")).equals(call.str("payPwd"))) {
            throw ApiError.refuse("支付密码错误");
        }
        return null;
    }

    static Object updatePayPwd(Call call) throws ApiError {
        JsonObject user = call.user();
        if (!String.valueOf(Store.text(user, "payPwd")).equals(call.str("oldPayPwd"))) {
            throw ApiError.refuse("原支付密码错误");
        }
        user.addProperty("payPwd", payPwd(call, "newPayPwd", "newPayPwd2", CODE_PAY_PWD_MISMATCH));
        return null;
    }

    /** Before a payment password is reset: the phone's code (purpose 8), the partner's name and ID number. */
    static Object checkBuddyInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        checkIdentity(user, call);
        checkSms(call, call.str("loginName"), SMS_PAY_PWD, call.str("vcode"));
        user.addProperty("payPwdResetAllowed", true);
        return null;
    }

    static Object resetPayPwd(Call call) throws ApiError {
        JsonObject user = call.user();
        checkIdentity(user, call);
        if (!user.has("payPwdResetAllowed")) {
            throw ApiError.refuse("请先验证身份");
        }
        user.addProperty("payPwd", payPwd(call, "payPwd", "payPwd2", 1));
        user.addProperty("pwdSetFlag", 1);
        user.remove("payPwdResetAllowed");
        return null;
    }

    private static void checkIdentity(JsonObject user, Call call) throws ApiError {
        if (!String.valueOf(Store.text(user, "loginName")).equals(call.str("loginName"))) {
            throw ApiError.refuse("手机号与当前账号不符");
        }
        if (!String.valueOf(Store.text(user, "buddyName")).equals(call.str("username"))
                || !String.valueOf(Store.text(user, "idCardNo")).equalsIgnoreCase(String.valueOf(call.str("idcard")))) {
            throw new ApiError(UserEndpoints.CODE_ID_MISMATCH, "姓名与身份证号不匹配");
        }
    }

    /** The new payment password (field), six digits, repeated in confirm (else refused with code). */
    private static String payPwd(Call call, String field, String confirm, int code) throws ApiError {
        String pwd = call.required(field, "请输入支付密码");
        if (!pwd.matches("\\d{6}")) {
            throw ApiError.refuse("支付密码为6位数字");
        }
        if (!pwd.equals(call.str(confirm))) {
            throw new ApiError(code, "两次密码输入不一致");
        }
        return pwd;
    }

    private static void checkSms(Call call, String mobile, String purpose, String code) throws ApiError {
        if (code == null || code.isEmpty()) {
            throw new ApiError(UserEndpoints.CODE_SMS_NONE, "请输入验证码");
        }
        if (!call.store.checkSmsCode(mobile, purpose, code)) {
            throw new ApiError(UserEndpoints.CODE_SMS_WRONG, "验证码错误");
        }
    }

    // ---- help centre (helpCategories, answers; answerComments per user)

    /** Answers of a category (qType; 99 the common questions), or those whose question holds queryMsg. */
    static Object answers(Call call) {
        int qType = call.integer("qType", 0);
        String keyword = call.str("queryMsg");
        List<JsonObject> rows = call.store.rows("answers", row ->
                (keyword == null || keyword.isEmpty()
                        ? qType == 0 || (qType == 99 ? "true".equals(Store.text(row, "common")) : Store.number(row, "qType") == qType)
                        : String.valueOf(Store.text(row, "qDetail")).contains(keyword) || String.valueOf(Store.text(row, "qName")).contains(keyword)));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("answerList", list);
        return reply;
    }

    /** The user's verdict on an answer (0 useful, 1 not, 2 none) and the counts; the app sends the answer's id under an empty key. */
    static Object commentDetail(Call call) throws ApiError {
        String id = answerId(call);
        JsonObject mine = call.store.first("answerComments", "key", Store.text(call.user(), "loginName") + "#" + id);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", mine == null ? 2 : Store.number(mine, "status"));
        reply.addProperty("helpCount", countComments(call.store, id, 0));
        reply.addProperty("unHelpCount", countComments(call.store, id, 1));
        return reply;
    }

    static Object comment(Call call) throws ApiError {
        String id = answerId(call);
        int status = call.integer("status", 2);
        String key = Store.text(call.user(), "loginName") + "#" + id;
        JsonObject mine = call.store.first("answerComments", "key", key);
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("key", key);
            mine.addProperty("answerId", id);
            call.store.insert("answerComments", mine);
        }
        mine.addProperty("status", status);
        return null;
    }

    private static String answerId(Call call) throws ApiError {
        String id = call.str("");
        if (id == null || call.store.first("answers", "id", id) == null) {
            throw ApiError.refuse("问题不存在");
        }
        return id;
    }

    private static long countComments(Store store, String id, int status) {
        return store.rows("answerComments", row -> id.equals(Store.text(row, "answerId")) && Store.number(row, "status") == status).size();
    }

    // ---- rankings (rankStats: each partner's activations and profit of the period)

    static Object personalRank(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        JsonObject period = call.store.object("rankPeriod");
        JsonObject stat = call.store.first("rankStats", "buddyNo", buddyNo);
        JsonObject bus = new JsonObject();
        bus.addProperty("buddyActNum", Store.number(stat, "actNum"));
        bus.addProperty("buddyProfitAmount", Store.number(stat, "profitAmt"));
        bus.addProperty("actRankingNum", stat == null ? 0 : rankOf(call.store, "actNum", buddyNo));
        bus.addProperty("profitRankingNum", stat == null ? 0 : rankOf(call.store, "profitAmt", buddyNo));
        JsonObject reply = new JsonObject();
        reply.add("buddyBusStat", bus);
        reply.add("startDate", period.get("startDate"));
        reply.add("endDate", period.get("endDate"));
        return reply;
    }

    static Object activateRanking(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        JsonArray list = new JsonArray();
        JsonObject mine = null;
        for (JsonObject stat : ranked(call.store, "actNum")) {
            JsonObject info = rankInfo(call.store, stat);
            list.add(info);
            if (buddyNo.equals(Store.text(stat, "buddyNo"))) {
                mine = info;
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("actRankDataList", list);
        reply.add("curBuddyActData", mine == null ? rankInfo(call.store, stat(buddyNo)) : mine);
        return reply;
    }

    static Object activeRankingList(Call call) {
        JsonObject period = call.store.object("rankPeriod");
        JsonArray list = new JsonArray();
        for (JsonObject stat : ranked(call.store, "actNum")) {
            JsonObject row = buddyOf(call.store, stat);
            row.addProperty("actNum", Store.number(stat, "actNum"));
            row.add("actDate", period.get("endDate"));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("startDate", period.get("startDate"));
        reply.add("endDate", period.get("endDate"));
        reply.add("merActDesc", period.get("actDesc"));
        reply.add("merActList", list);
        return reply;
    }

    static Object profitRankingList(Call call) {
        JsonObject period = call.store.object("rankPeriod");
        JsonArray list = new JsonArray();
        for (JsonObject stat : ranked(call.store, "profitAmt")) {
            JsonObject row = buddyOf(call.store, stat);
            row.addProperty("profitAmt", Store.number(stat, "profitAmt"));
            row.add("profitDate", period.get("endDate"));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("startDate", period.get("startDate"));
        reply.add("endDate", period.get("endDate"));
        reply.add("profitDesc", period.get("profitDesc"));
        reply.add("profitList", list);
        return reply;
    }

    private static List<JsonObject> ranked(Store store, String field) {
        List<JsonObject> rows = store.rows("rankStats", row -> true);
        rows.sort(Comparator.comparingLong((JsonObject row) -> Store.number(row, field)).reversed());
        return rows;
    }

    private static int rankOf(Store store, String field, String buddyNo) {
        List<JsonObject> rows = ranked(store, field);
        for (int i = 0; i < rows.size(); i++) {
            if (buddyNo.equals(Store.text(rows.get(i), "buddyNo"))) {
                return i + 1;
            }
        }
        return 0;
    }

    private static JsonObject stat(String buddyNo) {
        JsonObject stat = new JsonObject();
        stat.addProperty("buddyNo", buddyNo);
        return stat;
    }

    private static JsonObject buddyOf(Store store, JsonObject stat) {
        JsonObject buddy = partner(store, Store.text(stat, "buddyNo"));
        JsonObject row = new JsonObject();
        row.addProperty("buddyNo", Store.text(stat, "buddyNo"));
        row.addProperty("buddyName", Store.text(buddy, "buddyName"));
        row.addProperty("avatarImgUrl", Store.text(buddy, "avatarImgUrl"));
        row.addProperty("partnerCode", Store.text(buddy, "referenceCode"));
        return row;
    }

    private static JsonObject rankInfo(Store store, JsonObject stat) {
        JsonObject buddy = partner(store, Store.text(stat, "buddyNo"));
        JsonObject info = new JsonObject();
        info.addProperty("buddyNo", Store.text(stat, "buddyNo"));
        info.addProperty("buddyName", Store.text(buddy, "buddyName"));
        info.addProperty("avatarUrl", Store.text(buddy, "avatarImgUrl"));
        info.addProperty("actNum", Store.number(stat, "actNum"));
        info.addProperty("actRewardAmt", Store.number(stat, "actRewardAmt"));
        return info;
    }

    // ---- grade privileges, the yearly grade

    /** Every privilege, flag 1 for those the grade sent (buddyGrade, else the partner's) has reached. */
    static Object privileges(Call call) {
        int grade = call.integer("buddyGrade", (int) Math.max(Store.number(call.user(), "buddyGrade"), Store.number(call.user(), "yearBuddyGrade")));
        JsonArray list = new JsonArray();
        for (JsonObject row : call.store.rows("privileges", row -> true)) {
            JsonObject privilege = row.deepCopy();
            privilege.addProperty("flag", grade >= Store.number(row, "minGrade") ? 1 : 0);
            list.add(privilege);
        }
        JsonObject reply = new JsonObject();
        reply.add("rankList", list);
        return reply;
    }

    static Object yearGrade(Call call) {
        JsonObject user = call.user();
        JsonObject grade = new JsonObject();
        grade.addProperty("buddyGrade", Store.number(user, "yearBuddyGrade"));
        grade.addProperty("buddyGradeMsg", Store.text(user, "yearBuddyGradeMsg"));
        grade.addProperty("year", String.valueOf(LocalDate.now().getYear() - 1));
        grade.addProperty("remark", "年度职级按上一年度的月职级评定");
        return grade;
    }

    // ---- daily sign-in (signIns: one row a partner a day, yyyyMMdd)

    static Object signIn(Call call) throws ApiError {
        JsonObject user = call.user();
        String buddyNo = Store.text(user, "buddyNo");
        LocalDate today = LocalDate.now();
        String day = today.format(DateTimeFormatter.BASIC_ISO_DATE);
        if (signed(call.store, buddyNo, day)) {
            throw ApiError.refuse("今日已签到");
        }
        JsonObject row = new JsonObject();
        row.addProperty("buddyNo", buddyNo);
        row.addProperty("signDate", day);
        call.store.insert("signIns", row);
        int keep = 0;
        for (LocalDate d = today; signed(call.store, buddyNo, d.format(DateTimeFormatter.BASIC_ISO_DATE)); d = d.minusDays(1)) {
            keep++;
        }
        int monthTimes = monthSigns(call.store, buddyNo, day.substring(0, 6)).size();
        user.addProperty("todaySignFlag", 1);
        user.addProperty("continueSignTimes", keep);
        user.addProperty("signTotalTimes", Store.number(user, "signTotalTimes") + 1);
        JsonObject rule = call.store.object("signRule");
        long monthLevel = Store.number(rule, "monthKeepLevel");
        JsonObject reward = new JsonObject();
        reward.addProperty("keepStatus", monthTimes >= monthLevel ? 1 : 0);
        reward.addProperty("monthKeepLevel", monthLevel);
        reward.addProperty("monthKeepTime", monthTimes);
        JsonObject reply = new JsonObject();
        reply.addProperty("redBag", Store.number(rule, "redBag"));
        reply.addProperty("signInKeepDay", keep);
        reply.add("rewardSignKeep", reward);
        return reply;
    }

    /** The partner's sign-ins of statMonth (yyyyMM). */
    static Object signInList(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        String month = call.str("statMonth");
        JsonArray list = new JsonArray();
        List<JsonObject> signs = monthSigns(call.store, buddyNo, month == null ? "" : month);
        for (JsonObject sign : signs) {
            JsonObject row = new JsonObject();
            row.add("signDate", sign.get("signDate"));
            row.addProperty("rewardSignStatus", 1);
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("buddySignList", list);
        reply.addProperty("rewardSignTime", signs.size());
        reply.addProperty("signKeepLevel", Store.number(call.store.object("signRule"), "monthKeepLevel"));
        return reply;
    }

    private static boolean signed(Store store, String buddyNo, String day) {
        return !store.rows("signIns", row -> buddyNo.equals(Store.text(row, "buddyNo")) && day.equals(Store.text(row, "signDate"))).isEmpty();
    }

    private static List<JsonObject> monthSigns(Store store, String buddyNo, String month) {
        List<JsonObject> rows = store.rows("signIns", row -> buddyNo.equals(Store.text(row, "buddyNo"))
                && String.valueOf(Store.text(row, "signDate")).startsWith(month));
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "signDate"))));
        return rows;
    }

    // ---- tasks (tasks: one row a partner a product; taskFinishes: what was done, yyyyMMdd)

    /** The finished tasks of taskMonth (yyyyMM), a row a day, newest first. */
    static Object taskRecords(Call call) {
        String buddyNo = Store.text(call.user(), "buddyNo");
        String month = String.valueOf(call.str("taskMonth"));
        java.util.TreeMap<String, JsonArray> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonObject done : call.store.rows("taskFinishes", row -> buddyNo.equals(Store.text(row, "buddyNo"))
                && String.valueOf(Store.text(row, "finishDate")).startsWith(month))) {
            JsonObject detail = new JsonObject();
            detail.add("productType", done.get("productType"));
            detail.add("productMsg", done.get("productMsg"));
            days.computeIfAbsent(Store.text(done, "finishDate"), d -> new JsonArray()).add(detail);
        }
        JsonArray list = new JsonArray();
        days.forEach((day, details) -> {
            JsonObject record = new JsonObject();
            record.addProperty("taskFinShortDate", day);
            record.add("apiDataBeanList", details);
            list.add(record);
        });
        JsonObject reply = new JsonObject();
        reply.add("taskList", list);
        return reply;
    }

    /** A task of the productType done (an advert watched): counted up to the task's maximum. */
    static Object finishTask(Call call) throws ApiError {
        String buddyNo = Store.text(call.user(), "buddyNo");
        int productType = call.integer("productType", 0);
        List<JsonObject> tasks = call.store.rows("tasks", row -> buddyNo.equals(Store.text(row, "buddyNo"))
                && Store.number(row, "productType") == productType);
        if (tasks.isEmpty()) {
            throw ApiError.refuse("任务不存在");
        }
        JsonObject task = tasks.get(0);
        if (Store.number(task, "taskRwdNum") >= Store.number(task, "taskMaxNum")) {
            throw ApiError.refuse("今日任务已完成");
        }
        task.addProperty("taskRwdNum", Store.number(task, "taskRwdNum") + 1);
        JsonObject done = new JsonObject();
        done.addProperty("buddyNo", buddyNo);
        done.addProperty("productType", productType);
        done.addProperty("productMsg", Store.text(task, "taskName") + " 第" + Store.number(task, "taskRwdNum") + "次");
        done.addProperty("finishDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        call.store.insert("taskFinishes", done);
        return null;
    }

    // ---- activity centre

    /** The support-reward activities, newest first. */
    static Object supportActivities(Call call) {
        List<JsonObject> rows = call.store.rows("supportActivities", row -> true);
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "effectStarDate"))).reversed());
        return call.page(rows);
    }

    /** An activity opened: its read count goes up. */
    static Object readActivity(Call call) throws ApiError {
        String code = call.required("actCode", "活动编号为空");
        JsonObject act = call.store.first("activities", "actCode", code);
        if (act == null) {
            act = call.store.first("supportActivities", "actCode", code);
        }
        if (act == null) {
            throw ApiError.refuse("活动不存在");
        }
        act.addProperty("readNum", Store.number(act, "readNum") + 1);
        return null;
    }

    // ---- work tools

    /** A device of the partner's own or a direct team member's, by its SN. */
    static Object deviceDetail(Call call) throws ApiError {
        String sn = call.required("sn", "请输入SN号");
        String own = Store.text(call.user(), "buddyNo");
        JsonObject device = call.store.first("snDevices", "sn", sn);
        JsonObject buddy = device == null ? null : partner(call.store, Store.text(device, "buddyNo"));
        if (buddy == null || !(own.equals(Store.text(buddy, "buddyNo")) || own.equals(Store.text(buddy, "parentBuddyNo")))) {
            throw ApiError.refuse("未查询到该机具信息");
        }
        JsonObject detail = device.deepCopy();
        detail.addProperty("buddyName", Store.text(buddy, "buddyName"));
        return detail;
    }

    /** Where the merchant of an ID number or phone (queryMsg) has already registered, by channel. */
    static Object preRegisterCheck(Call call) throws ApiError {
        String query = call.required("queryMsg", "请输入查询内容");
        JsonArray list = new JsonArray();
        for (JsonObject row : call.store.rows("merPreRegs", row -> query.equalsIgnoreCase(Store.text(row, "idCardNo"))
                || query.equals(Store.text(row, "mobile")))) {
            JsonObject reg = row.deepCopy();
            reg.remove("idCardNo");
            reg.remove("mobile");
            list.add(reg);
        }
        JsonObject reply = new JsonObject();
        reply.add("merPreRegList", list);
        return reply;
    }

    /** Whether an ID number may register a merchant of the brand: not when it has one of a rival brand. */
    static Object mutuallyExclusive(Call call) throws ApiError {
        String idCard = call.required("idCardNo", "请输入身份证号");
        String brand = call.required("brandType", "请选择所属产品");
        JsonObject reply = new JsonObject();
        for (JsonObject row : call.store.rows("merExclusions", row -> idCard.equalsIgnoreCase(Store.text(row, "idCardNo")))) {
            for (JsonElement rival : row.getAsJsonArray("exclusiveBrands")) {
                if (brand.equals(rival.getAsString())) {
                    reply.addProperty("mutuallyExclusiveType", 1);
                    reply.addProperty("mutuallyExclusiveMsg", "该身份证已注册" + Store.text(row, "brandName") + "商户，与所选产品互斥，不可注册");
                    return reply;
                }
            }
        }
        reply.addProperty("mutuallyExclusiveType", 0);
        reply.addProperty("mutuallyExclusiveMsg", "未发现互斥注册，可以注册");
        return reply;
    }

    /** SMS code purposes of this part (codeType). */
    static final String SMS_BANK_CARD = "6";
    static final String SMS_PAY_PWD = "8";
    /** The new payment password's two entries differ (PayPwdActivity asks for the new one again). */
    static final int CODE_PAY_PWD_MISMATCH = 500028;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
}
