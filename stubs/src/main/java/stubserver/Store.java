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
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> oneKeyTokens = new HashMap<>();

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

    /** A single object of the seed (settings such as advertSwitch; created empty when missing). */
    public JsonObject object(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonObject());
        }
        return tables.getAsJsonObject(name);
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

    /** The first row whose field equals value, or a new row (not stored) holding the defaults. */
    public JsonObject firstOr(String table, String field, String value, JsonObject defaults) {
        JsonObject row = first(table, field, value);
        return row != null ? row : defaults;
    }

    /** Issues a new access token for the user and returns it. */
    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Ends every session of the user (e.g. after a password change). */
    public void revokeTokens(JsonObject user) {
        tokens.values().removeIf(row -> row == user);
    }

    public JsonObject userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /**
     * The carrier's one-key sign-in: the token the carrier hands the app (through the sign-in SDK
     * stand-in) for the phone number of its SIM. The one-key endpoints read the number back.
     */
    public String issueOneKeyToken(String mobile) {
        String token = "onekey-" + UUID.randomUUID().toString().replace("-", "");
        oneKeyTokens.put(token, mobile);
        return token;
    }

    /** The phone number the carrier token stands for, or null for an unknown token. */
    public String mobileOfOneKeyToken(String token) {
        return token == null ? null : oneKeyTokens.get(token);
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

    /** A whole-number field, 0 when missing. */
    public static long number(JsonObject row, String field) {
        String value = text(row, field);
        try {
            return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String text(JsonObject row, String field) {
        if (row == null || !row.has(field) || row.get(field).isJsonNull()) {
            return null;
        }
        JsonElement value = row.get(field);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
