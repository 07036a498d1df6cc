/*
 * Wraps one exam paper's JSON object as string fields and keeps the object's text in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ExamInfoData implements Serializable {
    public String title;// : string非必须标题
    public String limit_time;// : string非必须限时，单位秒
    public String limit_time_switch;// : string非必须限时开关0不开启限时1开启限时
    public String question_detail;// : string非必须试题详情
    public String push_time;// : string非必须推送时间

    /**
     * This is the only constructor, so a JSONObject is required; absent keys become empty strings
     * rather than null.
     */
    public ExamInfoData(JSONObject object) {
        raw = object.toString();
        title = object.optString("title");
        limit_time = object.optString("limit_time");
        limit_time_switch = object.optString("limit_time_switch");
        question_detail = object.optString("question_detail");
        push_time = object.optString("push_time");
    }

    public String raw;
}
