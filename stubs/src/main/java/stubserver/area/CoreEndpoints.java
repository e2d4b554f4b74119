/*
 * The stand-in server's endpoints of the base layer's shared flows (see stubserver.StubServer):
 * pay channels and the payment of an order (balance or beans against the user's 6-digit payment
 * password; Alipay only gets its order string: the order stays unpaid until Alipay, which can't be
 * had here, would confirm it), the SMS code that confirms an account cancellation and the
 * cancellation itself, image uploads (plain, OCR, signature: stored and answered with their URL;
 * an avatar becomes the user's; the OCR service is not here, so nothing is read off the image),
 * and the plain files under /files/ (uploads, and stubs/server/files: documents served with HTTP
 * Range, H5 pages).
 * Seed tables: payChannels, payOrders; users' payPwd.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class CoreEndpoints {

    /** SMS code purpose of an account cancellation (MessageVerifyPopup's codeType). */
    static final String SMS_CANCEL = "13";

    private CoreEndpoints() {
    }

    public static void register(StubServer server) {
        Map<String, byte[]> uploads = new ConcurrentHashMap<>();
        server.register("rest/common/paychannel", CoreEndpoints::payChannels);
        server.register("rest/mall/payorder", CoreEndpoints::payOrder);
        server.register("rest/user/cancelMobile", CoreEndpoints::sendCancelCode);
        server.register("rest/user/cancelBuddyInfo", CoreEndpoints::cancelAccount);
        server.register("rest/upload/file/image", call -> upload(call, uploads));
        server.register("rest/upload/file/ocrImage", call -> upload(call, uploads));
        server.register("rest/upload/file/imagesigncheck", call -> signature(call, uploads));
        server.addContext("/files/", exchange -> serveFile(exchange, uploads));
    }

    /** The address the stand-in serves a file of /files/ under, e.g. fileUrl(server, "docs/a.txt"). */
    public static String fileUrl(StubServer server, String name) {
        return "http://127.0.0.1:" + server.port() + "/files/" + name;
    }

    // ---- payment

    /** The channels of the payType (when sent) that the product (when sent) may be paid with. */
    static Object payChannels(Call call) {
        String payType = call.str("payType");
        String productNo = call.str("productNo");
        JsonArray channels = new JsonArray();
        for (JsonObject row : call.store.rows("payChannels", row -> true)) {
            if (payType != null && !contains(row.getAsJsonArray("payTypes"), payType)) {
                continue;
            }
            if (productNo != null && !productNo.isEmpty() && row.has("productNos")
                    && !contains(row.getAsJsonArray("productNos"), productNo)) {
                continue;
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("channelCode", Store.text(row, "channelCode"));
            channel.addProperty("channelName", Store.text(row, "channelName"));
            channels.add(channel);
        }
        JsonObject result = new JsonObject();
        result.add("channelList", channels);
        return result;
    }

    /**
     * Pays one of the caller's unpaid orders: balance (AccBalancePay, in cents, from the account
     * the earnings show) or beans (AccIntegralPay, the order's integralAmt) after the payment
     * password; Alipay answers the order string the Alipay SDK is handed.
     */
    static Object payOrder(Call call) throws ApiError {
        JsonObject user = call.user();
        String orderNo = call.required("orderNo", "订单号为空");
        String channel = call.required("channelCode", "请选择支付方式");
        JsonObject order = call.store.first("payOrders", "orderNo", orderNo);
        if (order == null || !Store.text(order, "buddyNo").equals(Store.text(user, "buddyNo"))) {
            throw ApiError.refuse("订单不存在");
        }
        if (Store.number(order, "payStatus") != 0) {
            throw ApiError.refuse("订单已支付");
        }
        JsonObject result = new JsonObject();
        if ("AliPay".equals(channel)) {
            order.addProperty("channelCode", channel);
            // Unlike an order string from Alipay's app payment, which is signed (sign, sign_type)
            // and carries out_trade_no and total_amount as JSON inside biz_content, this one is
            // unsigned and carries them as plain parameters.
            result.addProperty("orderPayMsg", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                    + "&total_amount=" + Store.number(order, "orderAmt") / 100.0);
            return result;
        }
        if (!"AccBalancePay".equals(channel) && !"AccIntegralPay".equals(channel)) {
            throw ApiError.refuse("不支持的支付方式");
        }
        if (Store.number(user, "pwdSetFlag") != 1) {
            throw ApiError.refuse("请先设置支付密码");
        }
        if (!call.required("payPwd", "请输入支付密码").equals(Store.text(user, "payPwd"))) {
            throw ApiError.refuse("支付密码错误");
        }
        JsonObject account = call.store.first("incomes", "buddyNo", Store.text(user, "buddyNo"));
        String field = "AccBalancePay".equals(channel) ? "balanceAmount" : "integralAmount";
        long price = Store.number(order, "AccBalancePay".equals(channel) ? "orderAmt" : "integralAmt");
        if (account == null || Store.number(account, field) < price) {
            throw ApiError.refuse("AccBalancePay".equals(channel) ? "账户余额不足" : "合豆不足");
        }
        account.addProperty(field, Store.number(account, field) - price);
        order.addProperty("payStatus", 1);
        order.addProperty("channelCode", channel);
        order.addProperty("payTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        result.addProperty("orderPayMsg", "");
        return result;
    }

    // ---- account cancellation

    static Object sendCancelCode(Call call) {
        String mobile = Store.text(call.user(), "loginName");
        call.store.issueSmsCode(mobile, SMS_CANCEL);
        JsonObject reback = new JsonObject();
        reback.addProperty("loginName", mobile);
        return reback;
    }

    /** Checks the cancellation code sent to the user's phone, then the account is gone. */
    static Object cancelAccount(Call call) throws ApiError {
        JsonObject user = call.user();
        String code = call.required("vcode", "请输入短信验证码");
        if (!call.store.checkSmsCode(Store.text(user, "loginName"), SMS_CANCEL, code)) {
            throw new ApiError(UserEndpoints.CODE_SMS_WRONG, "短信验证码错误");
        }
        call.store.revokeTokens(user);
        call.store.table("users").remove(user);
        return null;
    }

    // ---- uploads

    /**
     * Keeps the uploaded image and answers where it is served (UploadImgBackBean); a partner's or
     * staff member's avatar (fileBizType buddyAvatarImg, empAvatarImg) becomes the user's avatarImgUrl.
     */
    static Object upload(Call call, Map<String, byte[]> uploads) throws ApiError {
        String url = store(call, uploads, "file");
        if ("buddyAvatarImg".equals(call.str("fileBizType")) || "empAvatarImg".equals(call.str("fileBizType"))) {
            call.user().addProperty("avatarImgUrl", url);
        }
        JsonObject back = new JsonObject();
        back.addProperty("uploadLocation", url);
        return back;
    }

    /** The hand-written signature: kept as the user's signature, which signs the partner agreement. */
    static Object signature(Call call, Map<String, byte[]> uploads) throws ApiError {
        String url = store(call, uploads, "file");
        JsonObject user = call.user();
        user.addProperty("signImgUrl", url);
        user.addProperty("protocolSignFlag", 1);
        return null;
    }

    private static String store(Call call, Map<String, byte[]> uploads, String part) throws ApiError {
        byte[] bytes = call.files.get(part);
        if (bytes == null || bytes.length == 0) {
            throw ApiError.refuse("请选择上传的图片");
        }
        String name = "uploads/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        uploads.put(name, bytes);
        String url = fileUrl(call.server, name);
        JsonObject row = new JsonObject();
        row.addProperty("uploadLocation", url);
        row.addProperty("fileBizType", call.str("fileBizType"));
        row.addProperty("ocrType", call.str("ocrType"));
        row.addProperty("loginName", Store.text(call.user(), "loginName"));
        row.addProperty("size", bytes.length);
        call.store.insert("uploads", row);
        return url;
    }

    // ---- plain files

    /** GET (or HEAD) of an upload or of stubs/server/files, whole or from a "Range: bytes=N-[M]". */
    static void serveFile(HttpExchange exchange, Map<String, byte[]> uploads) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = uploads.get(name);
        if (bytes == null && !name.contains("..")) {
            try (InputStream in = CoreEndpoints.class.getResourceAsStream("/stubserver/files/" + name)) {
                bytes = in == null ? null : in.readAllBytes();
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        int to = bytes.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            // Only a single range of the form bytes=N- or bytes=N-M is read here. HTTP range
            // requests also allow a suffix range such as bytes=-500, which asks for the last 500
            // bytes, and a comma-separated list of ranges, and neither is handled.
            String[] ends = range.substring(6).split("-", -1);
            from = Integer.parseInt(ends[0].trim());
            if (ends.length > 1 && !ends[1].trim().isEmpty()) {
                to = Math.min(to, Integer.parseInt(ends[1].trim()));
            }
            if (from > to) {
                exchange.getResponseHeaders().add("Content-Range", "bytes */" + bytes.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().add("Content-Type", contentType(name));
        int length = to - from + 1;
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(partial ? 206 : 200, head ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(bytes, from, length);
            }
        } catch (IOException e) {
            // the app read only the length (FileDownloadUtil.getRemoteFileLength) and went away
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        } else if (lower.endsWith(".txt")) {
            return "text/plain;charset=UTF-8";
        } else if (lower.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }

    private static boolean contains(JsonArray values, String value) {
        if (values == null) {
            return false;
        }
        for (JsonElement element : values) {
            if (value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
