/*
 * Maps one agreement JSON object onto public string fields, keeping the source text in raw, and
 * turns its optional statement_info array into a list of title/link beans. All parsing happens in
 * the JSON constructors; the no-argument constructors leave every field null.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgreementData implements Serializable {
    public String id;
    public String type;
    public String webinar_id;// : "string非必须"//活动ID
    public String business_user_id;// : "string非必须"//用户id
    public String is_open;// : "string非必须"//是否开启（0-未开启，1-已开启）
    public String is_agree;// : "string非必须"//是否同意（0-未同意，1-已同意）
    public String title;// : "string非必须"//标题名称
    public String content;// : "string非必须"//内容
    public String rule;// : "string非必须"//类型规则（0-默认是通用模板）
    public String statement_status;// : "string非必须"//直播结束免责状态（0-未开，1-已开）
    public String statement_content;// : "string非必须"//直播结束免责内容
    public String created_at;// : "string非必须"//
    public String updated_at;// : "string非必须"//
    public String deleted_at;// : "string非必须"//
    public List<StatementInfoBean> statement_info;// : "Array非必须"//直播结束免责详情

    public AgreementData() {
    }

    /**
     * Each optString call yields an empty string when the key is missing, so the scalar fields are
     * not null after this constructor, though statement_info may be.
     */
    public AgreementData(JSONObject object) {
        raw = object.toString();
        webinar_id = object.optString("webinar_id");
        id = object.optString("id");
        type = object.optString("type");
        business_user_id = object.optString("business_user_id");
        is_open = object.optString("is_open");
        is_agree = object.optString("is_agree");
        title = object.optString("title");
        content = object.optString("content");
        rule = object.optString("rule");
        statement_status = object.optString("statement_status");
        statement_content = object.optString("statement_content");
        created_at = object.optString("created_at");
        updated_at = object.optString("updated_at");
        deleted_at = object.optString("deleted_at");
        type = object.optString("type");
        // statement_info stays null when the key is absent or not an array, while an empty array
        // gives an empty list, so callers must tell the two cases apart.
        JSONArray statementInfoArray = object.optJSONArray("statement_info");
        if(statementInfoArray!=null){
            statement_info = new ArrayList<>();
            for (int i = 0; i < statementInfoArray.length(); i++) {
                statement_info.add(new StatementInfoBean(statementInfoArray.optJSONObject(i)));
            }
        }
    }


    public static class StatementInfoBean implements Serializable {

        public String title;// : "string非必须"//
        public String link;// : "string非必须"//

        public StatementInfoBean(String title, String link) {
            this.title = title;
            this.link = link;
        }

        public StatementInfoBean() {
        }

        public StatementInfoBean(JSONObject object) {
            title = object.optString("title");
            link = object.optString("link");
        }
    }

    /**
     * Serialized text of the whole source object, set only by the JSON constructor and null
     * otherwise.
     */
    public String raw;
}
