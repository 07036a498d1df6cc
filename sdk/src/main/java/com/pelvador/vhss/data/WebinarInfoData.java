/*
 * Parses the init answer into one object tree. The top-level constructor reads scalar fields
 * directly and hands each nested JSON object to its own bean or to the shared classes
 * MenuListInfoData, NoticeListInfoData and RoomToolsStatusData. Every nested object goes through
 * optJSONObject and then a null check. So a key that is missing or holds another JSON type gives a
 * null field rather than an exception. raw keeps the whole answer's JSON text, and toString
 * returns it. getStatusStr maps a webinar state outside the known range to 0.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the watch, live and cloud-director init requests return: the webinar, the joining user,
 * the interaction room and the room's settings. A nested object that the answer lacks stays null.
 */
public class WebinarInfoData implements Serializable {

    public WebinarBean webinar;
    public JoinInfoBean join_info;
    public InteractBean interact;
    public int webinar_show_type;
    public double cheat_num;
    public int cast_screen;
    public String permission;
    public String live_type;
    public int director_stream;
    public List<String> filters;
    public int like;
    public PermissionKeyBean permissionKey;
    public SeatBean seatBean;
    /**
     * pv and online share CountBean, so each carries a real, a virtual and a shown count.
     */
    public CountBean pv;
    public CountBean online;
    public SsoBean ssoBean;
    public SwitchBean switchBean;
    public RecordBean record;
    public RoomToolsStatusData roomToolsStatusData;
    public MenuListInfoData menuListInfoData;
    public WatermarkBean watermarkInfoData;
    public ReportDataBean report_data;
    public NoticeListInfoData noticeListInfoData;
    public String raw;

    public WebinarInfoData() {
    }

