/*
 * In-memory state of the replacement backend server, seeded from seed.json. Each top-level array of the seed
 * is a table of JSON objects; routes read and change these tables.
 */
package server;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {

    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
    private long nextId = 1000;

    Store(InputStream seed) throws Exception {
        JSONObject root = new JSONObject(BackendServer.read(seed));
        for (Iterator<String> it = root.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray arr = root.getJSONArray(name);
            List<JSONObject> rows = new CopyOnWriteArrayList<JSONObject>();
            for (int i = 0; i < arr.length(); i++) {
                rows.add(arr.getJSONObject(i));
            }
            tables.put(name, rows);
        }
    }

    /** The rows of a table (created empty when absent); safe to read while request threads add or remove rows. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new CopyOnWriteArrayList<JSONObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row of the table whose field equals the value, or null. */
    public synchronized JSONObject find(String table, String field, String value) {
        for (JSONObject row : table(table)) {
            if (value != null && value.equals(row.optString(field))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JSONObject> findAll(String table, String field, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : table(table)) {
            if (value != null && value.equals(row.optString(field))) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** The logged-in user for a token, or null. */
    public synchronized JSONObject userByToken(String token) {
        return token == null || token.length() == 0 ? null : find("users", "token", token);
    }

    /** Items of one page (pages count from 1) as a JSONArray. */
    public static JSONArray page(List<JSONObject> rows, int page, int number) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (page - 1) * number);
        for (int i = from; i < rows.size() && i < from + number; i++) {
            out.put(rows.get(i));
        }
        return out;
    }
}
