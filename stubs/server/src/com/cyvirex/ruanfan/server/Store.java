// Part of stubs/server, the small working replacement of the app's REST backend: the data, held in
// memory as JSON rows per table, seeded from stubs/server/seed.json, with the lookups the paths share.
package com.cyvirex.ruanfan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int lastId = 10000;

    /** base replaces ${BASE} in the seed, so image paths are absolute URLs on this server. */
    Store(String seedJson, String base) {
        JsonObject seed = JsonParser.parseString(seedJson.replace("${BASE}", base)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            tables.put(e.getKey(), rows);
        }
    }

    synchronized List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : all(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    JsonObject find(String table, String id) {
        List<JsonObject> rows = where(table, r -> s(r, "id").equals(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", String.valueOf(++lastId));
        }
        if (!row.has("createTime")) {
            row.addProperty("createTime", now());
        }
        all(table).add(0, row);
        return row;
    }

    synchronized void delete(String table, JsonObject row) {
        all(table).remove(row);
    }

    // ---- relations keyed by (userId, objectType, objectId): gams, collects, follows, shares, reserves

    JsonObject relation(String table, String userId, String type, String objectId) {
        List<JsonObject> rows = where(table, r -> s(r, "userId").equals(userId) && s(r, "objectType").equals(type)
                && s(r, "objectId").equals(objectId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The app's convention: "0" when the viewer has the relation, "1" when not. */
    String flag(String table, String userId, String type, String objectId) {
        return userId != null && !userId.isEmpty() && relation(table, userId, type, objectId) != null ? "0" : "1";
    }

    String count(String table, String type, String objectId) {
        return String.valueOf(where(table, r -> s(r, "objectType").equals(type) && s(r, "objectId").equals(objectId)).size());
    }

    JsonArray gamsList(String type, String objectId) {
        JsonArray out = new JsonArray();
        for (JsonObject gam : where("gams", r -> s(r, "objectType").equals(type) && s(r, "objectId").equals(objectId))) {
            JsonObject user = find("users", s(gam, "userId"));
            JsonObject liker = new JsonObject();
            liker.addProperty("id", s(gam, "userId"));
            liker.addProperty("gamUserId", s(gam, "userId"));
            liker.addProperty("gamHead", user == null ? "" : s(user, "headPath"));
            out.add(liker);
        }
        return out;
    }

    JsonArray commentList(String type, String objectId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : where("comments", r -> s(r, "objectType").equals(type) && s(r, "objectId").equals(objectId))) {
            out.add(comment(c));
        }
        return out;
    }

    JsonObject comment(JsonObject c) {
        JsonObject out = c.deepCopy();
        JsonObject user = find("users", s(c, "userId"));
        out.addProperty("userName", user == null ? "" : s(user, "nickName"));
        out.addProperty("userHead", user == null ? "" : s(user, "headPath"));
        JsonArray replies = new JsonArray();
        for (JsonObject r : where("replies", r -> s(r, "commentId").equals(s(c, "id")))) {
            replies.add(r);
        }
        out.add("replysList", replies);
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
