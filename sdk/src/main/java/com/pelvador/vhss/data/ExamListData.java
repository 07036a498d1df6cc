/*
 * Parses an exam paper list response: the list array becomes ListBean entries, each mapping one
 * paper's JSON fields, and the source text is kept in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamListData implements Serializable {
    //试卷列表
    public List<ListBean> list;

    public ExamListData() {
    }

    /**
     * list stays null when the response has no list array; an empty array gives an empty list.
     */
    public ExamListData(JSONObject object) {
        raw = object.toString();
        JSONArray listArray = object.optJSONArray("list");
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public String raw;

    public static class ListBean implements Serializable {
        public String title;// : "string非必须"//标题;
        public String push_time;// : "string非必须"//推送时间格式例：2021-03-02 18:44:00;
        /**
         * Parsed with optInt, so a missing or non-numeric score reads as 0 instead of throwing.
         */
        public int score;// : "string非必须"//分数;
        public String question_num;// : "string非必须"//试题数量;
        public String limit_time;// : "string非必须"//限时;
        public String limit_time_switch;// : "string非必须"//限时开关;
        public String paper_id;// : "string非必须"//试卷的id;
        public String total_score;// : number,试卷总分
        public double right_rate;// : number,正确率
        public String status;// : 状态
        public String is_end;// : "string非必须"//考试是否结束(0是1否);

        public ListBean() {
        }

        public ListBean(JSONObject object) {
            title = object.optString("title");
            push_time = object.optString("push_time");
            score = object.optInt("score", 0);
            question_num = object.optString("question_num");
            limit_time = object.optString("limit_time");
            limit_time_switch = object.optString("limit_time_switch");
            total_score = object.optString("total_score");
            // optDouble falls back to NaN when right_rate is missing, and any comparison with NaN
            // is false, so test it with Double.isNaN before use.
            right_rate = object.optDouble("right_rate");
            status = object.optString("status");
            is_end = object.optString("is_end");
            paper_id = object.optString("paper_id");
        }

    }
}
