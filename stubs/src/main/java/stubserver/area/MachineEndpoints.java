/*
 * The stand-in server's endpoints of the machine part (the app's MachineApi; see
 * stubserver.StubServer): the signed-in partner's machines (seed table "machines", owner buddyNo),
 * their counts, transfers to other partners and their acceptance ("machineTransfers"), policies and
 * rates, zero-cost machines, recycled-machine applications, SN adjustments and unbinds, and the
 * store divide of stock. Lists page and filter by the request's fields; changes are kept.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class MachineEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** machineStatus of a machine: in stock (unbound), bound but not active, active. */
    static final int UNBOUND = 3, BOUND = 4, ACTIVE = 5;
    /** snFlag of a zero-cost machine (0元机). */
    static final int ZERO_COST = 2;

    private MachineEndpoints() {
    }

    public static void register(StubServer server) {
        // hub and counts
        server.register("rest/machine/statmachinelist", MachineEndpoints::statMachineList);
        server.register("rest/machine/statmachine", MachineEndpoints::statMachine);
        server.register("rest/machine/pendingStatSn", MachineEndpoints::pendingStat);
        server.register("rest/machine/pendingStatSnDetail", MachineEndpoints::pendingDetail);
        server.register("rest/machine/dealMachine", MachineEndpoints::dealTransfer);
        // lists
        server.register("rest/machine/machinequery", MachineEndpoints::machineQuery);
        server.register("rest/machine/machineDialOut", MachineEndpoints::dialOut);
        server.register("rest/machine/machineDialOutDetail", MachineEndpoints::dialOutDetail);
        // transfers
        server.register("rest/machine/snTransRule", MachineEndpoints::transRule);
        server.register("rest/machine/buddysummary", MachineEndpoints::buddySummary);
        server.register("rest/machine/machinetransferbuddy", MachineEndpoints::transferToBuddy);
        server.register("rest/machine/transferSnSegment", MachineEndpoints::transferSegment);
        // policies and rates
        server.register("rest/machine/platSnPolicy", call -> policies(call, "machinePolicies"));
        server.register("rest/machine/platFluxPolicy", call -> policies(call, "machineFluxPolicies"));
        server.register("rest/machine/updatePlatSnPolicy", call -> updatePolicy(call, "machinePolicies", "policyNo", "policyName"));
        server.register("rest/machine/updatePlatFluxPolicy", call -> updatePolicy(call, "machineFluxPolicies", "fluxFlag", "fluxFlagMsg"));
        server.register("rest/common/snRateList", MachineEndpoints::rateList);
        server.register("rest/machine/snRateApply", MachineEndpoints::applyRate);
        // recycled machines (循环送)
        server.register("rest/machine/statmachineactive", MachineEndpoints::machineActive);
        server.register("rest/machine/swapsnlist", MachineEndpoints::swapList);
        server.register("rest/common/postransferswitch", call -> call.store.object("posTransferSwitch"));
        server.register("rest/machine/applymachine", MachineEndpoints::applyMachine);
        server.register("rest/machine/applymachinelist", MachineEndpoints::applyList);
        server.register("rest/machine/applymachinedetail", MachineEndpoints::applyDetail);
        // SN adjustment and unbind requests
        server.register("rest/store/ext/querymersn", MachineEndpoints::merchantSns);
        server.register("rest/store/ext/snadjust", MachineEndpoints::adjustSn);
        server.register("rest/store/ext/snadjustlist", call -> call.page(own(call, "snAdjusts")));
        server.register("rest/store/ext/snUntie", MachineEndpoints::untieSn);
        server.register("rest/store/ext/snUntieList", call -> call.page(own(call, "snUnties")));
        // zero-cost machines
        server.register("rest/machine/specStockProduct", MachineEndpoints::zeroProducts);
        server.register("rest/machine/specSnDetailList", MachineEndpoints::zeroStock);
        server.register("rest/machine/specMachineQuery", MachineEndpoints::zeroConvertible);
        server.register("rest/machine/specConvertApply", MachineEndpoints::zeroConvert);
        server.register("rest/machine/specSnTransDetailList", MachineEndpoints::zeroTransferData);
        // store divide (分仓调拨)
        server.register("rest/machine/branchMachineList", MachineEndpoints::machineQuery);
        server.register("rest/machine/divideApply", MachineEndpoints::divideApply);
        server.register("rest/machine/divideOrderList", call -> call.page(own(call, "divideOrders")));
        server.register("rest/machine/divideSnList", MachineEndpoints::divideSns);
        server.register("rest/machine/divideCancel", MachineEndpoints::divideCancel);
        // the product's stores (the divide's and the application's store pick)
        server.register("rest/buddy/store/productstorelist", MachineEndpoints::storeList);
    }

    static Object storeList(Call call) {
        int type = call.integer("productType", -1);
        JsonArray stores = new JsonArray();
        call.store.rows("machineStores", row -> type < 0 || Store.number(row, "productType") == type).forEach(stores::add);
        JsonObject reply = new JsonObject();
        reply.add("storeList", stores);
        return reply;
    }

    // ---- helpers

    static String buddyNo(Call call) {
        return Store.text(call.user(), "buddyNo");
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String productName(Call call, long productType) {
        for (JsonObject row : call.store.rows("machineProducts", row -> Store.number(row, "productType") == productType)) {
            return Store.text(row, "productName");
        }
        return "";
    }

    static boolean has(Call call, String field) {
        String value = call.str(field);
        return value != null && !value.isEmpty();
    }

    /** Rows of a table that belong to the signed-in partner (field buddyNo), newest first. */
    static List<JsonObject> own(Call call, String table) {
        String buddyNo = buddyNo(call);
        List<JsonObject> rows = call.store.rows(table, row -> buddyNo.equals(Store.text(row, "buddyNo")));
        rows.sort(Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "createDate"))).reversed());
        return rows;
    }

    /** The partner's machines in hand (not in a pending transfer), matching the filter. */
    static List<JsonObject> machines(Call call, Predicate<JsonObject> filter) {
        String buddyNo = buddyNo(call);
        return call.store.rows("machines", row -> buddyNo.equals(Store.text(row, "ownerBuddyNo"))
                && !has(row, "transferNo") && filter.test(row));
    }

    static boolean has(JsonObject row, String field) {
        String value = Store.text(row, field);
        return value != null && !value.isEmpty();
    }

    static JsonObject machineBySn(Call call, String snNo) {
        return call.store.first("machines", "snNo", snNo);
    }

    /** The status texts the app shows, from the codes. */
    static JsonObject view(JsonObject machine) {
        JsonObject view = machine.deepCopy();
        long status = Store.number(machine, "machineStatus");
        view.addProperty("machineStatusMsg", status == UNBOUND ? "未绑定" : status == BOUND ? "未激活" : "已激活");
        view.addProperty("activeStatus", status == ACTIVE ? 1 : 0);
        view.addProperty("activeStatusMsg", status == ACTIVE ? "已激活" : "未激活");
        boolean zero = Store.number(machine, "snFlag") == ZERO_COST;
        view.addProperty("snFlagMsg", zero ? "0元机" : "");
        view.addProperty("deviceTag", zero ? 2 : 0);
        view.addProperty("deviceTagMsg", zero ? "0元机" : "");
        return view;
    }

    static JsonArray views(List<JsonObject> machines) {
        JsonArray array = new JsonArray();
        machines.forEach(m -> array.add(view(m)));
        return array;
    }

    static List<JsonObject> viewList(List<JsonObject> machines) {
        List<JsonObject> list = new ArrayList<>();
        machines.forEach(m -> list.add(view(m)));
        return list;
    }

    static JsonObject counts(List<JsonObject> machines) {
        JsonObject counts = new JsonObject();
        long unbound = machines.stream().filter(m -> Store.number(m, "machineStatus") == UNBOUND).count();
        long active = machines.stream().filter(m -> Store.number(m, "machineStatus") == ACTIVE).count();
        counts.addProperty("totalNum", machines.size());
        counts.addProperty("unboundNum", unbound);
        counts.addProperty("boundNum", machines.size() - unbound);
        counts.addProperty("activieNum", active);
        counts.addProperty("unActivieNum", machines.size() - unbound - active);
        return counts;
    }

    static List<String> snList(String joined) {
        List<String> sns = new ArrayList<>();
        if (joined != null) {
            for (String sn : joined.split("[|,]")) {
                if (!sn.trim().isEmpty()) {
                    sns.add(sn.trim());
                }
            }
        }
        return sns;
    }

    // ---- hub and counts

    static Object statMachineList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject product : call.store.rows("machineProducts", row -> true)) {
            long type = Store.number(product, "productType");
            JsonObject stat = counts(machines(call, m -> Store.number(m, "productType") == type));
            stat.addProperty("productType", type);
            stat.addProperty("productName", Store.text(product, "productName"));
            stat.addProperty("transferNum", pendingOut(call, type));
            list.add(stat);
        }
        JsonObject reply = new JsonObject();
        reply.add("statMachineList", list);
        return reply;
    }

    static Object statMachine(Call call) {
        long type = call.integer("productType", 0);
        JsonObject stat = counts(machines(call, m -> Store.number(m, "productType") == type));
        stat.addProperty("transferNum", pendingOut(call, type));
        return stat;
    }

    static long pendingOut(Call call, long productType) {
        String buddyNo = buddyNo(call);
        long n = 0;
        for (JsonObject t : call.store.rows("machineTransfers", t -> buddyNo.equals(Store.text(t, "fromBuddyNo"))
                && Store.number(t, "status") == 0 && (productType < 0 || Store.number(t, "productType") == productType))) {
            n += t.getAsJsonArray("snNos").size();
        }
        return n;
    }

    static long pendingIn(Call call) {
        String buddyNo = buddyNo(call);
        long n = 0;
        for (JsonObject t : call.store.rows("machineTransfers", t -> buddyNo.equals(Store.text(t, "toBuddyNo"))
                && Store.number(t, "status") == 0)) {
            n += t.getAsJsonArray("snNos").size();
        }
        return n;
    }

    static Object pendingStat(Call call) {
        JsonObject reply = new JsonObject();
        reply.addProperty("untreatedSnNum", pendingIn(call));
        reply.addProperty("transferNum", pendingOut(call, -1));
        return reply;
    }

    /** queryType 0: transfers to the partner; 1: the partner's own transfers out. */
    static Object pendingDetail(Call call) {
        String buddyNo = buddyNo(call);
        boolean incoming = call.integer("queryType", 0) == 0;
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> transfers = call.store.rows("machineTransfers",
                t -> buddyNo.equals(Store.text(t, incoming ? "toBuddyNo" : "fromBuddyNo")));
        transfers.sort(Comparator.comparing((JsonObject t) -> Store.text(t, "createDate")).reversed());
        for (JsonObject t : transfers) {
            String other = Store.text(t, incoming ? "fromBuddyNo" : "toBuddyNo");
            JsonObject buddy = UnionEndpoints.partner(call.store, other);
            JsonObject row = new JsonObject();
            row.addProperty("transferNo", Store.text(t, "transferNo"));
            row.addProperty("buddyNo", other);
            row.addProperty("buddyName", Store.text(buddy, "buddyName"));
            row.addProperty("buddyUrl", "");
            row.addProperty("productType", Store.number(t, "productType"));
            row.addProperty("productName", productName(call, Store.number(t, "productType")));
            row.addProperty("deviceNum", t.getAsJsonArray("snNos").size());
            boolean zero = Store.number(t, "specFlag") == ZERO_COST;
            row.addProperty("snFlag", zero ? ZERO_COST : 0);
            row.addProperty("snFlagMsg", zero ? "0元机" : "");
            row.addProperty("deviceTag", zero ? 2 : 0);
            row.addProperty("deviceTagMsg", zero ? "0元机" : "");
            long status = Store.number(t, "status");
            row.addProperty("snStatus", status);
            row.addProperty("snStatusMsg", status == 0 ? "待处理" : status == 1 ? "已接受" : status == 2 ? "已拒绝" : "已撤回");
            row.addProperty("createDate", Store.text(t, "createDate"));
            rows.add(row);
        }
        JsonObject page = call.page(rows);
        page.addProperty("untreatedSnNum", pendingIn(call));
        page.addProperty("transferNum", pendingOut(call, -1));
        return page;
    }

    /** dealType 1 accepts (the machines become the receiver's), 0 refuses, 2 recalls. */
    static Object dealTransfer(Call call) throws ApiError {
        String buddyNo = buddyNo(call);
        JsonObject t = call.store.first("machineTransfers", "transferNo", call.required("transferNo", "缺少划拨单号"));
        if (t == null || Store.number(t, "status") != 0) {
            throw ApiError.refuse("该划拨已处理");
        }
        int dealType = call.integer("dealType", -1);
        boolean receiver = buddyNo.equals(Store.text(t, "toBuddyNo"));
        boolean sender = buddyNo.equals(Store.text(t, "fromBuddyNo"));
        if ((dealType == 2 && !sender) || (dealType != 2 && !receiver) || dealType < 0 || dealType > 2) {
            throw ApiError.refuse("无权处理该划拨");
        }
        String newOwner = dealType == 1 ? Store.text(t, "toBuddyNo") : Store.text(t, "fromBuddyNo");
        for (JsonElement sn : t.getAsJsonArray("snNos")) {
            JsonObject m = machineBySn(call, sn.getAsString());
            m.addProperty("ownerBuddyNo", newOwner);
            m.remove("transferNo");
            if (dealType == 1) {
                m.addProperty("transferBuddyNo", Store.text(t, "fromBuddyNo"));
                m.addProperty("transferBuddyName", Store.text(UnionEndpoints.partner(call.store, Store.text(t, "fromBuddyNo")), "buddyName"));
                m.addProperty("operateDate", now());
            }
        }
        t.addProperty("status", dealType == 1 ? 1 : dealType == 0 ? 2 : 3);
        t.addProperty("dealDate", now());
        return null;
    }

    // ---- lists

    /** The partner's machines by productType, machineStatus, policyNo, SN (part of it), batchFlag. */
    static Object machineQuery(Call call) {
        int type = call.integer("productType", -1);
        int status = call.integer("machineStatus", 0);
        String policyNo = call.str("policyNo");
        String sn = call.str("machineSnNo");
        boolean batch = call.integer("batchFlag", 0) == 1;
        List<JsonObject> rows = machines(call, m -> (type < 0 || Store.number(m, "productType") == type)
                && (status == 0 || Store.number(m, "machineStatus") == status)
                && (policyNo == null || policyNo.isEmpty() || policyNo.equals(Store.text(m, "policyNo")))
                && (sn == null || sn.isEmpty() || Store.text(m, "snNo").contains(sn))
                && (!batch || has(m, "batchNo")));
        if (batch && sn != null && !sn.isEmpty() && !rows.isEmpty()) {
            // a box (整箱): every machine of the scanned machine's batch
            String batchNo = Store.text(rows.get(0), "batchNo");
            rows = machines(call, m -> batchNo.equals(Store.text(m, "batchNo")) && Store.number(m, "machineStatus") == UNBOUND);
        }
        rows.sort(Comparator.comparing(m -> Store.text(m, "snNo")));
        return call.page(viewList(rows));
    }

    /**
     * The partner's transfers out. machineStatus 1 lists them SN by SN (search by machineSnNo);
     * otherwise one row a transfer, filtered by dates (yyyyMMdd), productType and search (partner
     * number or name), with the number of machines transferred in all.
     */
    static Object dialOut(Call call) {
        String buddyNo = buddyNo(call);
        List<JsonObject> transfers = call.store.rows("machineTransfers", t -> buddyNo.equals(Store.text(t, "fromBuddyNo"))
                && Store.number(t, "status") != 3 && Store.number(t, "status") != 2);
        transfers.sort(Comparator.comparing((JsonObject t) -> Store.text(t, "createDate")).reversed());
        int type = call.integer("productType", -1);
        String start = call.str("startDate");
        String end = call.str("endDate");
        String search = call.str("search");
        List<JsonObject> rows = new ArrayList<>();
        long all = 0;
        boolean bySn = call.integer("machineStatus", 0) == 1;
        String sn = call.str("machineSnNo");
        for (JsonObject t : transfers) {
            String day = Store.text(t, "createDate").substring(0, 10).replace("-", "");
            JsonObject to = UnionEndpoints.partner(call.store, Store.text(t, "toBuddyNo"));
            String toName = Store.text(to, "buddyName");
            if (type >= 0 && Store.number(t, "productType") != type) {
                continue;
            }
            if (start != null && !start.isEmpty() && (day.compareTo(start) < 0 || day.compareTo(end) > 0)) {
                continue;
            }
            if (search != null && !search.isEmpty() && !Store.text(t, "toBuddyNo").contains(search) && !toName.contains(search)) {
                continue;
            }
            if (bySn) {
                for (JsonElement s : t.getAsJsonArray("snNos")) {
                    if (sn != null && !sn.isEmpty() && !s.getAsString().contains(sn)) {
                        continue;
                    }
                    JsonObject row = view(machineBySn(call, s.getAsString()));
                    row.addProperty("transferBuddyNo", Store.text(t, "toBuddyNo"));
                    row.addProperty("transferBuddyName", toName);
                    row.addProperty("operateDate", Store.text(t, "createDate"));
                    rows.add(row);
                }
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("sn", Store.text(t, "transferNo"));
            row.addProperty("productType", Store.number(t, "productType"));
            row.addProperty("productName", productName(call, Store.number(t, "productType")));
            row.addProperty("transferBuddyNo", Store.text(t, "toBuddyNo"));
            row.addProperty("transferBuddyName", toName);
            row.addProperty("transferNum", t.getAsJsonArray("snNos").size());
            row.addProperty("operateDate", Store.text(t, "createDate"));
            rows.add(row);
            all += t.getAsJsonArray("snNos").size();
        }
        JsonObject page = call.page(rows);
        page.addProperty("transferAllNum", bySn ? rows.size() : all);
        return page;
    }

    /** The SNs of one transfer out (sn = its transfer number). */
    static Object dialOutDetail(Call call) throws ApiError {
        JsonObject t = call.store.first("machineTransfers", "transferNo", call.str("sn"));
        if (t == null || !buddyNo(call).equals(Store.text(t, "fromBuddyNo"))) {
            throw ApiError.refuse("划拨记录不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement s : t.getAsJsonArray("snNos")) {
            JsonObject row = view(machineBySn(call, s.getAsString()));
            row.addProperty("snTypeMsg", Store.text(row, "machineTypeMsg"));
            rows.add(row);
        }
        return call.page(rows);
    }

    // ---- transfers

    static Object transRule(Call call) {
        long type = call.integer("productType", 0);
        JsonObject rule = new JsonObject();
        rule.addProperty("productType", type);
        rule.addProperty("productName", productName(call, type));
        rule.addProperty("tipDesc", "划拨后需对方在APP内接受，接受前可撤回");
        return rule;
    }

    /** The partner the number stands for (any partner of the platform); an empty list if none. */
    static Object buddySummary(Call call) {
        JsonObject buddy = UnionEndpoints.partner(call.store, call.str("transferBuddyNo"));
        JsonArray list = new JsonArray();
        JsonObject reply = new JsonObject();
        if (buddy != null && !Store.text(buddy, "buddyNo").equals(buddyNo(call))) {
            JsonObject row = new JsonObject();
            row.addProperty("transferBuddyNo", Store.text(buddy, "buddyNo"));
            row.addProperty("transferBuddyName", Store.text(buddy, "buddyName"));
            list.add(row);
            reply.addProperty("transferBuddyNo", Store.text(buddy, "buddyNo"));
            reply.addProperty("transferBuddyName", Store.text(buddy, "buddyName"));
        }
        reply.add("buddyList", list);
        return reply;
    }

    static Object transferToBuddy(Call call) throws ApiError {
        if (call.integer("transFlag", 0) == 1) {
            // a range (号段) instead of single SNs, as the Jinli card transfer sends it
            return transferSegment(call);
        }
        return transfer(call, snList(call.str("machineSnNos")));
    }

    /** Every unbound machine of the product whose SN lies between startSn and endSn. */
    static Object transferSegment(Call call) throws ApiError {
        String start = call.required("startSn", "请输入起始SN");
        String end = call.required("endSn", "请输入结束SN");
        int type = call.integer("productType", -1);
        List<String> sns = new ArrayList<>();
        for (JsonObject m : machines(call, m -> Store.number(m, "machineStatus") == UNBOUND
                && (type < 0 || Store.number(m, "productType") == type))) {
            String sn = Store.text(m, "snNo");
            if (sn.compareTo(start) >= 0 && sn.compareTo(end) <= 0) {
                sns.add(sn);
            }
        }
        if (sns.isEmpty()) {
            throw ApiError.refuse("号段内没有可划拨的机具");
        }
        return transfer(call, sns);
    }

    static Object transfer(Call call, List<String> sns) throws ApiError {
        String buddyNo = buddyNo(call);
        String to = call.required("transferBuddyNo", "请输入服务商编号");
        if (UnionEndpoints.partner(call.store, to) == null || to.equals(buddyNo)) {
            throw ApiError.refuse("服务商不存在");
        }
        if (sns.isEmpty()) {
            throw ApiError.refuse("请选择机具");
        }
        long productType = -1;
        for (String sn : sns) {
            JsonObject m = machineBySn(call, sn);
            if (m == null || !buddyNo.equals(Store.text(m, "ownerBuddyNo")) || has(m, "transferNo")
                    || Store.number(m, "machineStatus") != UNBOUND) {
                throw ApiError.refuse("机具" + sn + "不可划拨");
            }
            productType = Store.number(m, "productType");
        }
        String transferNo = "T" + System.nanoTime();
        JsonArray snNos = new JsonArray();
        for (String sn : sns) {
            machineBySn(call, sn).addProperty("transferNo", transferNo);
            snNos.add(sn);
        }
        JsonObject t = new JsonObject();
        t.addProperty("transferNo", transferNo);
        t.addProperty("fromBuddyNo", buddyNo);
        t.addProperty("toBuddyNo", to);
        t.addProperty("productType", productType);
        t.addProperty("specFlag", call.integer("specFlag", 1));
        t.add("snNos", snNos);
        t.addProperty("status", 0);
        t.addProperty("createDate", now());
        call.store.insert("machineTransfers", t);
        return null;
    }

    // ---- policies and rates

    static Object policies(Call call, String table) {
        int type = call.integer("productType", -1);
        JsonArray list = new JsonArray();
        call.store.rows(table, row -> type < 0 || Store.number(row, "productType") == type).forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("policyList", list);
        return reply;
    }

    /** Sets the policy (or flux policy) of the partner's machines in snNos. */
    static Object updatePolicy(Call call, String table, String noField, String nameField) throws ApiError {
        JsonObject policy = call.store.first(table, "policyNo", call.required("policyNo", "未选择活动"));
        if (policy == null) {
            throw ApiError.refuse("活动不存在");
        }
        List<String> sns = snList(call.str("snNos"));
        // a leader's staff-mode machines ("empMachines" of its team) take the policy too
        List<JsonObject> team = call.store.rows("empMachines", row -> sns.contains(Store.text(row, "snNo"))
                && String.valueOf(buddyNo(call)).equals(Store.text(row, "buddyNo")));
        for (JsonObject m : !sns.isEmpty() && team.size() == sns.size() ? team : owned(call, sns)) {
            if ("fluxFlag".equals(noField)) {
                m.addProperty("fluxFlag", Store.number(policy, "fluxType"));
                m.addProperty("fluxPolicyNo", Store.text(policy, "policyNo"));
            } else {
                m.addProperty("policyNo", Store.text(policy, "policyNo"));
            }
            m.addProperty(nameField, Store.text(policy, "policyName"));
        }
        return null;
    }

    static List<JsonObject> owned(Call call, List<String> sns) throws ApiError {
        if (sns.isEmpty()) {
            throw ApiError.refuse("请选择机具");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String sn : sns) {
            JsonObject m = machineBySn(call, sn);
            if (m == null || !buddyNo(call).equals(Store.text(m, "ownerBuddyNo"))) {
                throw ApiError.refuse("机具" + sn + "不存在");
            }
            rows.add(m);
        }
        return rows;
    }

    static Object rateList(Call call) {
        int type = call.integer("productType", -1);
        JsonArray rates = new JsonArray();
        call.store.rows("machineRates", row -> type < 0 || Store.number(row, "productType") == type).forEach(rates::add);
        JsonObject reply = new JsonObject();
        reply.add("rateList", rates);
        reply.add("cardRateList", new JsonArray());
        return reply;
    }

    static Object applyRate(Call call) throws ApiError {
        JsonObject rate = call.store.first("machineRates", "rateId", call.required("toReviseNo", "未选择费率"));
        if (rate == null) {
            throw ApiError.refuse("费率不存在");
        }
        for (JsonObject m : owned(call, snList(call.str("snNos")))) {
            m.addProperty("rateId", Store.text(rate, "rateId"));
            m.addProperty("rateName", Store.text(rate, "rateName"));
        }
        return null;
    }

    // ---- recycled machines

    static Object machineActive(Call call) {
        long type = call.integer("productType", 0);
        JsonObject rule = call.store.firstOr("machineActiveRules", "productType", String.valueOf(type), new JsonObject()).deepCopy();
        long active = machines(call, m -> Store.number(m, "productType") == type && Store.number(m, "machineStatus") == ACTIVE).size();
        rule.addProperty("buddyActiveNum", active);
        rule.addProperty("allowSendNum", active);
        return rule;
    }

    static Object swapList(Call call) {
        long type = call.integer("productType", 0);
        String buddyNo = buddyNo(call);
        JsonArray list = new JsonArray();
        call.store.rows("swapMachines", row -> buddyNo.equals(Store.text(row, "buddyNo"))
                && Store.number(row, "productType") == type && Store.number(row, "swapStatus") == call.integer("swapStatus", 0))
                .forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("swapSnList", list);
        return reply;
    }

    static Object applyMachine(Call call) throws ApiError {
        String buddyNo = buddyNo(call);
        // the app sends the "|"-joined SNs under a key its code leaves blank ("")
        List<String> sns = snList(call.str(""));
        if (sns.isEmpty()) {
            throw ApiError.refuse("请选择机具");
        }
        String storeNo = call.required("storeNo", "请选择发货仓库");
        JsonArray labels = new JsonArray();
        long productType = 0;
        for (String sn : sns) {
            JsonObject swap = call.store.first("swapMachines", "swapSnNo", sn);
            if (swap == null || !buddyNo.equals(Store.text(swap, "buddyNo")) || Store.number(swap, "swapStatus") != 0) {
                throw ApiError.refuse("机具" + sn + "不可申请");
            }
            swap.addProperty("swapStatus", 1);
            productType = Store.number(swap, "productType");
            JsonObject label = new JsonObject();
            label.addProperty("machineSn", sn);
            label.addProperty("machineLabel", Store.number(swap, "machineLabel"));
            label.addProperty("machineLabelMsg", Store.text(swap, "machineLabelMsg"));
            labels.add(label);
        }
        int delivery = call.integer("deliveryType", 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "A" + System.nanoTime());
        order.addProperty("buddyNo", buddyNo);
        order.addProperty("productType", productType);
        order.addProperty("productName", productName(call, productType));
        order.addProperty("machineNum", sns.size());
        order.addProperty("snNos", String.join("|", sns));
        order.add("swapMachineLabelList", labels);
        order.addProperty("applyStatus", 0);
        order.addProperty("applyStatusMsg", "待审核");
        order.addProperty("deliveryType", delivery);
        order.addProperty("deliveryTypeMsg", delivery == 1 ? "邮寄" : "自提");
        order.addProperty("storeNo", storeNo);
        for (String f : Arrays.asList("storeName", "storeAddress", "storeManager", "storeManagerMobile", "address",
                "recieverName", "recieverPhone", "orderRemark")) {
            order.addProperty(f, call.str(f));
        }
        order.addProperty("sendStatus", 0);
        order.addProperty("sendStatusMsg", "未发货");
        order.addProperty("createDate", now());
        call.store.insert("machineApplies", order);
        return null;
    }

    static Object applyList(Call call) {
        int type = call.integer("productType", -1);
        List<JsonObject> rows = own(call, "machineApplies");
        rows.removeIf(row -> type > 0 && Store.number(row, "productType") != type);
        return call.page(rows);
    }

    static Object applyDetail(Call call) throws ApiError {
        JsonObject order = call.store.first("machineApplies", "orderNo", call.str("orderNo"));
        if (order == null || !buddyNo(call).equals(Store.text(order, "buddyNo"))) {
            throw ApiError.refuse("订单不存在");
        }
        return order;
    }

    // ---- SN adjustment and unbind requests

    /** The merchant's SNs of the product (seed "merchantSns": kqMerNo, productType, snNo, bindStatus). */
    static Object merchantSns(Call call) throws ApiError {
        String merNo = call.required("kqMerNo", "请填写商户编号");
        int type = call.integer("productType", -1);
        JsonArray list = new JsonArray();
        for (JsonObject row : call.store.rows("merchantSns", row -> merNo.equals(Store.text(row, "kqMerNo"))
                && (type < 0 || Store.number(row, "productType") == type))) {
            JsonObject sn = new JsonObject();
            sn.addProperty("snNo", Store.text(row, "snNo"));
            sn.addProperty("bindStatus", Store.number(row, "bindStatus"));
            list.add(sn);
        }
        if (list.size() == 0) {
            throw ApiError.refuse("该商户下没有机具");
        }
        JsonObject reply = new JsonObject();
        reply.add("merSnList", list);
        return reply;
    }

    static JsonObject merchantSn(Call call, String merNo, String sn) throws ApiError {
        for (JsonObject row : call.store.rows("merchantSns", row -> merNo.equals(Store.text(row, "kqMerNo")) && sn.equals(Store.text(row, "snNo")))) {
            return row;
        }
        throw ApiError.refuse("商户SN不存在");
    }

    static Object adjustSn(Call call) throws ApiError {
        String merNo = call.required("stockKqMerNo", "请填写商户编号");
        JsonObject stock = merchantSn(call, merNo, call.required("stockKqSnNo", "请选择商户SN"));
        String applySn = call.required("applyKqSnNo", "请选择新机具SN");
        JsonObject machine = machineBySn(call, applySn);
        if (machine == null || !buddyNo(call).equals(Store.text(machine, "ownerBuddyNo"))) {
            throw ApiError.refuse("新机具SN不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("buddyNo", buddyNo(call));
        row.addProperty("merNo", merNo);
        row.addProperty("merName", Store.text(stock, "merName"));
        row.addProperty("reviseStatus", 0);
        row.addProperty("reviseStatusMsg", "审核中");
        row.addProperty("stockProductType", Store.number(stock, "productType"));
        row.addProperty("stockProductTypeMsg", productName(call, Store.number(stock, "productType")));
        row.addProperty("stockMerSnNo", Store.text(stock, "snNo"));
        row.addProperty("applyProductType", Store.number(machine, "productType"));
        row.addProperty("applyProductTypeMsg", productName(call, Store.number(machine, "productType")));
        row.addProperty("applySnNo", applySn);
        row.addProperty("applyTime", now());
        row.addProperty("createDate", now());
        call.store.insert("snAdjusts", row);
        return null;
    }

    static Object untieSn(Call call) throws ApiError {
        String merNo = call.required("unKqMerNo", "请填写商户编号");
        JsonObject sn = merchantSn(call, merNo, call.required("unKqSnNo", "请选择解绑SN"));
        String remark = call.required("unRemark", "请填写解绑原因");
        JsonObject row = new JsonObject();
        row.addProperty("buddyNo", buddyNo(call));
        row.addProperty("merNo", merNo);
        row.addProperty("merName", Store.text(sn, "merName"));
        row.addProperty("reviseStatus", 0);
        row.addProperty("reviseStatusMsg", "审核中");
        row.addProperty("unProductType", Store.number(sn, "productType"));
        row.addProperty("unProductTypeMsg", productName(call, Store.number(sn, "productType")));
        row.addProperty("unMerSnNo", Store.text(sn, "snNo"));
        row.addProperty("unRemark", remark);
        row.addProperty("applyTime", now());
        row.addProperty("createDate", now());
        call.store.insert("snUnties", row);
        return null;
    }

    // ---- zero-cost machines

    static Object zeroProducts(Call call) {
        List<JsonObject> zero = machines(call, m -> Store.number(m, "snFlag") == ZERO_COST && Store.number(m, "machineStatus") == UNBOUND);
        JsonArray products = new JsonArray();
        for (JsonObject product : call.store.rows("machineProducts", row -> Store.number(row, "zeroCost") == 1)) {
            JsonObject p = new JsonObject();
            p.addProperty("productType", Store.number(product, "productType"));
            p.addProperty("productName", Store.text(product, "productName"));
            p.addProperty("isSelect", false);
            products.add(p);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("stockNum", zero.size());
        reply.add("productList", products);
        return reply;
    }

    static Object zeroStock(Call call) {
        int type = call.integer("productType", -1);
        List<JsonObject> rows = machines(call, m -> Store.number(m, "snFlag") == ZERO_COST && Store.number(m, "machineStatus") == UNBOUND
                && (type <= 0 || Store.number(m, "productType") == type));
        rows.sort(Comparator.comparing(m -> Store.text(m, "snNo")));
        return call.page(viewList(rows));
    }

    /** Stock machines of the zero-cost products that are not zero-cost yet (by SN or box). */
    static Object zeroConvertible(Call call) {
        String sn = call.str("machineSnNo");
        boolean batch = call.integer("batchFlag", 0) == 1;
        List<JsonObject> rows = machines(call, m -> Store.number(m, "snFlag") != ZERO_COST && Store.number(m, "machineStatus") == UNBOUND
                && !call.store.rows("machineProducts", p -> Store.number(p, "productType") == Store.number(m, "productType")
                && Store.number(p, "zeroCost") == 1).isEmpty()
                && (sn == null || sn.isEmpty() || Store.text(m, "snNo").contains(sn)));
        if (batch && sn != null && !sn.isEmpty() && !rows.isEmpty()) {
            String batchNo = Store.text(rows.get(0), "batchNo");
            rows = machines(call, m -> batchNo.equals(Store.text(m, "batchNo")) && Store.number(m, "snFlag") != ZERO_COST);
        }
        rows.sort(Comparator.comparing(m -> Store.text(m, "snNo")));
        return call.page(viewList(rows));
    }

    static Object zeroConvert(Call call) throws ApiError {
        for (JsonObject m : owned(call, snList(call.str("snNos")))) {
            if (Store.number(m, "machineStatus") != UNBOUND) {
                throw ApiError.refuse("机具" + Store.text(m, "snNo") + "不可转换");
            }
            m.addProperty("snFlag", ZERO_COST);
        }
        return null;
    }

    /**
     * Zero-cost machines the partner transferred out and the receivers accepted, filtered by
     * productType, search (SN or partner), dates (yyyyMMdd) and machineStatus (5 activated, 3 not
     * yet), with the totals.
     */
    static Object zeroTransferData(Call call) {
        String buddyNo = buddyNo(call);
        int type = call.integer("productType", 0);
        String search = call.str("search");
        String start = call.str("startDate");
        String end = call.str("endDate");
        int status = call.integer("machineStatus", 0);
        String month = LocalDate.now().toString().substring(0, 7);
        List<JsonObject> rows = new ArrayList<>();
        long pileDr = 0, monthDr = 0, pileAct = 0, monthAct = 0;
        for (JsonObject t : call.store.rows("machineTransfers", t -> buddyNo.equals(Store.text(t, "fromBuddyNo"))
                && Store.number(t, "status") == 1 && Store.number(t, "specFlag") == ZERO_COST)) {
            String to = Store.text(t, "toBuddyNo");
            String toName = Store.text(UnionEndpoints.partner(call.store, to), "buddyName");
            String date = Store.text(t, "createDate");
            String day = date.substring(0, 10).replace("-", "");
            for (JsonElement s : t.getAsJsonArray("snNos")) {
                JsonObject m = machineBySn(call, s.getAsString());
                boolean active = Store.number(m, "machineStatus") == ACTIVE;
                pileDr++;
                monthDr += date.startsWith(month) ? 1 : 0;
                pileAct += active ? 1 : 0;
                monthAct += active && date.startsWith(month) ? 1 : 0;
                if ((type > 0 && Store.number(m, "productType") != type)
                        || (search != null && !search.isEmpty() && !s.getAsString().contains(search) && !to.contains(search) && !toName.contains(search))
                        || (start != null && !start.isEmpty() && end != null && (day.compareTo(start) < 0 || day.compareTo(end) > 0))
                        || (status == ACTIVE && !active) || (status == UNBOUND && active)) {
                    continue;
                }
                JsonObject row = view(m);
                row.addProperty("toBuddyName", toName + " " + to);
                row.addProperty("operateDate", date);
                rows.add(row);
            }
        }
        JsonObject page = call.page(rows);
        page.addProperty("pileDrNum", pileDr);
        page.addProperty("monthDrNum", monthDr);
        page.addProperty("pileActNum", pileAct);
        page.addProperty("monthActNum", monthAct);
        return page;
    }

    // ---- store divide

    static Object divideApply(Call call) throws ApiError {
        String storeNo = call.required("storeNo", "请选择仓库");
        int type = call.integer("productType", -1);
        List<String> sns = snList(call.str("snNos"));
        if (sns.isEmpty() && has(call, "startSn")) {
            String start = call.str("startSn");
            String end = call.str("endSn");
            for (JsonObject m : machines(call, m -> Store.number(m, "machineStatus") == UNBOUND && (type < 0 || Store.number(m, "productType") == type))) {
                String sn = Store.text(m, "snNo");
                if (sn.compareTo(start) >= 0 && sn.compareTo(end) <= 0) {
                    sns.add(sn);
                }
            }
        }
        owned(call, sns);
        JsonArray snNos = new JsonArray();
        sns.forEach(snNos::add);
        JsonObject order = new JsonObject();
        order.addProperty("recNo", "D" + System.nanoTime());
        order.addProperty("buddyNo", buddyNo(call));
        order.addProperty("buddyName", Store.text(call.user(), "buddyName"));
        order.addProperty("productType", type);
        order.addProperty("productName", productName(call, type));
        order.addProperty("orderNum", sns.size());
        order.addProperty("storeNo", storeNo);
        order.addProperty("storeName", storeNo);
        order.addProperty("orderStatus", 0);
        order.add("snNos", snNos);
        order.addProperty("createDate", now());
        call.store.insert("divideOrders", order);
        return null;
    }

    static Object divideSns(Call call) throws ApiError {
        JsonObject order = call.store.first("divideOrders", "recNo", call.str("recNo"));
        if (order == null || !buddyNo(call).equals(Store.text(order, "buddyNo"))) {
            throw ApiError.refuse("调拨申请不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement sn : order.getAsJsonArray("snNos")) {
            JsonObject row = new JsonObject();
            row.addProperty("snNo", sn.getAsString());
            row.addProperty("createDate", Store.text(order, "createDate"));
            rows.add(row);
        }
        return call.page(rows);
    }

    static Object divideCancel(Call call) throws ApiError {
        JsonObject order = call.store.first("divideOrders", "recNo", call.str("recNo"));
        if (order == null || !buddyNo(call).equals(Store.text(order, "buddyNo")) || Store.number(order, "orderStatus") != 0) {
            throw ApiError.refuse("该申请不可取消");
        }
        order.addProperty("orderStatus", 3);
        return null;
    }
}
