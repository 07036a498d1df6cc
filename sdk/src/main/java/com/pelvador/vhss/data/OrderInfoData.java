/*
 * Parses an order: flat order fields, a referer URL given a default and a scheme, and one
 * OrderItem per element of "order_items". Each OrderItem picks a cover ScaleType from its cover
 * URL by the same mode rule as the goods data.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderInfoData implements Serializable {

    public String raw;

    public String order_no;
    public String order_status;
    public String created_at;
    public String pay_time;
    /**
     * optDouble gives NaN, not 0, when the amount is missing or not a number.
     */
    public double total_amount;
    public double pay_amount;
    public String webinar_subject;
    public String webinar_id;
    public String username;
    public String phone;
    public String channel_source;
    public String pay_channel;
    public String remark;
    public String service_code;
    public Integer buy_type;
    /**
     * Filled from the JSON key "ext", not from "order_url".
     */
    public String order_url;
    public String referer;

    public String trade_no;
    public List<OrderItem> order_items;

    public OrderInfoData() {
    }

    /**
     * A null object returns early and leaves every field null, including referer and raw.
     */
    public OrderInfoData(JSONObject data) {
        if (data == null) {
            return;
        }
        this.raw = data.toString();

        this.order_no = data.optString("order_no");
        this.order_status = data.optString("order_status");
        this.order_url = data.optString("ext");
        this.referer = data.optString("referer");
        this.trade_no = data.optString("trade_no");
        this.pay_time = data.optString("pay_time");
        this.total_amount = data.optDouble("total_amount");
        this.pay_amount = data.optDouble("pay_amount");
        this.webinar_id = data.optString("webinar_id");
        this.webinar_subject = data.optString("webinar_subject");
        this.created_at = data.optString("created_at");
        this.username = data.optString("username");
        this.phone = data.optString("phone");
        this.remark = data.optString("remark");
        this.channel_source = data.optString("channel_source");
        this.pay_channel = data.optString("pay_channel");
        this.service_code = data.optString("service_code");
        // buy_type reads 0 when missing.
        this.buy_type = data.optInt("buy_type");
        // referer falls back to a default and always carries a scheme
        if (TextUtils.isEmpty(referer)) {
            referer = "https://webinar.example";
        }
        if (!referer.contains("http")) {
            referer = "https://" + referer;
        }
        // order_items stays null when the key is missing or is not an array.
        JSONArray array = data.optJSONArray("order_items");
        if (array != null) {
            this.order_items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                this.order_items.add(new OrderItem(array.optJSONObject(i)));
            }
        }
    }

    /**
     * One line of an order.
     */
    public static class OrderItem implements Serializable {
        public String goods_id;
        public String cover_img;
        public double price;
        public double discount_price;
        public Integer quantity;
        /**
         * Stays null unless cover_img is an https URL with mode=1 or mode=3; unlike GoodsInfo
         * there is no FIT_CENTER default.
         */
        public ImageView.ScaleType cover_img_scale_type;

        public OrderItem() {
        }

        public OrderItem(JSONObject item) {
            this.goods_id = item.optString("goods_id");
            this.cover_img = item.optString("cover_img");
            // Missing price or discount_price gives NaN; missing quantity gives 0.
            this.price = item.optDouble("price");
            this.discount_price = item.optDouble("discount_price");
            this.quantity = item.optInt("quantity");
            if (!TextUtils.isEmpty(this.cover_img)
                    && this.cover_img.contains("https://")) {
                if (this.cover_img.contains("mode=1")) {
                    this.cover_img_scale_type = ImageView.ScaleType.FIT_XY;
                } else if (this.cover_img.contains("mode=3")) {
                    this.cover_img_scale_type = ImageView.ScaleType.CENTER_CROP;
                }
            }
        }
    }
}
