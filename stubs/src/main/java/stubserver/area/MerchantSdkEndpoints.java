/*
 * The stand-in server's endpoints of the open-merchant SDK (com.torderel.openmerchantsdk,
 * MerchantSDKService; see stubserver.StubServer). The SDK speaks its own protocol under its own base
 * URL (Consts.API_HOST_SDK, pointed at baseUrl(server)): plain JSON bodies (multipart for uploads),
 * header "sign" (the sign rest/hxsdk/paramencry issued for the partner, kept in sdkSigns) and
 * "encryptKey", answers {returnCode, returnMsg, data} with "PN-0000" for success. Applications, SMS codes, uploads
 * and terminals are kept in the store's sdk* tables; the partner's operator row scopes them.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import stubserver.Call;
import stubserver.Multipart;
import stubserver.Store;
import stubserver.StubServer;

public final class MerchantSdkEndpoints {

    /** The path the SDK's endpoints sit under. */
    public static final String BASE_PATH = "/partner-sdk/";
    public static final String SUCCESS = "PN-0000";
    /** Newer card bins are sent with this code (CardBinHelper keeps them). */
    public static final String CARD_BIN_UPDATED = "PN-0001";

    /** Application states as the SDK's lists ask for them. */
    public static final int STATUS_PASS = 0;
    public static final int STATUS_CHECKING = 2;
    public static final int STATUS_WAIT_MODIFY = 5;

    private static final Random RANDOM = new Random();

    private MerchantSdkEndpoints() {
    }

    /** A refused request: its returnCode and returnMsg. */
    static class SdkError extends Exception {
        final String code;

        SdkError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface SdkEndpoint {
        Object handle(SdkCall call) throws SdkError;
    }

    /** One SDK request: its fields, uploads and the partner its sign belongs to. */
    static final class SdkCall {
        final Store store;
        final JsonObject body;
        final Map<String, byte[]> files;
        final JsonObject operator;

        SdkCall(Store store, JsonObject body, Map<String, byte[]> files, JsonObject operator) {
            this.store = store;
            this.body = body;
            this.files = files;
            this.operator = operator;
        }

        String str(String name) {
            return Store.text(body, name);
        }

        String required(String name) throws SdkError {
            String value = str(name);
            if (value == null || value.trim().isEmpty()) {
                throw new SdkError("PN-1002", "缺少参数" + name);
            }
            return value.trim();
        }

        int integer(String name, int fallback) {
            String value = str(name);
            try {
                return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String buddyNo() {
            return Store.text(operator, "buddyNo");
        }

        List<JsonObject> merchants() {
            return store.rows("sdkMerchants", row -> buddyNo().equals(Store.text(row, "buddyNo")));
        }

        JsonObject merchant(String merchantId) throws SdkError {
            for (JsonObject row : merchants()) {
                if (String.valueOf(Store.number(row, "merchantId")).equals(merchantId)) {
                    return row;
                }
            }
            throw new SdkError("PN-3001", "商户不存在");
        }
    }

    /** The SDK's base URL on this server (what Consts.API_HOST_SDK is set to). */
    public static String baseUrl(StubServer server) {
        return "http://127.0.0.1:" + server.port() + BASE_PATH;
    }

    /** The code last "sent" to a merchant's phone (what the merchant reads in the SMS), or null. */
    public static String lastSmsCode(Store store, String mobile) {
        JsonObject row = store.first("sdkSmsCodes", "mobile", mobile);
        return row == null ? null : Store.text(row, "code");
    }

    public static void register(StubServer server) {
        Map<String, SdkEndpoint> routes = new LinkedHashMap<>();
        routes.put("oprInfo/getOprInfo", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("brh", Store.text(call.operator, "brh"));
            info.add("mchtDisplay", call.operator.get("mchtDisplay"));
            info.addProperty("system", Store.text(call.operator, "system"));
            return info;
        });
        routes.put("common/getConfig", call -> call.store.object("sdkConfig"));
        routes.put("mchtBase/getNeedModifyCount", call -> countByStatus(call, STATUS_WAIT_MODIFY));
        routes.put("mchtBase/getPriorityTotalNum", call -> (int) Store.number(call.operator, "priorityNum"));
        routes.put("mchtBase/sendVerifyCode", MerchantSdkEndpoints::sendVerifyCode);
        routes.put("mchtBase/checkVerifyCode", call -> {
            String code = lastSmsCode(call.store, call.required("mobile"));
            if (code == null || !code.equals(call.required("verifyCode"))) {
                throw new SdkError("PN-1004", "验证码错误");
            }
            return true;
        });
        routes.put("mchtBase/accStatus", MerchantSdkEndpoints::accStatus);
        routes.put("group/list", MerchantSdkEndpoints::groups);
        routes.put("group/getBusinessList", call -> businesses(call, call.required("groupId")));
        routes.put("group/getOneBusiness", call -> {
            for (JsonElement business : businesses(call, call.required("groupId"))) {
                if (call.required("mccId").equals(Store.text(business.getAsJsonObject(), "id"))) {
                    return business;
                }
            }
            throw new SdkError("PN-2001", "行业不存在");
        });
        routes.put("common/sensitive", MerchantSdkEndpoints::sensitive);
        routes.put("location/translate", MerchantSdkEndpoints::translateLocation);
        routes.put("mchtBase/verifyIdNo", call -> !used(call, "cardId", call.required("idNo"), call.str("mchtId")));
        routes.put("mchtBase/verifyLicNo", call -> !used(call, "businessLicenseNo", call.required("licNo"), call.str("mchtId")));
        routes.put("bankInfo/verifyAcctNo", call -> !used(call, "bankAccout", call.required("acctNo"), call.str("mchtId")));
        routes.put("bankInfo/getBankInfoList", call -> call.store.table("sdkBanks"));
        routes.put("bankInfo/getZBankInfoList", MerchantSdkEndpoints::bankBranches);
        routes.put("bankInfo/getBankCardBin", call -> {
            JsonObject cardBin = call.store.object("sdkCardBin");
            if (Store.text(cardBin, "version").equals(call.str("version"))) {
                return null;
            }
            throw new SdkResult(CARD_BIN_UPDATED, "卡bin已更新", cardBin);
        });
        routes.put("upload/file", MerchantSdkEndpoints::upload);
        routes.put("common/liveIndentify", MerchantSdkEndpoints::liveIdentify);
        routes.put("pay/list", call -> {
            JsonArray list = new JsonArray();
            String level = String.valueOf(call.integer("mchtLevel", 1));
            for (JsonObject product : call.store.rows("sdkPayProducts", row -> row.getAsJsonArray("levels").toString().contains("\"" + level + "\""))) {
                JsonObject item = new JsonObject();
                item.addProperty("payId", Store.text(product, "payId"));
                item.addProperty("payCode", Store.text(product, "payCode"));
                item.addProperty("payName", Store.text(product, "payName"));
                list.add(item);
            }
            return list;
        });
        routes.put("pay/getPayRate", MerchantSdkEndpoints::payRate);
        routes.put("term/checkSN", MerchantSdkEndpoints::checkSn);
        routes.put("mchtBase/getBrandMchtInfo", call -> {
            String keyword = call.str("keyword");
            JsonArray list = new JsonArray();
            for (JsonObject row : call.store.rows("sdkBrandMerchants", row -> keyword == null
                    || Store.text(row, "brandMchtName").contains(keyword) || Store.text(row, "merchantName").contains(keyword))) {
                list.add(row);
            }
            return list;
        });
        routes.put("mchtBase/create", MerchantSdkEndpoints::create);
        routes.put("mchtBase/getMchtSummaryList", call -> {
            int status = call.integer("status", STATUS_CHECKING);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.merchants()) {
                if (Store.number(row, "status") == status) {
                    rows.add(row);
                }
            }
            return page(call, rows);
        });
        routes.put("mchtBase/queryMchtList", call -> {
            String name = call.str("mchtName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.merchants()) {
                if (Store.number(row, "status") == STATUS_PASS && (name == null || name.isEmpty()
                        || displayName(row).contains(name))) {
                    rows.add(row);
                }
            }
            return page(call, rows);
        });
        routes.put("mchtBase/getMchtDetail", call -> detail(call.merchant(call.required("merchantId"))));
        routes.put("mchtBase/getBackMcht", call -> {
            JsonObject row = call.merchant(call.required("merchantId"));
            if (Store.number(row, "status") != STATUS_CHECKING) {
                throw new SdkError("PN-3002", "只有审核中的申请可以撤回");
            }
            row.addProperty("status", STATUS_WAIT_MODIFY);
            row.addProperty("auditRemark", "已撤回，请修改后重新提交");
            return null;
        });
        routes.put("mchtBase/deleteMcht", call -> {
            JsonObject row = call.merchant(call.required("merchantId"));
            if (Store.number(row, "status") == STATUS_PASS) {
                throw new SdkError("PN-3003", "已通过的商户不能删除");
            }
            call.store.table("sdkMerchants").remove(row);
            return null;
        });
        server.addContext(BASE_PATH, exchange -> serve(server, routes, exchange));
    }

    /** A successful answer under another code (newer card bins). */
    static final class SdkResult extends SdkError {
        final Object data;

        SdkResult(String code, String msg, Object data) {
            super(code, msg);
            this.data = data;
        }
    }

    private static void serve(StubServer server, Map<String, SdkEndpoint> routes, HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            answer = dispatch(server, routes, exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope("PN-9999", "服务异常: " + e.getMessage(), null);
        }
        server.served.add(exchange.getRequestURI().getPath() + " -> " + answer.get("returnCode"));
        byte[] bytes = StubServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject dispatch(StubServer server, Map<String, SdkEndpoint> routes, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        SdkEndpoint endpoint = routes.get(name);
        if (endpoint == null) {
            return envelope("PN-0404", "no such endpoint: " + name, null);
        }
        byte[] raw = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject body;
        Map<String, byte[]> files;
        if (type != null && type.startsWith("multipart/")) {
            Call parts = Multipart.parse(server, type, raw);
            body = parts.body;
            files = parts.files;
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            files = new LinkedHashMap<>();
        }
        synchronized (server.store) {
            JsonObject sign = server.store.first("sdkSigns", "sign", exchange.getRequestHeaders().getFirst("sign"));
            JsonObject operator = sign == null ? null : server.store.first("sdkOperators", "buddyNo", Store.text(sign, "buddyNo"));
            if (operator == null) {
                return envelope("PN-1001", "签名无效，请重新进入", null);
            }
            try {
                return envelope(SUCCESS, "成功", endpoint.handle(new SdkCall(server.store, body, files, operator)));
            } catch (SdkResult result) {
                return envelope(result.code, result.getMessage(), result.data);
            } catch (SdkError e) {
                return envelope(e.code, e.getMessage(), null);
            }
        }
    }

    private static JsonObject envelope(String code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", code);
        reply.addProperty("returnMsg", msg);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : StubServer.GSON.toJsonTree(data));
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int countByStatus(SdkCall call, int status) {
        int count = 0;
        for (JsonObject row : call.merchants()) {
            if (Store.number(row, "status") == status) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only a fresh six-digit code is stored against the phone number, replacing any earlier one,
     * and nothing is sent. The real service delivers the code to the phone by SMS, so tests read
     * it back through lastSmsCode instead.
     */
    private static Object sendVerifyCode(SdkCall call) throws SdkError {
        String mobile = call.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new SdkError("PN-1003", "手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        JsonObject row = call.store.first("sdkSmsCodes", "mobile", mobile);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("mobile", mobile);
            call.store.insert("sdkSmsCodes", row);
        }
        row.addProperty("code", code);
        return true;
    }

    /** "0" when the phone may open a merchant; else why not. */
    private static Object accStatus(SdkCall call) throws SdkError {
        String mobile = call.required("mobile");
        JsonObject status = new JsonObject();
        for (JsonElement element : call.store.table("sdkMerchants")) {
            JsonObject row = element.getAsJsonObject();
            if (mobile.equals(Store.text(row, "mchtMobile"))) {
                long state = Store.number(row, "status");
                status.addProperty("status", String.valueOf(state == STATUS_PASS ? 1 : 2));
                status.addProperty("msg", state == STATUS_PASS ? "该手机号已开通商户" : "该手机号已有进件申请");
                return status;
            }
        }
        status.addProperty("status", "0");
        status.addProperty("msg", "");
        return status;
    }

    private static JsonArray groups(SdkCall call) {
        JsonArray list = new JsonArray();
        for (JsonElement element : call.store.table("sdkGroups")) {
            JsonObject group = new JsonObject();
            group.addProperty("id", Store.text(element.getAsJsonObject(), "id"));
            group.addProperty("grpBusName", Store.text(element.getAsJsonObject(), "grpBusName"));
            list.add(group);
        }
        return list;
    }

    private static JsonArray businesses(SdkCall call, String groupId) throws SdkError {
        JsonObject group = call.store.first("sdkGroups", "id", groupId);
        if (group == null) {
            throw new SdkError("PN-2002", "行业类别不存在");
        }
        return group.getAsJsonArray("businesses");
    }

    private static Object sensitive(SdkCall call) throws SdkError {
        String word = call.required("checkWord");
        JsonArray found = new JsonArray();
        for (JsonElement sensitive : call.store.table("sdkSensitiveWords")) {
            if (word.contains(sensitive.getAsString())) {
                found.add(sensitive.getAsString());
            }
        }
        JsonObject result = new JsonObject();
        result.add("sensword", found);
        result.addProperty("status", found.size() > 0 ? "1" : "0");
        return result;
    }

    /** The seeded district nearest to the coordinate. */
    private static Object translateLocation(SdkCall call) throws SdkError {
        double lat = Double.parseDouble(call.required("latitude"));
        double lon = Double.parseDouble(call.required("longitude"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : call.store.table("sdkLocations")) {
            JsonObject row = element.getAsJsonObject();
            double d = Math.pow(row.get("latitude").getAsDouble() - lat, 2) + Math.pow(row.get("longitude").getAsDouble() - lon, 2);
            if (d < best) {
                best = d;
                nearest = row;
            }
        }
        if (nearest == null) {
            throw new SdkError("PN-2003", "无法识别当前位置");
        }
        JsonObject region = nearest.deepCopy();
        region.remove("latitude");
        region.remove("longitude");
        return region;
    }

    /** Whether another application of this server already uses the value (the SDK's repeat checks). */
    private static boolean used(SdkCall call, String field, String value, String exceptMerchantId) {
        for (JsonElement element : call.store.table("sdkMerchants")) {
            JsonObject row = element.getAsJsonObject();
            if (value.equalsIgnoreCase(Store.text(row, field))
                    && !String.valueOf(Store.number(row, "merchantId")).equals(exceptMerchantId)) {
                return true;
            }
        }
        return false;
    }

    private static Object bankBranches(SdkCall call) throws SdkError {
        String region = call.required("regionCode");
        String bank = call.required("bankCode");
        String name = call.str("unionName");
        JsonArray list = new JsonArray();
        for (JsonObject row : call.store.rows("sdkBankBranches", row -> bank.equals(Store.text(row, "bankCode"))
                && region.startsWith(Store.text(row, "regionCode").substring(0, 4))
                && (name == null || name.isEmpty() || Store.text(row, "unionName").contains(name)))) {
            JsonObject branch = new JsonObject();
            branch.addProperty("unionNo", Store.text(row, "unionNo"));
            branch.addProperty("unionName", Store.text(row, "unionName"));
            list.add(branch);
        }
        if (list.size() == 0) {
            throw new SdkError("PN-2004", "没有找到相关支行");
        }
        return list;
    }

    /** Keeps the image under a new path; the path is what later requests name it by. */
    private static Object upload(SdkCall call) throws SdkError {
        byte[] image = null;
        for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
            if (file.getKey().startsWith("image")) {
                image = file.getValue();
            }
        }
        if (image == null || image.length == 0) {
            throw new SdkError("PN-2005", "图片为空");
        }
        JsonObject row = new JsonObject();
        String path = "/upload/" + call.buddyNo() + "/" + (call.store.table("sdkUploads").size() + 1) + ".jpg";
        row.addProperty("imagePath", path);
        row.addProperty("picType", call.str("picType"));
        row.addProperty("size", image.length);
        call.store.insert("sdkUploads", row);
        JsonObject result = new JsonObject();
        result.addProperty("imagePath", path);
        return result;
    }

    /**
     * The face image must be an upload of this server and the name and ID number a person of the
     * seed's identity records; passed "0" with a similarity score then.
     */
    private static Object liveIdentify(SdkCall call) throws SdkError {
        if (call.store.first("sdkUploads", "imagePath", call.required("correctSideImage")) == null) {
            throw new SdkError("PN-2006", "人脸照片不存在");
        }
        JsonObject person = call.store.first("sdkIdentities", "idCardNo", call.required("idCardNo").toUpperCase(Locale.ROOT));
        boolean passed = person != null && call.required("name").equals(Store.text(person, "name"));
        JsonObject result = new JsonObject();
        result.addProperty("passed", passed ? "0" : "1");
        result.addProperty("mpssim", passed ? "0.92" : "0.00");
        return result;
    }

    /**
     * With bigFlag: the rates a terminal of the level may take (a list); without: the product's
     * rate for the level.
     */
    private static Object payRate(SdkCall call) {
        String payId = String.valueOf(call.integer("payId", 1));
        String level = String.valueOf(call.integer("mchtLevel", 1));
        boolean bySn = call.body.has("bigFlag");
        String bigFlag = "1".equals(call.str("bigFlag")) ? "1" : "0";
        JsonArray list = new JsonArray();
        for (JsonObject row : call.store.rows("sdkRates", row -> payId.equals(Store.text(row, "payId"))
                && level.equals(Store.text(row, "mchtLevel")))) {
            if (!bySn) {
                return row.getAsJsonObject("rate");
            }
            for (JsonElement rate : row.getAsJsonArray("snRates")) {
                JsonObject snRate = rate.getAsJsonObject();
                if (!snRate.has("bigFlag") || bigFlag.equals(Store.text(snRate, "bigFlag"))) {
                    list.add(snRate);
                }
            }
        }
        return bySn ? list : null;
    }

    /** The terminal must exist for the type and merchant kind, be free, and (Haoda) carry its check code. */
    private static Object checkSn(SdkCall call) throws SdkError {
        String sn = call.required("sn");
        JsonObject terminal = call.store.first("sdkTerminals", "sn", sn.toUpperCase(Locale.ROOT));
        if (terminal == null || !Store.text(terminal, "type").equals(call.str("type"))) {
            throw new SdkError("PN-4001", "机具不存在");
        }
        if (!Store.text(terminal, "mchtKind").equals(call.str("mchtKind"))) {
            throw new SdkError("PN-4002", "该机具不支持此类商户");
        }
        String checkCode = Store.text(terminal, "checkCode");
        if (!checkCode.isEmpty() && !checkCode.equals(call.str("checkCode"))) {
            throw new SdkError("PN-4003", "校验码不正确");
        }
        for (JsonElement element : call.store.table("sdkMerchants")) {
            String sns = String.valueOf(element.getAsJsonObject().get("boxSN")) + element.getAsJsonObject().get("haoDaNo");
            if (sns.contains("\"" + Store.text(terminal, "sn") + "\"")) {
                throw new SdkError("PN-4004", "该机具已被绑定");
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("sn", Store.text(terminal, "sn"));
        result.addProperty("termMachType", Store.text(terminal, "termMachType"));
        return result;
    }

    /**
     * A new (or resubmitted) application: kept with its fields, in review; a resubmission keeps
     * its merchant id. Its terminals and products become its pay status.
     */
    private static Object create(SdkCall call) throws SdkError {
        String mobile = call.required("mchtMobile");
        call.required("merchantContact");
        call.required("cardId");
        call.required("bankAccout");
        call.required("level");
        JsonObject row = null;
        String merchantId = call.str("merchantId");
        if (merchantId != null && !merchantId.isEmpty()) {
            row = call.merchant(merchantId);
            if (Store.number(row, "status") != STATUS_WAIT_MODIFY) {
                throw new SdkError("PN-3004", "该申请不能修改");
            }
        } else {
            if (!call.store.rows("sdkMerchants", r -> mobile.equals(Store.text(r, "mchtMobile"))).isEmpty()) {
                throw new SdkError("PN-3005", "该手机号已有进件申请");
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("merchantId", nextMerchantId(call.store));
            row.addProperty("buddyNo", call.buddyNo());
            call.store.insert("sdkMerchants", row);
        }
        for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
            if (!"merchantId".equals(field.getKey())) {
                row.add(field.getKey(), field.getValue());
            }
        }
        row.addProperty("status", STATUS_CHECKING);
        row.addProperty("submitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        row.remove("remark");
        row.remove("auditRemark");
        if ("1".equals(call.str("usePriority"))) {
            call.operator.addProperty("priorityNum", Math.max(0, Store.number(call.operator, "priorityNum") - 1));
        }
        return null;
    }

    private static long nextMerchantId(Store store) {
        long max = 100000;
        for (JsonElement element : store.table("sdkMerchants")) {
            max = Math.max(max, Store.number(element.getAsJsonObject(), "merchantId"));
        }
        return max + 1;
    }

    private static String displayName(JsonObject row) {
        String name = Store.text(row, "merchantName");
        return name.isEmpty() ? Store.text(row, "mchtSimpleName") : name;
    }

    /** One page (pageCount from 0) of MerchantSimpleInfoModel rows, newest first, with the total as size. */
    private static JsonObject page(SdkCall call, List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(Store.number(b, "merchantId"), Store.number(a, "merchantId")));
        int pageSize = Math.max(1, call.integer("pageSize", 10));
        int pageCount = Math.max(0, call.integer("pageCount", 0));
        JsonArray list = new JsonArray();
        for (int i = pageCount * pageSize; i < rows.size() && i < (pageCount + 1) * pageSize; i++) {
            JsonObject row = rows.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(Store.number(row, "merchantId")));
            item.addProperty("name", displayName(row));
            item.addProperty("createTime", Store.text(row, "submitTime"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("size", rows.size());
        return result;
    }

    /** The application as MchtDetailModel reads it: its fields, its terminals and its pay status. */
    private static JsonObject detail(JsonObject row) {
        JsonObject detail = row.deepCopy();
        detail.addProperty("mobile", Store.text(row, "mchtMobile"));
        detail.addProperty("businessRegionName", Store.text(row, "businessRegionTxt"));
        JsonArray posSn = new JsonArray();
        JsonArray haodaSn = new JsonArray();
        addSns(row, "boxSN", posSn, "钱盒");
        addSns(row, "haoDaNo", haodaSn, "好哒码");
        detail.add("posPaySn", posSn);
        detail.add("haoDaPaySn", haodaSn);
        JsonArray payStatus = new JsonArray();
        String[][] services = {{"1", "posPay", "刷卡收款"}, {"2", "haodaPay", "好哒收款"}, {"3", "wechatPay", "微信收款"}, {"4", "aliPay", "支付宝收款"}};
        long status = Store.number(row, "status");
        for (String[] service : services) {
            JsonObject bean = new JsonObject();
            bean.addProperty("serviceType", service[0]);
            bean.addProperty("serviceName", service[2]);
            boolean chosen = "1".equals(Store.text(row, service[1]));
            bean.addProperty("status", !chosen ? "0" : status == STATUS_PASS ? "2" : status == STATUS_WAIT_MODIFY ? "3" : "1");
            bean.addProperty("rateName", Store.text(row, "settleRateName"));
            bean.addProperty("cycleName", "T+1");
            bean.addProperty("capacity", status == STATUS_PASS && chosen ? "50000" : "");
            bean.addProperty("no", status == STATUS_PASS && chosen ? "M" + Store.number(row, "merchantId") + service[0] : "");
            bean.addProperty("openDesc", status == STATUS_WAIT_MODIFY && chosen ? Store.text(row, "auditRemark") : "");
            payStatus.add(bean);
        }
        detail.add("payStatus", payStatus);
        if (!detail.has("remark")) {
            detail.add("remark", new JsonArray());
        }
        return detail;
    }

    private static void addSns(JsonObject row, String field, JsonArray into, String type) {
        JsonElement sns = row.get(field);
        if (sns != null && sns.isJsonArray()) {
            for (JsonElement sn : sns.getAsJsonArray()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("sn", sn.getAsString());
                bean.addProperty("termMachType", type);
                into.add(bean);
            }
        }
    }
}
