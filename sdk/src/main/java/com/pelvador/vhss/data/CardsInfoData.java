/*
 * Parses a card answer from the server's JSON into a count and a list of cards, and keeps the JSON
 * text in raw. The no-argument constructor leaves every field at its default.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cards pushed to the screen of a webinar.
 */
public class CardsInfoData implements Serializable {

    public int total;
    public List<CardInfo> list;
    public String raw;

    public CardsInfoData() {
    }

    public CardsInfoData(JSONObject object) {
        raw = object.toString();
        // total is read as the server sends it, so it need not equal the size of list. A missing
        // total gives 0.
        total = object.optInt("total");
        JSONArray listArray = object.optJSONArray("list");
        // A missing list key leaves list null, while an empty array gives an empty list.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new CardInfo(listArray.optJSONObject(i)));
            }
        }
    }

    public static class CardInfo implements Serializable {
        public String card_id;
        public String title;
        public String content;
        public String img_url;
        public String url;

        public CardInfo(JSONObject object) {
            card_id = object.optString("card_id");
            title = object.optString("title");
            content = object.optString("content");
            img_url = object.optString("img_url");
            url = object.optString("url");
        }
    }
}