    public WebinarInfoData(JSONObject object) {
        raw = object.toString();
        // item is reused for each nested object in turn. Each bean is built before the next
        // reassignment, so no bean receives another key's object.
        JSONObject item = object.optJSONObject("webinar");
        webinar = item == null ? null : new WebinarBean(item);
        // join_info is null when the answer has no join_info object, so callers must check it
        // before reading join_id.
        item = object.optJSONObject("join_info");
        join_info = item == null ? null : new JoinInfoBean(item);
        item = object.optJSONObject("interact");
        interact = item == null ? null : new InteractBean(item);
        webinar_show_type = object.optInt("webinar_show_type");
        // The explicit default 0 gives 0 for a missing or non-numeric cheat_num. Without a
        // default, optDouble would return NaN.
        cheat_num = object.optDouble("cheat_num", 0);
        cast_screen = object.optInt("cast_screen");
        permission = object.optString("permission");
        live_type = object.optString("live_type");
        director_stream = object.optInt("director_stream");
        like = object.optInt("like");
        JSONArray array = object.optJSONArray("filters");
        // filters stays null without a filters array. Each entry becomes its text form through
        // optString.
        if (array != null) {
            filters = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                filters.add(array.optString(i));
            }
        }
        // From here the field names differ from the JSON keys. permission_key maps to
        // permissionKey, seat to seatBean, sso to ssoBean, switch to switchBean, inav_tool_status
        // to roomToolsStatusData, menu to menuListInfoData, watermark to watermarkInfoData and
        // notice to noticeListInfoData.
        item = object.optJSONObject("permission_key");
        permissionKey = item == null ? null : new PermissionKeyBean(item);
        item = object.optJSONObject("seat");
        seatBean = item == null ? null : new SeatBean(item);
        item = object.optJSONObject("pv");
        pv = item == null ? null : new CountBean(item);
        item = object.optJSONObject("online");
        online = item == null ? null : new CountBean(item);
        item = object.optJSONObject("sso");
        ssoBean = item == null ? null : new SsoBean(item);
        item = object.optJSONObject("switch");
        switchBean = item == null ? null : new SwitchBean(item);
        item = object.optJSONObject("record");
        record = item == null ? null : new RecordBean(item);
        item = object.optJSONObject("inav_tool_status");
        roomToolsStatusData = item == null ? null : new RoomToolsStatusData(item);
        // The menu and notice objects go through the same classes as the standalone menu and
        // notice answers, so each of them also keeps its own raw text.
        item = object.optJSONObject("menu");
        menuListInfoData = item == null ? null : new MenuListInfoData(item);
        item = object.optJSONObject("watermark");
        watermarkInfoData = item == null ? null : new WatermarkBean(item);
        item = object.optJSONObject("report_data");
        report_data = item == null ? null : new ReportDataBean(item);
        item = object.optJSONObject("notice");
        noticeListInfoData = item == null ? null : new NoticeListInfoData(item);
    }

    /**
     * The SDK's webinar status for the open API's webinar state (1 to 5, 1 being live): a known
     * state is kept as it is, anything else gives 0 (unknown).
     */
    public static int getStatusStr(int state) {
        // Both ends of the range are included. For example, 1 gives 1, 3 gives 3 and 5 gives 5,
        // while 0, 6 and -1 give 0.
        return state >= 1 && state <= 5 ? state : 0;
    }

    /** The answer's JSON text, which the SDK hands on as the info string. */
    @Override
    public String toString() {
        // raw is null after the no-argument constructor, so toString then returns null.
        return raw;
    }

    public static class WebinarBean implements Serializable {
        public String id;
        public String subject;
        public String introduction;
        public String img_url;
        public String start_time;
        public String mode;
        public int type;
        /** -1 when the answer does not give it. */
        public int webinar_show_type;
        public int inav_num;
        public int no_delay_webinar;
        public int is_director;
        public UserInfoBean userinfo;

        /**
         * Reads the webinar's own fields. Ints without a default fall back to 0, except
         * webinar_show_type, which falls back to -1.
         */
        public WebinarBean(JSONObject object) {
            id = object.optString("id");
            subject = object.optString("subject");
            introduction = object.optString("introduction");
            img_url = object.optString("img_url");
            start_time = object.optString("start_time");
            mode = object.optString("mode");
            type = object.optInt("type");
            // The default -1 lets callers tell an absent webinar_show_type from a real 0, unlike
            // the top-level webinar_show_type, which falls back to 0.
            webinar_show_type = object.optInt("webinar_show_type", -1);
            inav_num = object.optInt("inav_num");
            no_delay_webinar = object.optInt("no_delay_webinar");
            is_director = object.optInt("is_director");
            // userinfo is null when the webinar object has no userinfo object.
            JSONObject user = object.optJSONObject("userinfo");
            userinfo = user == null ? null : new UserInfoBean(user);
        }
    }

    public static class UserInfoBean implements Serializable {
        public String user_id;
        public String nickname;
        public String avatar;

        public UserInfoBean(JSONObject object) {
            user_id = object.optString("user_id");
            nickname = object.optString("nickname");
            avatar = object.optString("avatar");
        }
    }

    public static class JoinInfoBean implements Serializable {
        public String join_id;
        public String third_party_user_id;
        public String nickname;
        public String avatar;
        public String role_name;
        public int is_gag;
        public String privacies;

        public JoinInfoBean(JSONObject object) {
            join_id = object.optString("join_id");
            third_party_user_id = object.optString("third_party_user_id");
            nickname = object.optString("nickname");
            avatar = object.optString("avatar");
            role_name = object.optString("role_name");
            // is_gag is kept as the server's int flag; a missing flag gives 0.
            is_gag = object.optInt("is_gag");
            // privacies is kept as a plain string and is not parsed further.
            privacies = object.optString("privacies");
        }

        /**
         * Returns the field unchanged, which is an empty string when the answer had no join_id.
         */
        public String getJoin_id() {
            return join_id;
        }
    }

    public static class InteractBean implements Serializable {
        public String room_id;
        public String channel_id;
        public String paas_access_token;

        public InteractBean(JSONObject object) {
            room_id = object.optString("room_id");
            channel_id = object.optString("channel_id");
            paas_access_token = object.optString("paas_access_token");
        }
    }

    public static class PermissionKeyBean implements Serializable {
        public int live_rehearsal;

        public PermissionKeyBean(JSONObject object) {
            live_rehearsal = object.optInt("live_rehearsal");
        }
    }

    public static class SeatBean implements Serializable {
        public String seat_id;
        public String name;

        public SeatBean(JSONObject object) {
            seat_id = object.optString("seat_id");
            name = object.optString("name");
        }
    }

    /** A viewer count: the real one, the added virtual one and the one shown. */
    public static class CountBean implements Serializable {
        public int real;
        public int virtual;
        public int show;

        /**
         * The three counts are read independently: show is taken as sent, not computed as real
         * plus virtual.
         */
        public CountBean(JSONObject object) {
            real = object.optInt("real");
            virtual = object.optInt("virtual");
            show = object.optInt("show");
        }
    }

    public static class SsoBean implements Serializable {
        public int enabled;
        public String kick_id;

        public SsoBean(JSONObject object) {
            enabled = object.optInt("enabled");
            kick_id = object.optString("kick_id");
        }
    }

    public static class SwitchBean implements Serializable {
        public String switch_id;

        public SwitchBean(JSONObject object) {
            switch_id = object.optString("switch_id");
        }
    }

    public static class RecordBean implements Serializable {
        public String record_id;

        public RecordBean(JSONObject object) {
            record_id = object.optString("record_id");
        }
    }

    public static class WatermarkBean implements Serializable {
        public int watermark_open;
        /** A percentage: 80 is 0.8. */
        public int img_alpha;
        public String img_url;
        public int img_position;
        public String doc_watermark_type;
        public int doc_watermark_open;
        public String doc_font_color;
        public int doc_font_size;
        public int doc_transparency;

        public WatermarkBean(JSONObject object) {
            watermark_open = object.optInt("watermark_open");
            img_alpha = object.optInt("img_alpha");
            img_url = object.optString("img_url");
            img_position = object.optInt("img_position");
            doc_watermark_type = object.optString("doc_watermark_type");
            doc_watermark_open = object.optInt("doc_watermark_open");
            doc_font_color = object.optString("doc_font_color");
            doc_font_size = object.optInt("doc_font_size");
            doc_transparency = object.optInt("doc_transparency");
        }

        /**
         * Only exactly 1 turns the document watermark on. 0, a missing value or any other number
         * such as 2 gives false.
         */
        public boolean isDocWatermarkEnable() {
            return doc_watermark_open == 1;
        }
    }

    public static class ReportDataBean implements Serializable {
        public String report_extra;
        public String vfid;
        public String vid;
        public String guid;
        public String biz_id;

        /**
         * Every report field is kept as a string, empty when its key is missing.
         */
        public ReportDataBean(JSONObject object) {
            report_extra = object.optString("report_extra");
            vfid = object.optString("vfid");
            vid = object.optString("vid");
            guid = object.optString("guid");
            biz_id = object.optString("biz_id");
        }
    }
}
