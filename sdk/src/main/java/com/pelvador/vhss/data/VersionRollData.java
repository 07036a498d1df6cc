/*
 * Parses a roll-back flag, bu and a data domain from JSON, giving sign_type a fallback of "0" when
 * it is absent or empty.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionRollData implements Serializable {

    public VersionRollData() {

    }

    public VersionRollData(JSONObject object) {
        raw = object.toString();
        /**
         * is_roll_back : 1
         */

        is_roll_back = object.optString("is_roll_back");
        bu = object.optString("bu");
        data_domain = object.optString("data_domain");
        // For example, a missing or empty sign_type yields "0", while "2" stays "2".
        sign_type = TextUtils.isEmpty(object.optString("sign_type")) ? "0" : object.optString("sign_type");
    }

    public String raw;

    public String data_domain;
    public String bu;
    /**
     * This "0" survives only with the no-arg constructor. Field initializers run before the JSON
     * constructor body, and optString then replaces the value with an empty string when the key is
     * missing.
     */
    public String is_roll_back = "0";
    public String sign_type = "0";
}
