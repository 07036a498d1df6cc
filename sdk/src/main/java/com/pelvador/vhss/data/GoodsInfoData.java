/*
 * Turns a JSON array of goods into GoodsInfo objects, each with an optional list of ImageInfo
 * entries. For a non-null array, the outer constructor keeps the array's text, builds one
 * GoodsInfo per element and records the count. GoodsInfo reads flat fields, picks a display
 * ScaleType for its cover from the cover URL, and falls back to an image flagged as cover when
 * cover_img is empty. ImageInfo uses the same URL rule for each image, so a cover taken from the
 * images carries that image's scale type.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the goods list built from one JSON array.
 */
public class GoodsInfoData implements Serializable {

    /**
     * Text of the source array, or null when the array passed in was null.
     */
    public String raw;

    public List<GoodsInfo> list;

    /**
     * Stays 0 when the array is null; otherwise equals the number of parsed items at construction
     * time.
     */
    public int total = 0;

    public GoodsInfoData() {
    }

    /**
     * A null array leaves raw and list null and total at 0; an empty array gives an empty list and
     * total 0.
     */
    public GoodsInfoData(JSONArray items) {
        if (items != null) {
            this.raw = items.toString();
            this.list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                this.list.add(new GoodsInfo(items.optJSONObject(i)));
            }
            // Computed once, here.
            total = list.size();
        }
    }

    public List<GoodsInfo> getList() {
        return list;
    }

    /**
     * Replaces the list without touching total, which still holds the size from construction.
     */
    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }

    /**
     * One image of a goods item, with its URL and the ScaleType derived from it.
     */
    public static class ImageInfo implements Serializable {
        /**
         * is_cover : 是否是封面图，1 是
         */

        public String img_id;
        public Boolean is_cover;
        public String img_url;
        public ImageView.ScaleType scale_type;

        public ImageInfo(JSONObject item) {
            this.img_id = item.optString("img_id");
            // Only the value 1 counts as a cover; a missing key reads as 0 and gives false.
            this.is_cover = item.optInt("is_cover") == 1;
            this.img_url = item.optString("img_url");
            scale_type = ImageView.ScaleType.FIT_CENTER;
            // the "mode" parameter of the image url decides how it is scaled
            if (!TextUtils.isEmpty(this.img_url)
                    && this.img_url.contains("https://")) {
                if (this.img_url.contains("mode=1")) {
                    scale_type = ImageView.ScaleType.FIT_XY;
                } else if (this.img_url.contains("mode=3")) {
                    scale_type = ImageView.ScaleType.CENTER_CROP;
                }
            }
        }
    }

    /**
     * One goods entry, with numeric flags turned into Integer or Boolean and a derived cover image
     * and scale type.
     */
    public static class GoodsInfo implements Serializable {
        public String cdn_url;
        public Integer action;
        public List<String> del_goods_ids;
        public Integer buy_type;

        public String goods_id;
        public String third_goods_id;
        public String scheme_template;
        public String qr_code_url;
        public String webinar_goods_id;
        public String name;
        public Integer order_num;
        public String description;
        public String price;
        public String discount_price;
        public String url;
        public Boolean shop_show;
        public String tao_password;
        public String shop_url;
        public Integer status;
        public Integer push_status;
        public String cover_img;
        public ImageView.ScaleType cover_img_scale_type;

        public List<ImageInfo> images;

        public GoodsInfo() {
        }

        /**
         * A null item returns early and leaves every field null, as with the no-argument
         * constructor.
         */
        public GoodsInfo(JSONObject item) {
            if (item == null) {
                return;
            }
            this.goods_id = item.optString("goods_id");
            this.third_goods_id = item.optString("third_goods_id");
            this.scheme_template = item.optString("scheme_template");
            this.qr_code_url = item.optString("qr_code_url");
            this.webinar_goods_id = item.optString("webinar_goods_id");
            this.name = item.optString("name");
            // optInt gives 0 for a missing or non-numeric key, so these Integer fields are never
            // null after this constructor.
            this.order_num = item.optInt("order_num");
            this.description = item.optString("description");
            this.price = item.optString("price");
            this.discount_price = item.optString("discount_price");
            // Price strings end as the value read, or "" when it is empty.
            this.price = TextUtils.isEmpty(this.price) ? "" : this.price;
            this.discount_price = TextUtils.isEmpty(this.discount_price) ? "" : this.discount_price;
            this.url = item.optString("url");
            this.shop_show = item.optInt("shop_show") == 1;
            this.tao_password = item.optString("tao_password");
            this.shop_url = item.optString("shop_url");
            this.status = item.optInt("status");
            this.push_status = item.optInt("push_status");
            this.buy_type = item.optInt("buy_type");
            this.cover_img = item.optString("cover_img");
            // Same rule as ImageInfo: FIT_CENTER by default, FIT_XY for mode=1 and CENTER_CROP for
            // mode=3 on https URLs.
            this.cover_img_scale_type = ImageView.ScaleType.FIT_CENTER;
            if (!TextUtils.isEmpty(this.cover_img)
                    && this.cover_img.contains("https://")) {
                if (this.cover_img.contains("mode=1")) {
                    this.cover_img_scale_type = ImageView.ScaleType.FIT_XY;
                } else if (this.cover_img.contains("mode=3")) {
                    this.cover_img_scale_type = ImageView.ScaleType.CENTER_CROP;
                }
            }
            // An empty name is filled from the "goods_name" key instead.
            if (TextUtils.isEmpty(this.name)) {
                this.name = item.optString("goods_name");
            }

            // images stays null when "images" is missing or is not an array.
            JSONArray imgArray = item.optJSONArray("images");
            if (imgArray != null) {
                images = new ArrayList<>();
                for (int i = 0; i < imgArray.length(); i++) {
                    ImageInfo imageInfo = new ImageInfo(imgArray.optJSONObject(i));
                    // without a cover_img the cover image of the list is used
                    if (TextUtils.isEmpty(cover_img) && imageInfo.is_cover) {
                        cover_img = imageInfo.img_url;
                        cover_img_scale_type = imageInfo.scale_type;
                    }
                    images.add(imageInfo);
                }
            }
        }
    }
}
