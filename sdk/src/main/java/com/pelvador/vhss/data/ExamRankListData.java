/*
 * Parses an exam ranking response into ListBean rows, one per array element in array order, and
 * keeps the response text in raw. list is null if the response has no list array.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamRankListData implements Serializable {
    public List<ListBean> list;// : array(object) 排行列表
    public String raw;

    public ExamRankListData() {
    }

    public ExamRankListData(JSONObject object) {
        raw = object.toString();
        JSONArray listArray = object.optJSONArray("list");
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    /**
     * Rows keep the order of the source array; nothing here sorts them by rank_no.
     */
    public static class ListBean implements Serializable {
        public String account_id;// : "string非必须",////用户id有值则有当前用户分数信息
        public String name;// : "string非必须"//姓名
        public String head_img;// : "string非必须"//头像
        public String score;// : "string非必须"//考试考试总得分
        public String rank_no;// : "string非必须"//考试考试排名
        public String right_rate;// : "string非必须"//考试回答准确率
        public String status;// : "string非必须"//考试考试当前状态
        public String use_time;// : "string非必须"//考试答题用时
        public String is_initiative;//: "string非必须"//考试是否主动提交试卷
        public ListBean() {
        }

        /**
         * Unlike the paper list, every value here, including score and right_rate, is kept as a
         * string, so missing keys give empty strings and callers must parse numbers themselves.
         */
        public ListBean(JSONObject object) {
            account_id = object.optString("account_id");
            name = object.optString("name");
            head_img = object.optString("head_img");
            score = object.optString("score");
            rank_no = object.optString("rank_no");
            right_rate = object.optString("right_rate");
            right_rate = object.optString("right_rate");
            status = object.optString("status");
            use_time = object.optString("use_time");
            is_initiative = object.optString("is_initiative");
        }
    }

}
