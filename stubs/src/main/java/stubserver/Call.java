/* One request to the stand-in server (see StubServer): its body, header, caller and uploads. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Call {

    public final StubServer server;
    public final Store store;
    public final JsonObject body;
    public final JsonObject header;
    /** Uploaded files by part name (multipart requests only). */
    public final Map<String, byte[]> files;

    Call(StubServer server, JsonObject body, JsonObject header, Map<String, byte[]> files) {
        this.server = server;
        this.store = server.store;
        this.body = body == null ? new JsonObject() : body;
        this.header = header == null ? new JsonObject() : header;
        this.files = files == null ? new HashMap<>() : files;
    }

    /** The signed-in user the header's access token belongs to, or null. */
    public JsonObject user() {
        return store.userByToken(Store.text(header, "accessToken"));
    }

    public String str(String name) {
        return Store.text(body, name);
    }

    /** A required field: refused with msg when missing or empty. */
    public String required(String name, String msg) throws ApiError {
        String value = str(name);
        if (value == null || value.isEmpty()) {
            throw ApiError.refuse(msg);
        }
        return value;
    }

    public int integer(String name, int fallback) {
        String value = str(name);
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public JsonElement raw(String name) {
        return body.get(name);
    }

    /**
     * One page of rows as the app's PagingBean reads it, by the request's pageIndex (from 1) and
     * pageSize (10 when not sent).
     */
    public JsonObject page(List<? extends JsonElement> rows) {
        int pageSize = Math.max(1, integer("pageSize", 10));
        int pageIndex = Math.max(1, integer("pageIndex", 1));
        JsonArray datas = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < rows.size() && i < pageIndex * pageSize; i++) {
            datas.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", rows.size());
        page.addProperty("pageCount", (rows.size() + pageSize - 1) / pageSize);
        page.add("datas", datas);
        return page;
    }
}
