/*
 * Parses the watch page's menu into items with id, name, type and status, and keeps the JSON text
 * in raw. WebinarInfoData also builds one from its menu object.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The menu of the watch page; type 9 is the file download menu.
 */
public class MenuListInfoData implements Serializable {

    public List<MenuItem> list;
    public String raw;

    public MenuListInfoData() {
    }

    public MenuListInfoData(JSONObject object) {
        raw = object.toString();
        JSONArray listArray = object.optJSONArray("list");
        // Without a list array, list stays null.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new MenuItem(listArray.optJSONObject(i)));
            }
        }
    }

    public static class MenuItem implements Serializable {
        public String id;
        public String name;
        public int type;
        public int status;

        public MenuItem(JSONObject object) {
            id = object.optString("id");
            name = object.optString("name");
            // A missing type gives 0, so such an item never matches the file download type 9.
            type = object.optInt("type");
            status = object.optInt("status");
        }
    }
}
