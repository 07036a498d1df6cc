/*
 * Parses one JSON object into the current user's id and role, the is_auto and interval settings
 * kept as strings, and a list holding one ListBean for each element of the list array. The raw
 * JSON text is kept alongside the mapped fields.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoundUserListData implements Serializable {

    public RoundUserListData() {

    }

    /**
     * Requires a non-null object. Every scalar key goes through optString, so is_auto and interval
     * stay as text and a missing one becomes an empty string; callers must parse any numbers
     * themselves.
     */
    public RoundUserListData(JSONObject object) {
        raw = object.toString();
        /**
         * is_auto : 1
         * interval : 30
         */


        is_auto = object.optString("is_auto");
        interval = object.optString("interval");
        account_id = object.optString("account_id");
        role_name = object.optString("role_name");
        // list stays null when the key is missing or is not an array, and an empty array gives an
        // empty list; entries keep server order.
        JSONArray listArray = object.optJSONArray("list");
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public String account_id;//当前用户ID
    public String role_name;//当前用户权限
    public String is_auto;
    public String interval;
    public List<ListBean> list;
    public String raw;

    public static class ListBean implements Serializable {

        /**
         * Every field is read as a string, including role_name, which
         * RoomToolsStatusData.SpeakerListBean reads as an int.
         */
        public ListBean(JSONObject object) {
            /**
             * join_id : 8183
             * role_name : 3
             */
            join_id = object.optString("join_id");
            nickname = object.optString("nickname");
            account_id = object.optString("account_id");
            role_name = object.optString("role_name");
            avatar = object.optString("avatar");
        }

        public ListBean() {
        }

        public String join_id;
        public String nickname;
        public String account_id;
        public String role_name;
        public String avatar;
    }
}
