/*
 * Parses a gift list response into a server-reported total and ListBean entries, each holding one
 * gift's identifiers, price, image and source codes as strings.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListData implements Serializable {
    public int total;// : "integer非必须"//总数
    public List<ListBean> list;//  : "array(object)"//

    public GiftListData() {
    }

    public GiftListData(JSONObject object) {
        raw = object.toString();
        // total comes from the response rather than the list, so it can differ from list.size(); a
        // missing total reads as 0.
        total = object.optInt("total");
        JSONArray listArray = object.optJSONArray("list");
        // list stays null when the response has no list array.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    public String raw;


    public static class ListBean implements Serializable {
        public String id;// : "string非必须"//礼物ID
        public String name;// : "string非必须"//礼物名称
        /**
         * Kept as a string, so a price of 990 arrives as "990" and callers must parse it before
         * any arithmetic.
         */
        public String price;// integer  : "string非必须"//礼物价格,放大100倍（以分为单位）
        public String image_url;// : "string非必须"//礼物图地址
        public String source_type;// : "string非必须"//来源类型（0=>'其他'，101=>'微联网'）
        public String source_status;// : "string非必须"//来源状态（0=>'无状态'，1=>'启用',2=>'禁用'）

        public ListBean() {
        }

        public ListBean(JSONObject object) {
            id = object.optString("id");
            name = object.optString("name");
            price = object.optString("price");
            image_url = object.optString("image_url");
            source_type = object.optString("source_type");
            source_status = object.optString("source_status");
        }

    }
}
