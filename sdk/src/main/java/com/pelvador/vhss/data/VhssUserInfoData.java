/*
 * Maps a user profile and its session tokens from one JSON object into public fields, keeping the
 * source text in raw. Only is_new_regist and is_jump_hd are read as integers. Every other value,
 * numeric ones included, is kept as a string, so callers compare text such as "0".
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class VhssUserInfoData implements Serializable {

    public VhssUserInfoData() {

    }

    /**
     * Requires a non-null object. Missing string keys become empty strings, so an empty token or
     * o_token means the key was absent; these fields are never null after this constructor runs.
     */
    public VhssUserInfoData(JSONObject object) {
        raw = object.toString();
        /**
         * avatar : /v50/images/default_avatar.jpg
         * sso_token :
         * is_new_regist : 1
         * is_jump_hd : 1
         * c : b
         * user_type : 0
         * has_password : 0
         * child_num : 0
         * is_dynamic : 0
         * parent_id : 0
         * is_api : 1
         * position :
         * email :
         * pay_weixin :
         */

        name = object.optString("name");
        nick_name = object.optString("nick_name");
        token = object.optString("token");
        avatar = object.optString("avatar");
        phone = object.optString("phone");
        sso_token = object.optString("sso_token");
        user_id = object.optString("user_id");
        o_token = object.optString("o_token");
        is_new_regist = object.optInt("is_new_regist");
        is_jump_hd = object.optInt("is_jump_hd");
        c = object.optString("c");
        user_type = object.optString("user_type");
        has_password = object.optString("has_password");
        child_num = object.optString("child_num");
        is_dynamic = object.optString("is_dynamic");
        parent_id = object.optString("parent_id");
        is_api = object.optString("is_api");
        position = object.optString("position");
        email = object.optString("email");
        pay_weixin = object.optString("pay_weixin");

    }

    public String name;
    public String nick_name;
    public String token;
    public String avatar;
    public String phone;
    public String sso_token;
    public String user_id;
    public String o_token;
    public int is_new_regist;
    /**
     * The default of 1 applies only with the no-arg constructor. When the object is built from
     * JSON, the initializer runs first and optInt then overwrites it, giving 0 if the key is
     * missing.
     */
    public int is_jump_hd = 1;//是否是后台升级版

    public String c;
    public String user_type;
    public String has_password;
    public String child_num;
    public String is_dynamic;
    public String parent_id;
    public String is_api;
    public String position;
    public String email;
    public String pay_weixin;
    public String raw;
}
