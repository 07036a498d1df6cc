/*
 * Holds the phone, name and address a lottery winner submitted.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class LotteryWinningUserInfoData implements Serializable {

    public String raw;

    public String lottery_user_phone;
    public String lottery_user_name;
    public String lottery_user_address;

    public LotteryWinningUserInfoData() {
    }

    /**
     * data must be non-null; missing keys read as empty strings.
     */
    public LotteryWinningUserInfoData(JSONObject data) {
        raw = data.toString();
        lottery_user_phone = data.optString("lottery_user_phone");
        lottery_user_name = data.optString("lottery_user_name");
        lottery_user_address = data.optString("lottery_user_address");
    }

}
