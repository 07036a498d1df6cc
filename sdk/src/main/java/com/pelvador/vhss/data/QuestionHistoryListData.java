/*
 * Parses question history: one ListBean per element of "list", where each question can carry an
 * answer parsed as another ListBean of the same shape.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionHistoryListData implements Serializable {

    public String raw;

    public List<ListBean> list;

    public QuestionHistoryListData() {
    }

    public QuestionHistoryListData(JSONObject data) {
        raw = data.toString();
        // list stays null when "list" is missing or is not an array.
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new ListBean(array.optJSONObject(i)));
            }
        }
    }

    /**
     * One question or answer entry; type tells the two apart in the data.
     */
    public static class ListBean implements Serializable {
        public String type;
        public String id;
        public String nick_name;
        public String content;
        public String join_id;
        public String created_at;
        public String created_time;
        /**
         * role_name and roleName are read from two separate keys, and either may be empty.
         */
        public String role_name;
        public String roleName;
        public int is_open;
        /**
         * Null unless the entry has an "answer" object.
         */
        public ListBean answer;
        public String avatar;


        public ListBean() {
        }

        /**
         * data must be non-null; missing strings read "" and a missing is_open reads 0.
         */
        public ListBean(JSONObject data) {

            type = data.optString("type");
            id = data.optString("id");
            nick_name = data.optString("nick_name");
            content = data.optString("content");
            join_id = data.optString("join_id");
            created_at = data.optString("created_at");
            created_time = data.optString("created_time");
            role_name = data.optString("role_name");
            roleName = data.optString("roleName");
            is_open = data.optInt("is_open");
            avatar = data.optString("avatar");
            // the answer to a question has the same shape as the question
            JSONObject answer = data.optJSONObject("answer");
            // The parse recurses, so an answer that holds its own "answer" is parsed too, to
            // whatever depth the JSON has.
            if (answer != null) {
                this.answer = new ListBean(answer);
            }
        }
    }
}
