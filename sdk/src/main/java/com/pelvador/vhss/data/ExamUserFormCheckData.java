/*
 * Reads the is_fill and is_answer flags of an exam form check response as strings, keeping the
 * response text in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ExamUserFormCheckData implements Serializable {
    public String is_fill;
    public String is_answer;

    public ExamUserFormCheckData() {

    }

    public ExamUserFormCheckData(JSONObject object) {
        raw = object.toString();
        is_answer = object.optString("is_answer");
        is_fill = object.optString("is_fill");
    }

    public String raw;
}
