package com.pelvador.business.data;

import com.pelvador.vhss.data.LotteryPrizeListData;

import java.io.Serializable;

/**
 * 领奖信息的一项: the field that a winner fills in, and the value filled in when it is submitted.
 */
public class LotteryPrizeListInfo implements Serializable {
    public String field;
    public String rank;
    public String field_key;
    public String field_value;
    public String placeholder;
    public int is_required;
    public int is_system;

    /**
     * Throws NullPointerException if data is null.
     */
    public static LotteryPrizeListInfo getLotteryPrizeListInfo(LotteryPrizeListData data) {
        LotteryPrizeListInfo info = new LotteryPrizeListInfo();
        info.field = data.field;
        info.rank = data.rank;
        info.field_key = data.field_key;
        info.field_value = data.field_value;
        info.placeholder = data.placeholder;
        info.is_required = data.is_required;
        info.is_system = data.is_system;
        return info;
    }
}
