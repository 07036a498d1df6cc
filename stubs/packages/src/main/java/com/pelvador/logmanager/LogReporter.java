/*
 * Stand-in for the outside package com.pelvador.logmanager (not served by any registry): keeps
 * each report it is given, with the error and user id set before it, and logs it. The upload to
 * an analytics service is not rebuilt.
 */
package com.pelvador.logmanager;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {

    private static final LogReporter INSTANCE = new LogReporter();
    /** The reports so far, oldest first: {"key", "success", "data", "err", "userid"} or {"host", "app_id", "data", "ts"}. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    private String err = "";
    private String userid = "";

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void onCollection(String key, JSONObject data) {
        onCollection(key, true, data);
    }

    public void onCollection(String key, boolean success, JSONObject data) {
        keep(entry().put("key", key).put("success", success).put("data", data));
    }

    public void onCollectionWithBData(String key, JSONObject bData) {
        keep(entry().put("key", key).put("data", bData));
    }

    public void reportToDataHub(String host, String appId, JSONObject bData, long ts, boolean now) {
        keep(new Entry().put("host", host).put("app_id", appId).put("data", bData).put("ts", ts));
    }

    private Entry entry() {
        return new Entry().put("err", err).put("userid", userid);
    }

    private void keep(Entry entry) {
        reports.add(entry.json);
        Log.i("LogReporter", entry.json.toString());
    }

    private static class Entry {
        final JSONObject json = new JSONObject();

        Entry put(String key, Object value) {
            try {
                json.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
