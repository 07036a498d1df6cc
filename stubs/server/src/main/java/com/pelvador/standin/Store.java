/*
 * Part of the stand-in server: what clients submitted, kept per kind (and usually per webinar
 * or room), in the order it came, so that list and history routes return it.
 */
package com.pelvador.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {

    private final Map<String, List<JSONObject>> kept = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** A new id, unique on this server. */
    public int nextId() {
        return ids.incrementAndGet();
    }

    /** Keeps the item under the kind and returns it. */
    public JSONObject add(String kind, JSONObject item) {
        List<JSONObject> items = kept.computeIfAbsent(kind, k -> new ArrayList<>());
        synchronized (items) {
            items.add(item);
        }
        return item;
    }

    /** A copy of what is kept under the kind, oldest first. */
    public List<JSONObject> list(String kind) {
        List<JSONObject> items = kept.get(kind);
        if (items == null) return new ArrayList<>();
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    /** The last item kept under the kind, or null when none is. */
    JSONObject last(String kind) {
        List<JSONObject> items = list(kind);
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** The last item kept under the kind whose key holds the value, or null when none does. */
    JSONObject find(String kind, String key, String value) {
        JSONObject found = null;
        for (JSONObject item : list(kind)) {
            if (value.equals(item.optString(key))) found = item;
        }
        return found;
    }

    /** {"total":n,"list":[...]}: the items from pos, at most limit of them (all when limit is 0 or less). */
    static JSONObject page(List<JSONObject> items, int pos, int limit) {
        JSONArray list = new JSONArray();
        for (int i = Math.max(pos, 0); i < items.size() && (limit <= 0 || list.length() < limit); i++) {
            list.put(items.get(i));
        }
        return new JSONObject().put("total", items.size()).put("list", list);
    }
}
