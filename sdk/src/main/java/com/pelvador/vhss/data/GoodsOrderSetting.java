/*
 * Holds one webinar's order settings, reading each enable_ flag as true only when its JSON value
 * is 1.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsOrderSetting implements Serializable {

    public String raw;

    public String webinar_id;
    public boolean enable_weixin;
    public boolean enable_alipay;

    public boolean enable_username;
    public boolean enable_phone;
    public boolean enable_remark;


    public GoodsOrderSetting() {
    }

    /**
     * The item must not be null, because raw is read from it first. Any flag that is missing or
     * not 1, such as 2, becomes false.
     */
    public GoodsOrderSetting(JSONObject item) {
        this.raw = item.toString();
        this.webinar_id = item.optString("webinar_id");
        this.enable_weixin = item.optInt("enable_weixin") == 1;
        this.enable_alipay = item.optInt("enable_alipay") == 1;
        this.enable_username = item.optInt("enable_username") == 1;
        this.enable_phone = item.optInt("enable_phone") == 1;
        this.enable_remark = item.optInt("enable_remark") == 1;
    }
}
