/*
 * Parses the seat list of a cloud director desk into seats with their id, name and status, and
 * keeps the JSON text in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The seats of a cloud director desk; status 1 is a seat already taken by a device.
 */
public class DirectorSeatListData implements Serializable {

    public List<ListBean> list;
    public String raw;

    public DirectorSeatListData() {
    }

    public DirectorSeatListData(JSONObject object) {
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
        public String seat_id;
        public String name;
        public int status;

        public ListBean(JSONObject object) {
            seat_id = object.optString("seat_id");
            name = object.optString("name");
            // A missing status reads as 0, which is not the taken value 1.
            status = object.optInt("status");
        }
    }
}
