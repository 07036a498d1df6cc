/*
 * Parses a language list: totals, a language_types string and one ListBean per element of "list".
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageListData implements Serializable {

    public String raw;
    public int total;
    public String language_types;
    public List<ListBean> list;

    public LanguageListData(JSONObject data) {
        raw = data.toString();

        total = data.optInt("total");
        // Kept as the raw string and not split into parts.
        language_types = data.optString("language_types");

        JSONArray array = data.optJSONArray("list");
        // list stays null when "list" is missing or is not an array.
        if (array != null) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new ListBean(array.optJSONObject(i)));
            }
        }
    }

    public LanguageListData() {
    }

    /**
     * One language version of a webinar.
     */
    public static class ListBean implements Serializable {

        public String webinar_id;
        public int language_type;
        public int subject;
        public String introduction;
        public String status;

        public ListBean() {
        }

        public ListBean(JSONObject data) {
            webinar_id = data.optString("webinar_id");
            // language_type and subject are read as ints and are 0 when missing; status stays a
            // string.
            language_type = data.optInt("language_type");
            subject = data.optInt("subject");
            introduction = data.optString("introduction");
            status = data.optString("status");
        }

    }
}
