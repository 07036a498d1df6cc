/*
 * Holds the live_token and visitor_id returned for a guest join, along with the raw JSON text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class GuestJoinInfoData implements Serializable {

    public String raw;

    public String live_token;

    public String visitor_id;

    public GuestJoinInfoData() {
    }

    /**
     * A missing key gives an empty string.
     */
    public GuestJoinInfoData(JSONObject data) {
        raw = data.toString();
        this.live_token = data.optString("live_token");
        this.visitor_id = data.optString("visitor_id");
    }
}
