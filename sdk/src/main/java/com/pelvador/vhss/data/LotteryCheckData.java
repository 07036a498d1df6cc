/*
 * Parses one lottery check result: lottery settings, the user's win and award-taking flags, and an
 * optional nested award snapshot.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class LotteryCheckData implements Serializable {

    public String raw;

    public String id;
    public int lottery_type;
    public String title;
    public String icon;
    public String remark;
    public String command;
    public String extension;
    public String permission;
    public int take_award;
    public int need_take_award;
    /**
     * Null unless the JSON has an "award_snapshoot" object.
     */
    public AwardSnapshootBean award_snapshoot;
    public String created_at;

    public int submit_command;
    public int publish_winner;
    public int lottery_status;
    public int win;//是否中奖0未中奖，1：中奖

    public LotteryCheckData() {
    }

    /**
     * data must be non-null. Int fields read 0 when a key is missing, so a missing "win" counts as
     * not won.
     */
    public LotteryCheckData(JSONObject data) {
        raw = data.toString();
        // id is read as a string even when it is numeric in the JSON.
        lottery_type = data.optInt("lottery_type");
        title = data.optString("title");
        id = data.optString("id");
        icon = data.optString("icon");
        remark = data.optString("remark");
        command = data.optString("command");
        extension = data.optString("extension");
        permission = data.optString("permission");
        created_at = data.optString("created_at");
        submit_command = data.optInt("submit_command");
        publish_winner = data.optInt("publish_winner");
        lottery_status = data.optInt("lottery_status");
        win = data.optInt("win");
        // take_award and need_take_award are kept as raw ints and are not turned into booleans.
        take_award = data.optInt("take_award");
        need_take_award = data.optInt("need_take_award");
        // A missing or non-object "award_snapshoot" leaves award_snapshoot null, so callers check
        // for null before use.
        JSONObject snapshoot = data.optJSONObject("award_snapshoot");
        if (snapshoot != null) {
            award_snapshoot = new AwardSnapshootBean(snapshoot);
        }
    }

    /**
     * Copy of the award as stored with the lottery, with every field kept as a string.
     */
    public static class AwardSnapshootBean implements Serializable {

        public String id;
        public String business_uid;
        public String app_id;
        public String source_id;
        public String award_name;
        public String image_url;
        public String award_desc;
        public String link_url;
        public String created_at;

        public AwardSnapshootBean() {
        }

        /**
         * snapshoot is non-null here because the caller checks it; missing keys give empty
         * strings.
         */
        public AwardSnapshootBean(JSONObject snapshoot) {
            business_uid = snapshoot.optString("business_uid");
            app_id = snapshoot.optString("app_id");
            id = snapshoot.optString("id");
            source_id = snapshoot.optString("source_id");
            award_name = snapshoot.optString("award_name");
            award_desc = snapshoot.optString("award_desc");
            image_url = snapshoot.optString("image_url");
            link_url = snapshoot.optString("link_url");
            created_at = snapshoot.optString("created_at");
        }
    }
}
