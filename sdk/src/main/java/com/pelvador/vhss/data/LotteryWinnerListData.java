/*
 * Parses the winners of one lottery from the server's JSON into three parts. These are the lottery
 * id, one entry per winner with the award that winner got, and a snapshot of the award's setup.
 * Each nested part is built only when its key holds the right JSON type. So a missing list or
 * award_snapshoot leaves that field null instead of failing. raw keeps the JSON text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The winners of one lottery and the prize they won.
 */
public class LotteryWinnerListData implements Serializable {

    public String lottery_id;
    public List<ListBean> list;
    public AwardSnapshootBean award_snapshoot;
    public String raw;

    public LotteryWinnerListData() {
    }

    public LotteryWinnerListData(JSONObject object) {
        raw = object.toString();
        lottery_id = object.optString("lottery_id");
        JSONArray listArray = object.optJSONArray("list");
        // A missing list leaves list null, while an empty array gives an empty list of winners.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
        JSONObject snapshoot = object.optJSONObject("award_snapshoot");
        // award_snapshoot stays null when the answer has no such object.
        if (snapshoot != null) {
            award_snapshoot = new AwardSnapshootBean(snapshoot);
        }
    }

    public static class ListBean implements Serializable {
        public String lottery_user_id;
        public String lottery_user_nickname;
        public String lottery_user_avatar;
        public String lottery_award_id;
        public String lottery_award_name;

        /**
         * Each winner carries the award's id and name, so a caller can show the prize even when
         * the snapshot is null.
         */
        public ListBean(JSONObject object) {
            lottery_user_id = object.optString("lottery_user_id");
            lottery_user_nickname = object.optString("lottery_user_nickname");
            lottery_user_avatar = object.optString("lottery_user_avatar");
            lottery_award_id = object.optString("lottery_award_id");
            lottery_award_name = object.optString("lottery_award_name");
        }
    }

    public static class AwardSnapshootBean implements Serializable {
        public String id;
        public String app_id;
        public String award_name;
        public String award_desc;
        public String image_url;
        public String link_url;
        /**
         * deleted is kept as the server's string and is not turned into a boolean.
         */
        public String deleted;

        /**
         * The no-argument constructor leaves every field null.
         */
        public AwardSnapshootBean() {
        }

        public AwardSnapshootBean(JSONObject object) {
            id = object.optString("id");
            app_id = object.optString("app_id");
            award_name = object.optString("award_name");
            award_desc = object.optString("award_desc");
            image_url = object.optString("image_url");
            link_url = object.optString("link_url");
            deleted = object.optString("deleted");
        }
    }
}
