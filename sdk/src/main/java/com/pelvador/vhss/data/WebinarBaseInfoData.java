/*
 * Holds the base details of one webinar parsed from a single JSON object: identity, timing, access
 * and display flags, the three vss ids, pricing and playback mode. The JSON constructor assigns
 * each field from the key of the same name and stores the compact source text in raw. It reads
 * flags and counts with optInt, and ids, times and text with optString. Several fields carry
 * initial values, but these matter only for the no-arg constructor, because the JSON constructor
 * overwrites every one of them.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class WebinarBaseInfoData implements Serializable {

    public WebinarBaseInfoData() {

    }

    /**
     * Requires a non-null object. optInt converts numeric strings as well as numbers, so both 1
     * and "1" give 1, while a missing or non-numeric value gives 0. optString gives an empty
     * string for a missing key.
     */
    public WebinarBaseInfoData(JSONObject object) {
        raw = object.toString();
        /**
         * id : 007aa2da
         * subject : ddd
         * introduction :
         * category :
         * start_time : 0000-00-00 00:00:00
         * actual_start_time : 0000-00-00 00:00:00
         * end_time : 0000-00-00 00:00:00
         * is_open : 0
         * webinar_type : 1
         * verify : 1
         * type : 1
         * is_custom : 0
         * status : 2
         * is_chat : 0
         * top : 0
         * is_allow : 0
         * use_global_k : 0
         * is_old : 0
         * exist_3rd_auth : 0
         * auth_url :
         * failure_url :
         * jump_url :
         * buffer : 60
         * is_demand : 0
         * is_new_version : 1
         * player : 0
         * vss_room_id : 183777895
         * vss_inav_id : 950852189
         * vss_channel_id : 479470098
         * webinar_curr_num : 0
         * hide_pv : 0
         * hide_appointment : 0
         * is_adi_watch_doc : 1
         * hide_watch : 0
         * is_capacity :
         * webinar_show_type : 0
         * password :
         */

        id = object.optString("id");
        user_id = object.optString("user_id");
        subject = object.optString("subject");
        introduction = object.optString("introduction");
        img_url = object.optString("img_url");
        category = object.optString("category");
        start_time = object.optString("start_time");
        actual_start_time = object.optString("actual_start_time");
        end_time = object.optString("end_time");
        is_open = object.optInt("is_open");
        // webinar_type and verify are strings, so a missing key leaves an empty string here and
        // replaces the "2" and "0" initializers.
        webinar_type = object.optString("webinar_type");
        verify = object.optString("verify");
        type = object.optInt("type");
        is_custom = object.optInt("is_custom");
        status = object.optInt("status");
        is_chat = object.optInt("is_chat");
        top = object.optInt("top");
        is_allow = object.optInt("is_allow");
        use_global_k = object.optInt("use_global_k");
        is_old = object.optInt("is_old");
        exist_3rd_auth = object.optInt("exist_3rd_auth");
        auth_url = object.optString("auth_url");
        failure_url = object.optString("failure_url");
        jump_url = object.optString("jump_url");
        buffer = object.optInt("buffer");
        is_demand = object.optInt("is_demand");
        is_new_version = object.optInt("is_new_version");
        player = object.optInt("player");
        // The vss ids are read as strings even when the server sends numbers, so a numeric id
        // arrives as its decimal text and no int range limit applies.
        vss_room_id = object.optString("vss_room_id");
        vss_inav_id = object.optString("vss_inav_id");
        vss_channel_id = object.optString("vss_channel_id");
        webinar_curr_num = object.optInt("webinar_curr_num");
        hide_pv = object.optInt("hide_pv");
        hide_appointment = object.optInt("hide_appointment");
        is_adi_watch_doc = object.optInt("is_adi_watch_doc");
        hide_watch = object.optInt("hide_watch");
        // is_capacity may arrive as an empty string; optInt cannot parse that and falls back to 0.
        is_capacity = object.optInt("is_capacity");
        webinar_show_type = object.optInt("webinar_show_type");
        password = object.optString("password");
        webinar_state = object.optString("webinar_state");
        fee = object.optString("fee");
        inav_num = object.optInt("inav_num");
        no_delay_webinar = object.optInt("no_delay_webinar");//延迟直播
        is_director = object.optInt("is_director");//是否是独立导播开启
        // The explicit fallback of 0 matches the field initializer, so a missing key and the
        // no-arg constructor both give 0.
        live_subtitle_type = object.optInt("live_subtitle_type", 0);

    }

    public String id;
    public String user_id;
    public String subject;
    public String introduction;
    public String img_url;
    public String category;
    public String start_time;
    public String actual_start_time;
    public String end_time;
    public int is_open;
    /**
     * These initial values hold only for objects made with the no-arg constructor.
     */
    public String webinar_type = "2";
    public String verify = "0";
    public int type;
    public int is_custom;
    public int status;
    public int is_chat;
    public int top;
    public int is_allow;
    public int use_global_k;
    public int is_old;
    public int exist_3rd_auth;
    public String auth_url;
    public String failure_url;
    public String jump_url;
    public int buffer;
    public int is_demand;
    public int is_new_version;
    public int player;
    public String vss_room_id;
    public String vss_inav_id;
    public String vss_channel_id;
    public int webinar_curr_num;
    public int hide_pv;
    public int hide_appointment;
    public int is_adi_watch_doc;
    public int hide_watch = 0;//隐藏查看回放按钮
    public int is_capacity;
    public int webinar_show_type = 0;
    public String password;
    public String webinar_state;
    public String fee;//直播价格
    public int inav_num;
    public int no_delay_webinar;//延时播放方式
    public int is_director;//是否是独立导播开启
    public String raw;

    public int live_subtitle_type = 0;

}
