/*
 * Parses a page of downloadable files into a total and the files, each with its id, name and size.
 * The JSON text is kept in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the files that a menu of the watch page offers for download.
 */
public class FilesData implements Serializable {

    public int total;
    public List<ListBean> list;
    public String raw;

    public FilesData() {
    }

    public FilesData(JSONObject object) {
        raw = object.toString();
        // total comes from the server and may differ from the size of list.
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
        public String file_id;
        public String file_name;
        public int file_size;

        public ListBean(JSONObject object) {
            file_id = object.optString("file_id");
            file_name = object.optString("file_name");
            // file_size is read with optInt, so a missing size gives 0.
            file_size = object.optInt("file_size");
        }
    }
}
