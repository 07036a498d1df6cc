/*
 * Builds a coupon list from a JSON array of coupon objects, each turned into a CouponItem, and
 * records the item count in total. CouponItem reads amounts as strings and type codes as Integer,
 * and it derives its unavailable flag from whether an unavailable_type value is present.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponInfoData implements Serializable {
    /**
     * Starts at 0 and stays 0 when the constructor receives null.
     */
    public Integer total = 0;
    public List<CouponItem> coupon_items;

    public CouponInfoData() {
    }

    public CouponInfoData(JSONArray listArray) {
        // A null array leaves raw and coupon_items null and total at 0.
        if (listArray==null){
            return;
        }
        raw = listArray.toString();
        if (listArray != null) {
            coupon_items = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                coupon_items.add(new CouponItem(listArray.optJSONObject(i)));
            }
            // total is the parsed count, not a server value: an array of 3 coupons gives 3, and an
            // empty array gives 0 with an empty list.
            total =  coupon_items.size();
        }
    }

    public String raw;


    public static class CouponItem implements Serializable {
        public String coupon_id;// (integer, optional): 优惠券ID ,
        public String coupon_name;// (string, optional): 优惠券名称 ,
        public Integer coupon_type;// (integer, optional): 优惠券类型 1：满减券 ,
        public String threshold_amount;// (integer, optional): 指定使用金额，订单金额满足此金额时可使用此券，可以为0表示无门槛（以分为单位） ,
        public String deduction_amount;// (integer, optional): 优惠金额 （以分为单位） ,
        public Integer validity_type;// (integer, optional): 优惠券有效期类型  1：动态有效期（领取后如果活动还未结束，则按固定天数结束；如果活动已开始则从当前日期起算固定天数） ,
        public Integer validity_day;// (integer, optional): 优惠券有效期：（类型1）的固定天数 ,
        public String validity_start_time;// (string, optional): 有效期开始时期（类型：固定日期） ,
        public String validity_end_time;// (string, optional): 有效期结束日期（类型：固定日期） ,
        public String use_desc;// (string, optional): 使用限制描述 ,
        public Integer applicable_product_type;// (integer, optional): 适用商品类型 1：指定商品 ,
        public Integer goods_num;// (integer, optional): 商品数量 ,
        public String business_uid;// (integer, optional): 商户用户ID ,
        public String nick_name;// (string, optional): 优惠券来源 ,
        public String updated_at;// (string, optional): 更新时间 ,
        public boolean unavailable;// 优惠券是否不可用，有unavailable_type即为不可用
        public String coupon_user_id;// 用户优惠券ID
        /**
         * Never read from JSON; it starts false and is left for callers to set.
         */
        public boolean is_selected;// 用户选中
        public Integer unavailable_type;// 不可用类型，仅不可用时解析


        public CouponItem() {
        }

        /**
         * optInt returns 0 for missing or non-numeric keys, so the Integer fields here hold a
         * boxed 0 rather than null, except unavailable_type.
         */
        public CouponItem(JSONObject object) {

            coupon_id = object.optString("coupon_id");
            coupon_name = object.optString("coupon_name");
            coupon_type = object.optInt("coupon_type");
            threshold_amount = object.optString("threshold_amount");
            deduction_amount = object.optString("deduction_amount");
            validity_type = object.optInt("validity_type");
            validity_day = object.optInt("validity_day");
            validity_start_time = object.optString("validity_start_time");
            validity_end_time = object.optString("validity_end_time");
            use_desc = object.optString("use_desc");
            applicable_product_type = object.optInt("applicable_product_type");
            goods_num = object.optInt("goods_num");
            business_uid = object.optString("business_uid");
            nick_name = object.optString("nick_name");
            updated_at = object.optString("updated_at");
            // A missing key gives an empty string and so false. A value such as 2 gives "2", which
            // marks the coupon unavailable and stores unavailable_type as 2; otherwise
            // unavailable_type stays null.
            unavailable = !TextUtils.isEmpty(object.optString("unavailable_type"));
            coupon_user_id = object.optString("coupon_user_id");
            if (unavailable){
                unavailable_type =  object.optInt("unavailable_type");
            }
        }

    }
}
