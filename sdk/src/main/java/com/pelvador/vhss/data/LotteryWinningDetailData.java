/*
 * Holds a lottery winner's submitted contact details and the award they won, all as strings.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class LotteryWinningDetailData implements Serializable {

    public String raw;

    public String lottery_user_phone;
    public String lottery_user_name;
    public String lottery_user_remark;
    public String lottery_user_nickname;
    public String lottery_id;
    public String award_id;
    public String award_name;
    public String award_img_url;

    public LotteryWinningDetailData() {
    }

    /**
     * data must be non-null; each missing key reads as an empty string.
     */
    public LotteryWinningDetailData(JSONObject data) {
        raw = data.toString();

        // The user's phone, name, remark and nickname are copied as given.
        lottery_user_phone = data.optString("lottery_user_phone");
        lottery_user_name = data.optString("lottery_user_name");
        lottery_user_remark = data.optString("lottery_user_remark");
        lottery_user_nickname = data.optString("lottery_user_nickname");
        lottery_id = data.optString("lottery_id");
        award_id = data.optString("award_id");
        award_name = data.optString("award_name");
        award_img_url = data.optString("award_img_url");
    }
}
