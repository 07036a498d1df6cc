/*
 * Parses a page of webinar records into a total and records, each with its id, name, live type and
 * creation time. The JSON text is kept in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the records of a webinar.
 */
public class RecordsData implements Serializable {

    public int total;
    public List<ListBean> list;
    public String raw;

    public RecordsData() {
    }

    public RecordsData(JSONObject object) {
        raw = object.toString();
        // total is taken from the server and not counted from list, so it can be larger than the
        // entries on this page.
        total = object.optInt("total");
        JSONArray listArray = object.optJSONArray("list");
        // Without a list array, list stays null.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public static class ListBean implements Serializable {
        public String record_id;
        public String name;
        public String live_type;
        public String created_at;

        public ListBean(JSONObject object) {
            record_id = object.optString("record_id");
            name = object.optString("name");
            // live_type and created_at stay strings as the server sends them; a missing key gives
            // an empty string.
            live_type = object.optString("live_type");
            created_at = object.optString("created_at");
        }
    }
}
