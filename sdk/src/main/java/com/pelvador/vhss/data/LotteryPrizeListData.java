package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryPrizeListData implements Serializable {
    public String raw;
    public String field;
    public String rank;
    public String field_key;
    public String field_value;
    public String placeholder;
    public int is_required;
    public int is_system;

    public LotteryPrizeListData() {
    }

    public LotteryPrizeListData(JSONObject data) {
        raw = data.toString();
        field = data.optString("field");
        // optBoolean gives true only for a boolean true or the string "true", so is_required
        // starts as 1 or 0.
        is_required = data.optBoolean("is_required") ? 1 : 0;
        is_system = data.optInt("is_system");
        rank = data.optString("rank");
        field_key = data.optString("field_key");
        field_value = data.optString("field_value");
        placeholder = data.optString("placeholder");

        // is_required may come as a boolean or as an int
        Object value;
        try {
            // get throws when is_required is missing, and then the 0 set above stays. An int
            // overrides: 2 stays 2, and true stays 1.
            value = data.get("is_required");
            if (value instanceof Integer) {
                is_required = data.optInt("is_required");

            }
        } catch (JSONException e) {
            // no is_required: not required
        }
    }
}
