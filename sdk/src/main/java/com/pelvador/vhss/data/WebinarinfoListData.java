/*
 * Parses one page of a webinar listing. The total, page and pagesize values are kept as strings,
 * and each element of the list array becomes a ListBean holding one webinar's summary. ListBean
 * reads most values as strings, a few flags and counts as ints, and sort as a double. The page
 * object keeps its raw JSON text, but the individual entries do not.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebinarinfoListData implements Serializable {


    public WebinarinfoListData() {

    }

    /**
     * Requires a non-null object. The paging values stay text, so a missing total becomes an empty
     * string and callers must parse these values before doing arithmetic.
     */
    public WebinarinfoListData(JSONObject object) {
        raw = object.toString();
        /**
         * total : 2
         * page : 1
         * pagesize : 20
         */

        total = object.optString("total");
        page = object.optString("page");
        pagesize = object.optString("pagesize");
        // A missing or non-array list leaves list null, while an empty array gives an empty list.
        // Entries keep server order, and each element is expected to be a JSON object.
        JSONArray listArray = object.optJSONArray("list");
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public static class ListBean implements Serializable {

        public ListBean() {

        }

        /**
         * Unlike WebinarBaseInfoData, this class reads is_demand, type, player and is_new_version
         * as strings and webinar_state as an int, so the same key can need a different comparison
         * in each class.
         */
        public ListBean(JSONObject object) {
            /**
             * webinar_id : 004e162b
             * is_interact : 1
             * user_fid :
             * layout : 4_c
             * is_demand : 1
             * start_time : 2018-09-26 18:00:00
             * pv : 0
             * type : 1
             * end_time : 2018-09-27 19:01:35
             * verify : 4
             * vss_room_id : 729755546
             * vss_inav_id : 1835603635
             * vss_channel_id : 123924985
             */
            is_new_version = object.optString("is_new_version");
            // A missing or non-numeric webinar_state reads as 0.
            webinar_state = object.optInt("webinar_state");
            is_privilege = object.optInt("is_privilege");
            player = object.optString("player");
            share_link = object.optString("share_link");
            webinar_type = object.optString("webinar_type");
            webinar_id = object.optString("webinar_id");
            is_interact = object.optString("is_interact");
            user_id = object.optString("user_id");
            user_fid = object.optString("user_fid");
            layout = object.optString("layout");
            is_demand = object.optString("is_demand");
            img_url = object.optString("img_url");
            subject = object.optString("subject");
            start_time = object.optString("start_time");
            pv = object.optString("pv");
            type = object.optString("type");
            end_time = object.optString("end_time");
            verify = object.optString("verify");
            fee = object.optString("fee");
            vss_room_id = object.optString("vss_room_id");
            vss_inav_id = object.optString("vss_inav_id");
            vss_channel_id = object.optString("vss_channel_id");
            // optDouble returns NaN when sort is missing or not numeric. NaN is neither less than
            // nor greater than any value, so code that orders by sort must handle it explicitly;
            // Double.compare places NaN after every other value.
            sort = object.optDouble("sort");
            inav_num = object.optInt("inav_num");
            no_delay_webinar = object.optInt("no_delay_webinar");//延时播放方式
            is_director = object.optInt("is_director");//是否是独立导播开启
            webinar_show_type = object.optInt("webinar_show_type");
        }

        public String webinar_id;
        public String is_interact;
        public String user_id;
        public String user_fid;
        public String layout;
        public String is_demand;
        public String img_url;
        public String subject;
        public String start_time;
        public String pv;
        public String type;
        public String end_time;
        public String verify;
        public String vss_room_id;
        public String vss_inav_id;
        public String vss_channel_id;
        public String fee;
        public String webinar_type;
        public String share_link;
        public String player;
        public int is_privilege;
        public int webinar_state;
        public String is_new_version;
        public int no_delay_webinar;//延时播放方式
        public int is_director;//是否是独立导播开启
        /**
         * Can hold NaN when the source entry had no numeric sort value.
         */
        public double sort;
        public int inav_num;
        public int webinar_show_type;
    }

    public String total;
    public String page;
    public String pagesize;
    public List<ListBean> list;
    public String raw;
}
