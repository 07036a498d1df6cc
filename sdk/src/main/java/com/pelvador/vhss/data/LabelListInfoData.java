/*
 * Parses a paged label list: the server totals plus one DetailBean per element of the "list"
 * array.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelListInfoData implements Serializable {

    public String raw;


    public int total;
    public int webinar_label_num;
    public List<DetailBean> list;


    public LabelListInfoData() {

    }

    public LabelListInfoData(JSONObject data) {
        raw=data.toString();
        // total is the server's count, not the size of list, and it is 0 when missing.
        total = data.optInt("total");
        webinar_label_num = data.optInt("webinar_label_num");
        JSONArray array = data.optJSONArray("list");
        // list stays null when "list" is missing or is not an array, and it is empty when the
        // array is empty.
        if (array != null) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new DetailBean(array.optJSONObject(i)));
            }
        }
    }

    /**
     * One label entry with every field kept as a string.
     */
    public static class DetailBean implements Serializable {

        public String name;
        public String label_id;
        public String user_id;
        public String is_check;
        public String is_quote;
        public String created_at;
        public String updated_at;
        public String order_at;

        public DetailBean() {

        }

        /**
         * is_check and is_quote stay strings, so callers compare text values and not ints.
         */
        public DetailBean(JSONObject data) {
            name = data.optString("name");
            label_id = data.optString("label_id");
            user_id = data.optString("user_id");
            is_check = data.optString("is_check");
            is_quote = data.optString("is_quote");
            created_at = data.optString("created_at");
            updated_at = data.optString("updated_at");
            order_at = data.optString("order_at");
        }
    }
}
