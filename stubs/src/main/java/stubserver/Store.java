/*
 * The stand-in server's data (see StubServer): tables of JSON objects read from seed.json, kept
 * and changed in memory as requests come in, plus the issued access tokens and SMS codes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

public class Store {

    private final JsonObject tables;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();

    public Store(JsonObject tables) {
        this.tables = tables;
    }

    public static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    /** A table of the seed (created empty when the seed has none). */
    public JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    public JsonObject first(String table, String field, String value) {
        List<JsonObject> rows = rows(table, row -> value != null && value.equals(text(row, field)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void insert(String table, JsonObject row) {
        table(table).add(row);
    }

    public JsonObject user(String loginName) {
        return first("users", "loginName", loginName);
    }

    /** Issues a new access token for the user and returns it. */
    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, text(user, "loginName"));
        return token;
    }

    public void revokeTokens(String loginName) {
        tokens.values().removeIf(loginName::equals);
    }

    public JsonObject userByToken(String token) {
        String loginName = token == null ? null : tokens.get(token);
        return loginName == null ? null : user(loginName);
    }

    /** "Sends" an SMS code for the phone and purpose; the stand-in keeps it for the check. */
    public String issueSmsCode(String mobile, String codeType) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        smsCodes.put(mobile + "#" + codeType, code);
        System.out.println("stand-in SMS to " + mobile + " (type " + codeType + "): " + code);
        return code;
    }

    /** The last code sent to the phone for that purpose (what the user reads off the SMS). */
    public String lastSmsCode(String mobile, String codeType) {
        return smsCodes.get(mobile + "#" + codeType);
    }

    /** Checks and uses up the code. */
    public boolean checkSmsCode(String mobile, String codeType, String code) {
        String expected = smsCodes.get(mobile + "#" + codeType);
        if (expected != null && expected.equals(code)) {
            smsCodes.remove(mobile + "#" + codeType);
            return true;
        }
        return false;
    }

    public static String text(JsonObject row, String field) {
        if (row == null || !row.has(field) || row.get(field).isJsonNull()) {
            return null;
        }
        JsonElement value = row.get(field);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
