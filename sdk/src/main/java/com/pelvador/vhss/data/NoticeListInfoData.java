/*
 * Parses a room's announcements into a total and entries, each with content, creation time and
 * display time, and keeps the JSON text in raw. WebinarInfoData also builds one from its notice
 * object.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The announcements of a room, newest first.
 */
public class NoticeListInfoData implements Serializable {

    public int total;
    public List<ListBean> list;
    public String raw;

    public NoticeListInfoData() {
    }

    public NoticeListInfoData(JSONObject object) {
        raw = object.toString();
        // total is the server's count, separate from the size of list.
        total = object.optInt("total");
        JSONArray listArray = object.optJSONArray("list");
        // Without a list array, list stays null; an empty array gives an empty list.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public static class ListBean implements Serializable {
        public ContentBean content;
        public String created_at;
        /** How long it is shown, in seconds. */
        public int duration;

        public ListBean(JSONObject object) {
            JSONObject contentObject = object.optJSONObject("content");
            // The announcement text sits one level down, in content.content. When content is not a
            // JSON object, the field is null.
            content = contentObject == null ? null : new ContentBean(contentObject);
            created_at = object.optString("created_at");
            // A missing duration gives 0.
            duration = object.optInt("duration");
        }
    }

    public static class ContentBean implements Serializable {
        public String content;

        public ContentBean(JSONObject object) {
            content = object.optString("content");
        }
    }
}
