/*
 * The stand-in server's endpoints of the data room (the app's DataRoomApiService; see
 * stubserver.StubServer): the documents ("docs": title, HTML content, bizType 1 publicity, 2 policy,
 * 3 meeting, 4 material; their attachments are files of stubs/server/files/docs, served by
 * CoreEndpoints under /files/), the icons above the list ("docIcons"), the read and download counts
 * (kept). Seed times are daysAgo (plus time) from today.
 */
package stubserver.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Store;
import stubserver.StubServer;

public final class DataRoomEndpoints {

    private DataRoomEndpoints() {
    }

    public static void register(StubServer server) {
        server.register("rest/doc/new/docList", DataRoomEndpoints::newDocs);
        server.register("rest/doc/docList", DataRoomEndpoints::docList);
        server.register("rest/doc/docIcon", DataRoomEndpoints::icons);
        server.register("rest/doc/docDetail", DataRoomEndpoints::detail);
        server.register("rest/doc/countDownload", DataRoomEndpoints::countDownload);
    }

    static String created(JsonObject doc) {
        return CardEndpoints.when(doc, "stamp").format(CardEndpoints.TIME);
    }

    /** A document as a list row (DataBean), with its number of attachments. */
    static JsonObject row(JsonObject doc) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "title", "customContent", "coverPicUrl"}) {
            row.addProperty(field, Store.text(doc, field) == null ? "" : Store.text(doc, field));
        }
        row.addProperty("visitNum", Store.number(doc, "visitNum"));
        row.addProperty("bizType", Store.number(doc, "bizType"));
        row.addProperty("createDate", created(doc));
        row.addProperty("attachNum", doc.has("attaches") ? doc.getAsJsonArray("attaches").size() : 0);
        return row;
    }

    static List<JsonObject> docs(Call call, int bizType, String search) {
        List<JsonObject> docs = call.store.rows("docs", d -> (bizType <= 0 || Store.number(d, "bizType") == bizType)
                && (search == null || search.isEmpty() || Store.text(d, "title").contains(search)));
        docs.sort(Comparator.comparing(DataRoomEndpoints::created).reversed());
        List<JsonObject> rows = new ArrayList<>();
        docs.forEach(d -> rows.add(row(d)));
        return rows;
    }

    /** The newest documents of every kind, for the data room's front page. */
    static Object newDocs(Call call) {
        JsonArray list = new JsonArray();
        docs(call, 0, null).stream().limit(20).forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("docList", list);
        return reply;
    }

    /** The documents of a kind (bizType) or matching a title (searchMsg), a page at a time. */
    static Object docList(Call call) {
        return call.page(docs(call, call.integer("bizType", 0), call.str("searchMsg")));
    }

    /** The shown icons (status 1) by sortNum. */
    static Object icons(Call call) {
        List<JsonObject> icons = call.store.rows("docIcons", i -> Store.number(i, "status") == 1);
        icons.sort(Comparator.comparingLong(i -> Store.number(i, "sortNum")));
        JsonArray list = new JsonArray();
        icons.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("docIconList", list);
        return reply;
    }

    /** A document with its attachments; each read counts as a visit. */
    static Object detail(Call call) throws ApiError {
        JsonObject doc = call.store.first("docs", "id", call.required("docId", "未查询到详情"));
        if (doc == null) {
            throw ApiError.refuse("未查询到详情");
        }
        doc.addProperty("visitNum", Store.number(doc, "visitNum") + 1);
        JsonObject detail = row(doc);
        detail.addProperty("content", Store.text(doc, "content"));
        detail.addProperty("docType", Store.number(doc, "docType"));
        JsonArray files = new JsonArray();
        if (doc.has("attaches")) {
            for (JsonElement e : doc.getAsJsonArray("attaches")) {
                JsonObject attach = e.getAsJsonObject();
                JsonObject file = new JsonObject();
                file.addProperty("attachId", Store.text(attach, "attachId"));
                file.addProperty("attachType", Store.number(attach, "attachType"));
                file.addProperty("downloadNum", Store.number(attach, "downloadNum"));
                file.addProperty("attachUrl", CoreEndpoints.fileUrl(call.server, "docs/" + Store.text(attach, "file")));
                file.addProperty("attachName", Store.text(attach, "attachName"));
                file.addProperty("attachSize", size("docs/" + Store.text(attach, "file")));
                file.addProperty("attachDate", created(doc));
                file.addProperty("attachIconUrl", "");
                files.add(file);
            }
        }
        detail.add("docDetailList", files);
        return detail;
    }

    /** The length of a served file. */
    static long size(String name) {
        try (InputStream in = DataRoomEndpoints.class.getResourceAsStream("/stubserver/files/" + name)) {
            return in == null ? 0 : in.readAllBytes().length;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Counts a download of the attachment. */
    static Object countDownload(Call call) throws ApiError {
        String attachId = call.required("attachId", "附件不存在");
        for (JsonObject doc : call.store.rows("docs", d -> d.has("attaches"))) {
            for (JsonElement e : doc.getAsJsonArray("attaches")) {
                JsonObject attach = e.getAsJsonObject();
                if (attachId.equals(Store.text(attach, "attachId"))) {
                    attach.addProperty("downloadNum", Store.number(attach, "downloadNum") + 1);
                    return null;
                }
            }
        }
        throw ApiError.refuse("附件不存在");
    }
}
