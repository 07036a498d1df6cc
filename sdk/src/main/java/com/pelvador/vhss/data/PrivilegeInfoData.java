/*
 * Parses a webinar's privilege info: passwords, join links and an optional permission tree. Nested
 * objects are built only when their keys hold JSON objects, so any branch of the tree can be null:
 * PermissionDataBean holds a GuestBean and an AssistantBeanXX, each a set of LabelData switches
 * with a name and a check value. Callers walk the tree with a null check at each level.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class PrivilegeInfoData implements Serializable {

    public String raw;

    public String webinar_id;
    /**
     * 0 when missing.
     */
    public int is_privilege;
    public String guest_password;
    public String assistant_password;
    public String host_password;
    /**
     * Null when "permission_data" is missing or is not an object.
     */
    public PermissionDataBean permission_data;
    public String start_time;
    public String subject;
    public String webinar_type;
    public String nick_name;
    public String join_link;
    public String guest_join_link;
    public String host_join_link;

    public PrivilegeInfoData() {
    }

    /**
     * data must be non-null; string fields read "" when missing.
     */
    public PrivilegeInfoData(JSONObject data) {
        raw = data.toString();
        webinar_id = data.optString("webinar_id");
        is_privilege = data.optInt("is_privilege");
        guest_password = data.optString("guest_password");
        assistant_password = data.optString("assistant_password");
        host_password = data.optString("host_password");
        start_time = data.optString("start_time");
        subject = data.optString("subject");
        webinar_type = data.optString("webinar_type");
        nick_name = data.optString("nick_name");
        join_link = data.optString("join_link");
        guest_join_link = data.optString("guest_join_link");
        host_join_link = data.optString("host_join_link");
        // The local variable shadows the field, so the assignment below uses this. to set the
        // field.
        JSONObject permission_data = data.optJSONObject("permission_data");
        if (permission_data != null) {
            this.permission_data = new PermissionDataBean(permission_data);
        }
    }

    /**
     * One named permission switch.
     */
    public static class LabelData implements Serializable {
        public String label; //标签
        public int check; //是否开启的权限：0:未开启 1:开启

        public LabelData(){}

        /**
         * A missing check reads 0, meaning off.
         */
        public LabelData(JSONObject data) {
            label = data.optString("label");
            check = data.optInt("check");
        }
    }

    /**
     * Splits permissions by role into guest and assistant sets.
     */
    public static class PermissionDataBean implements Serializable {

        /**
         * Null when "guest" is missing or is not an object.
         */
        public GuestBean guest;

        /**
         * Null when "assistant" is missing or is not an object.
         */
        public AssistantBeanXX assistant;

        public PermissionDataBean() {
        }

        /**
         * The two roles are parsed on their own, so one can be present while the other is null.
         */
        public PermissionDataBean(JSONObject data) {
            JSONObject guest = data.optJSONObject("guest");
            if (guest != null) {
                this.guest = new GuestBean(guest);
            }
            JSONObject assistant = data.optJSONObject("assistant");
            if (assistant != null) {
                this.assistant = new AssistantBeanXX(assistant);
            }
        }

        /**
         * Guest permissions: ten switches, including white_board, which the assistant set does not
         * have.
         */
        public static class GuestBean implements Serializable {

            public LabelData white_board; //白板
            public LabelData webinar_award;//奖励
            public LabelData survey;//问卷
            public LabelData sign_in;//签到
            public LabelData members_manager;//用户管理
            public LabelData comment_check;//发布讨论
            public LabelData webinar_notice;//公告
            public LabelData disable_msg;//禁发讨论
            /**
             * A switch named assistant inside the guest set, distinct from the assistant role in
             * PermissionDataBean.
             */
            public LabelData assistant;//助理
            public LabelData share;//分享

            public GuestBean() {
            }

            /**
             * Each switch is set only when its key maps to a JSON object; others stay null. For
             * example, {"survey":{"label":"x","check":1}} sets only survey, with check 1.
             */
            public GuestBean(JSONObject data) {
                JSONObject white_board = data.optJSONObject("white_board");
                if (white_board != null) {
                    this.white_board = new LabelData(white_board);
                }
                JSONObject webinar_award = data.optJSONObject("webinar_award");
                if (webinar_award != null) {
                    this.webinar_award = new LabelData(webinar_award);
                }
                JSONObject survey = data.optJSONObject("survey");
                if (survey != null) {
                    this.survey = new LabelData(survey);
                }
                JSONObject sign_in = data.optJSONObject("sign_in");
                if (sign_in != null) {
                    this.sign_in = new LabelData(sign_in);
                }
                JSONObject members_manager = data.optJSONObject("members_manager");
                if (members_manager != null) {
                    this.members_manager = new LabelData(members_manager);
                }
                JSONObject comment_check = data.optJSONObject("comment_check");
                if (comment_check != null) {
                    this.comment_check = new LabelData(comment_check);
                }
                JSONObject webinar_notice = data.optJSONObject("webinar_notice");
                if (webinar_notice != null) {
                    this.webinar_notice = new LabelData(webinar_notice);
                }
                JSONObject disable_msg = data.optJSONObject("disable_msg");
                if (disable_msg != null) {
                    this.disable_msg = new LabelData(disable_msg);
                }
                JSONObject assistant = data.optJSONObject("assistant");
                if (assistant != null) {
                    this.assistant = new LabelData(assistant);
                }
                JSONObject share = data.optJSONObject("share");
                if (share != null) {
                    this.share = new LabelData(share);
                }
            }

        }

        /**
         * Assistant permissions: the same switches as GuestBean apart from white_board, nine in
         * all.
         */
        public static class AssistantBeanXX implements Serializable {

            public LabelData webinar_award; //奖励
            public LabelData survey;//问卷
            public LabelData sign_in;//签到
            public LabelData members_manager;//用户管理
            public LabelData comment_check;//发布讨论
            public LabelData webinar_notice;//公告
            public LabelData disable_msg;//禁发讨论
            public LabelData assistant;//助理
            public LabelData share; //分享

            public AssistantBeanXX() {
            }

            /**
             * Same per-key rule as GuestBean: a missing or non-object key leaves that switch null.
             */
            public AssistantBeanXX(JSONObject data) {
                JSONObject webinar_award = data.optJSONObject("webinar_award");
                if (webinar_award != null) {
                    this.webinar_award = new LabelData(webinar_award);
                }
                JSONObject survey = data.optJSONObject("survey");
                if (survey != null) {
                    this.survey = new LabelData(survey);
                }
                JSONObject sign_in = data.optJSONObject("sign_in");
                if (sign_in != null) {
                    this.sign_in = new LabelData(sign_in);
                }
                JSONObject members_manager = data.optJSONObject("members_manager");
                if (members_manager != null) {
                    this.members_manager = new LabelData(members_manager);
                }
                JSONObject comment_check = data.optJSONObject("comment_check");
                if (comment_check != null) {
                    this.comment_check = new LabelData(comment_check);
                }
                JSONObject webinar_notice = data.optJSONObject("webinar_notice");
                if (webinar_notice != null) {
                    this.webinar_notice = new LabelData(webinar_notice);
                }
                JSONObject disable_msg = data.optJSONObject("disable_msg");
                if (disable_msg != null) {
                    this.disable_msg = new LabelData(disable_msg);
                }
                // As in the guest set, this is a permission switch named assistant, not a role.
                JSONObject assistant = data.optJSONObject("assistant");
                if (assistant != null) {
                    this.assistant = new LabelData(assistant);
                }
                JSONObject share = data.optJSONObject("share");
                if (share != null) {
                    this.share = new LabelData(share);
                }
            }
        }
    }
}
