/*
 * Holds an exam's information form (its URL, title, guidelines, fill state and extension data),
 * read as strings from one JSON object.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ExamUserFormData implements Serializable {
    public String form_data;// : "string非必须"//表单信息 打开问卷表单的url
    public String title;// : "string非必须"//考试信息标题
    public String guidelines;// : "string非必须"//考试指引
    public String user_info;// : "string非必须"//考试信息是否填用户信息（0-未填，1-已填）
    public String extension;// string 扩展信息

    public ExamUserFormData() {
    }

    /**
     * Missing keys become empty strings; raw keeps the object's text, and it stays null when the
     * no-argument constructor is used instead.
     */
    public ExamUserFormData(JSONObject object) {
        raw = object.toString();
        form_data = object.optString("form_data");
        title = object.optString("title");
        guidelines = object.optString("guidelines");
        user_info = object.optString("user_info");
        extension = object.optString("extension");
    }

    public String raw;
}
