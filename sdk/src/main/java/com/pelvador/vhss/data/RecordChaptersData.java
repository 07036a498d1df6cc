/*
 * Parses the chapter list of a record into entries of title, page and time, and keeps the JSON
 * text in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The chapters of a record: the document page shown from each time (seconds into the record).
 */
public class RecordChaptersData implements Serializable {

    public List<ListBean> list;
    public String raw;

    public RecordChaptersData() {
    }

    public RecordChaptersData(JSONObject object) {
        raw = object.toString();
        JSONArray listArray = object.optJSONArray("list");
        // Without a list array, list stays null. Entries keep the server's order.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public static class ListBean implements Serializable {
        public String title;
        public int page;
        public int time;

        public ListBean(JSONObject object) {
            title = object.optString("title");
            page = object.optInt("page");
            // page and time are read with optInt, so a missing or non-numeric value gives 0.
            time = object.optInt("time");
        }
    }
}
