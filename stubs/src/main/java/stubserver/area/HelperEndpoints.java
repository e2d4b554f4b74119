/*
 * The stand-in server's endpoints of the staff mode (com.galbevo.helper: HelperApi, UnionApi of
 * helper.union): a staff member (users with userType 2, empNo, under the leader's buddyNo) reads
 * its detail, its month's figures ("empStats", a leader the sum of its staff's), the home icons
 * ("empIcons") and static resources ("empStaticResources"), its messages ("empMessages") and
 * marks them read; a leader opens a new staff account with the SMS code of type 10; feedback is
 * kept in "feedbacks". Changes are kept.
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

    private static JsonObject leaderOf(Store store, String buddyNo) {
        for (JsonObject row : store.rows("users", row -> !isStaff(row))) {
            if (buddyNo != null && buddyNo.equals(Store.text(row, "buddyNo"))) {
                return row;
            }
        }
        return null;
    }
}
