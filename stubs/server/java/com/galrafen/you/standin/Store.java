package com.galrafen.you.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in backend's in-memory tables: named lists of JSON rows, seeded from the data files
 * listed in standin/seed/index.txt (each a JSON object of table name to rows).
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private long nextId = 1000;

    public Store() {
        reset();
    }

    /** Drops every change: the tables are as the seed files give them. */
    public synchronized void reset() {
        tables.clear();
        for (String name : resource("index.txt").split("\\s+")) {
            if (name.isEmpty()) continue;
            JsonObject seed = new JsonParser().parse(resource(name)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            }
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    /** The first row whose field holds the value (compared as text), or null. */
    public synchronized JsonObject first(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** A new id, unique in this store. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The backend's page: {"pageNo","pages","total","rows"}; pages count from 1. */
    public static JsonObject page(List<JsonObject> rows, int pageNo, int pageSize) {
        JsonObject page = new JsonObject();
        JsonArray slice = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(rows.size(), from + pageSize); i++) slice.add(rows.get(i));
        page.addProperty("pageNo", pageNo);
        page.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        page.addProperty("total", rows.size());
        page.add("rows", slice);
        return page;
    }

    private static String resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/standin/seed/" + name)) {
            StringBuilder sb = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            char[] buf = new char[4096];
            for (int n; (n = reader.read(buf)) > 0; ) sb.append(buf, 0, n);
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("seed file " + name, e);
        }
    }
}
