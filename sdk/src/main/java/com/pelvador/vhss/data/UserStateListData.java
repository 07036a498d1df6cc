/*
 * Parses a page of room users into a total and users, each with id, name, avatar, role and two int
 * state flags. The JSON text is kept in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the users of a room, with whether they are banned from chat or kicked out.
 */
public class UserStateListData implements Serializable {

    public int total;
    public List<ListBean> list;
    public String raw;

    public UserStateListData() {
    }

    public UserStateListData(JSONObject object) {
        raw = object.toString();
        // total is the server's count and can differ from the size of list.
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
        public String account_id;
        public String nickname;
        public String avatar;
        public String role_name;
        public int is_banned;
        public int is_kicked;

        public ListBean(JSONObject object) {
            account_id = object.optString("account_id");
            nickname = object.optString("nickname");
            avatar = object.optString("avatar");
            role_name = object.optString("role_name");
            // is_banned and is_kicked are kept as the ints the server sends; a missing flag reads
            // as 0.
            is_banned = object.optInt("is_banned");
            is_kicked = object.optInt("is_kicked");
        }
    }
}
