package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * How the winners of a lottery receive their prize, and the fields they fill in for it.
 */
public class LotteryPrizeData implements Serializable {

    public int receive_award_way;
    public List<LotteryPrizeListData> list;
    public String raw;

    public LotteryPrizeData() {
    }

    public LotteryPrizeData(JSONObject object) {
        raw = object.toString();
        receive_award_way = object.optInt("receive_award_way");
        JSONArray listArray = object.optJSONArray("list");
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new LotteryPrizeListData(listArray.optJSONObject(i)));
            }
        }
    }
}
