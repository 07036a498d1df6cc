/*
 * Parses a user's answer history for one exam paper into the paper id, the submit flag and one
 * entry per answered question. The JSON text is kept in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answers that the user gave to an exam paper; is_initiative 1 once the paper is submitted.
 */
public class ExamAnswerPaperHistoryData implements Serializable {

    public String paper_id;
    public int is_initiative;
    public List<ListBean> list;
    public String raw;

    public ExamAnswerPaperHistoryData() {
    }

    public ExamAnswerPaperHistoryData(JSONObject object) {
        raw = object.toString();
        paper_id = object.optString("paper_id");
        // A missing is_initiative gives 0, the same value as a paper not yet submitted.
        is_initiative = object.optInt("is_initiative");
        JSONArray listArray = object.optJSONArray("list");
        // Without a list array, list stays null, not empty.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public static class ListBean implements Serializable {
        public String question_id;
        public String user_answer;

        public ListBean(JSONObject object) {
            question_id = object.optString("question_id");
            // user_answer is kept as the server's string. A missing answer gives an empty string.
            user_answer = object.optString("user_answer");
        }
    }
}
