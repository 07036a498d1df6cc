/*
 * Reads total with optInt and turns each element of "list" into a ListBean. total is read on its
 * own and is never compared with the number of entries. ListBean copies every field with
 * optString, so its getters return "" rather than null for absent keys.
 */
package pelvador.com.vss2.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the room's questions (question/list).
 */
public class VssQuestionListData {
    private int total;
    /**
     * Created with the object, not in the constructor, so getList() never returns null; a missing
     * "list" leaves it empty.
     */
    private List<ListBean> list = new ArrayList<>();

    public VssQuestionListData(JSONObject object) {
        // optInt gives 0 when "total" is missing or cannot be read as a number.
        total = object.optInt("total");
        JSONArray array = object.optJSONArray("list");
        // The null test sits in the loop condition, so a missing or non-array "list" ends the loop
        // before any element is read.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new ListBean(array.optJSONObject(i)));
        }
    }

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String question_id;
        private String title;
        private String description;
        private String cover;
        private String extend;
        /**
         * Kept as the string the server sent; no conversion to a boolean happens here.
         */
        private String is_public;
        /**
         * Like is_public, this is compared as text, for example "1" against "0".
         */
        private String publish;
        private String account_id;

        public ListBean(JSONObject object) {
            question_id = object.optString("question_id");
            title = object.optString("title");
            // sent under "definition" by VssQuestionManager
            description = object.optString("definition");
            cover = object.optString("cover");
            extend = object.optString("extend");
            is_public = object.optString("is_public");
            publish = object.optString("publish");
            account_id = object.optString("account_id");
        }

        public String getQuestion_id() {
            return question_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }

        public String getExtend() {
            return extend;
        }

        public String getIs_public() {
            return is_public;
        }

        /**
         * 1 published, 0 not.
         */
        public String getPublish() {
            return publish;
        }

        public String getAccount_id() {
            return account_id;
        }
    }
}
