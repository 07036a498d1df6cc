package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds the current user's exam result from one JSON object: score, rank, answer counts, timing
 * and form references, all as strings, plus the source text in raw.
 */
public class ExamScoreInfoData implements Serializable {
    public String account_id;// : "string非必须",////用户id有值则有当前用户分数信息
    public String score;// : "string非必须"//考试考试总得分
    public String rank;// : "string非必须"//考试考试排名
    public String head_img;// : "string非必须"//头像
    public String right_num;// : "string非必须"//考试回答正确数
    public String error_num;// : "string非必须"//考试回答错误数
    public String unanswer_num;// : "string非必须"//考试未作答数
    public String use_time;// : "string非必须"//考试答题用时
    public String is_initiative;//: "string非必须"//考试是否主动提交试卷(0否 1是)
    public String user_form;// : "string非必须"//考试考试用户表单
    public String user_info;// : "string非必须"//考试考试用户信息id
    public String right_rate;// : "string非必须"//考试回答准确率

    /**
     * With no no-argument constructor, instances always come from a JSONObject; a missing key
     * yields an empty string, so an absent rank gives "" rather than null.
     */
    public ExamScoreInfoData(JSONObject object) {
        raw = object.toString();
        score = object.optString("score");
        rank = object.optString("rank");
        account_id = object.optString("account_id");
        head_img = object.optString("head_img");
        user_info = object.optString("user_info");
        user_form = object.optString("user_form");
        right_num = object.optString("right_num");
        error_num = object.optString("error_num");
        unanswer_num = object.optString("unanswer_num");
        right_rate = object.optString("right_rate");
        use_time = object.optString("use_time");
        is_initiative = object.optString("is_initiative");
    }

    public String raw;
}
