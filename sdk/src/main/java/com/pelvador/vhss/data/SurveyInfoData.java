/*
 * Maps one survey record from JSON into string fields and keeps the source text in raw. The
 * is_answered flag and both timestamps stay as the strings the server sent, with no date or number
 * parsing.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class SurveyInfoData implements Serializable {

    public SurveyInfoData() {

    }

    /**
     * Requires a non-null object. Any missing key becomes an empty string rather than null, so the
     * fields can be compared without null checks once this constructor has run.
     */
    public SurveyInfoData(JSONObject object) {
        raw = object.toString();
        /**
         * title :
         * alias : 0611教程测试
         * question_id : 6111251
         * webinar_id : 00020a7f
         * is_answered : 0
         * created_at : 2019-06-11 11:33:42
         * updated_at : 2019-06-11 11:33:42
         * question_no : d8ce08a5c8eb1834c5e9b1b9ccc96bfd
         */

        title = object.optString("title");
        alias = object.optString("alias");
        question_id = object.optString("question_id");
        webinar_id = object.optString("webinar_id");
        is_answered = object.optString("is_answered");
        created_at = object.optString("created_at");
        updated_at = object.optString("updated_at");
        question_no = object.optString("question_no");

    }

    public String title;
    public String alias;
    public String question_id;
    public String webinar_id;
    public String is_answered;
    public String created_at;
    public String updated_at;
    public String question_no;

    public String raw;
}
