/*
 * Maps a countdown timer's state from JSON. Only remain_time is converted to an int; duration and
 * the flags stay strings.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class TimerInfoData implements Serializable {

    /**
     * duration : 15
     * is_all_show : 1
     * is_timeout : 0
     * remain_time : 594
     */

    public TimerInfoData() {

    }

    /**
     * A missing remain_time reads as 0, the same value used before a countdown starts. A missing
     * status becomes an empty string, which matches neither documented state.
     */
    public TimerInfoData(JSONObject object) {
        raw = object.toString();
        duration = object.optString("duration");
        is_all_show = object.optString("is_all_show");
        is_timeout = object.optString("is_timeout");
        remain_time = object.optInt("remain_time");
        status = object.optString("status");
    }

    public String duration;
    public String is_all_show;
    public String is_timeout;
    public String status;//0倒计时结束  1倒计时开始
    public int remain_time;//倒计时未开始周时，为0
    public String raw;
}
