/*
 * Parses a page of webinar documents into a total and the documents, each with its id, file name
 * and page value. The JSON text is kept in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the documents of a webinar.
 */
public class DocListInfoData implements Serializable {

    public int total;
    public List<ListBean> list;
    public String raw;

    public DocListInfoData() {
    }

    public DocListInfoData(JSONObject object) {
        raw = object.toString();
        // total is the server's count and is not derived from list, so the two can differ.
        total = object.optInt("total");
        JSONArray listArray = object.optJSONArray("list");
        // A missing list leaves list null; an empty array gives an empty list.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public static class ListBean implements Serializable {
        public String document_id;
        public String file_name;
        public int page;

        public ListBean(JSONObject object) {
            document_id = object.optString("document_id");
            file_name = object.optString("file_name");
            // A missing page reads as 0.
            page = object.optInt("page");
        }
    }
}
