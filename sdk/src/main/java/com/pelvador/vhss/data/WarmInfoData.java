/*
 * Parses a webinar's warm-up video list into entries of record id and name, and keeps the JSON
 * text in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The warm-up videos that a webinar plays before it starts.
 */
public class WarmInfoData implements Serializable {

    public List<ListBean> list;
    public String raw;

    public WarmInfoData() {
    }

    public WarmInfoData(JSONObject object) {
        raw = object.toString();
        JSONArray listArray = object.optJSONArray("list");
        // Without a list array, list stays null rather than empty.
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

        public ListBean(JSONObject object) {
            // Each warm-up video is identified by a record_id.
            record_id = object.optString("record_id");
            name = object.optString("name");
        }
    }
}
