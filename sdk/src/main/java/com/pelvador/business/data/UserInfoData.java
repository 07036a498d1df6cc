/*
 * Holds one user's identity, device and chat state as public strings and turns them into JSON for
 * the SDK. Both constructors fill the same nine fields, and only the longer one also sets kick_id
 * and device_key. toJson builds the shared body and toJsonString returns it as text.
 * onlineToString adds the kick and device keys on top of that same body.
 */
package com.pelvador.business.data;

import com.pelvador.business.core.PelvadorKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current user as the framework SDK keeps it for a webinar (PelvadorSDK.setUserInfo): a JSON
 * string built by toJsonString, or by onlineToString when single sign-on is on, which adds the
 * kick id and the per-webinar device key.
 */
public class UserInfoData {
    public String third_party_user_id;
    public String nick_name;
    public String avatar;
    public String role_name;
    public String device_type;
    public String device_status;
    public String is_gag;
    public String kick_id;
    public String device_key;
    public String pv;
    public String third_account_id;
    public boolean audience;
    /**
     * Set only through setPrivacies and read only by toJson; until it is set it stays null and its
     * key is left out.
     */
    private String privacies;

    public UserInfoData(String third_party_user_id, String nick_name, String avatar, String role_name, String device_type,
                        String device_status, String is_gag, String kick_id, String device_key, String pv, String third_account_id) {
        // Delegates to the nine-field constructor first, so the two extra fields are the only
        // difference between the constructors.
        this(third_party_user_id, nick_name, avatar, role_name, device_type, device_status, is_gag, pv, third_account_id);
        this.kick_id = kick_id;
        this.device_key = device_key;
    }

    public UserInfoData(String third_party_user_id, String nick_name, String avatar, String role_name, String device_type,
                        String device_status, String is_gag, String pv, String third_account_id) {
        this.third_party_user_id = third_party_user_id;
        this.nick_name = nick_name;
        this.avatar = avatar;
        this.role_name = role_name;
        this.device_type = device_type;
        this.device_status = device_status;
        this.is_gag = is_gag;
        this.pv = pv;
        this.third_account_id = third_account_id;
    }

    public void setAudience(boolean audience) {
        this.audience = audience;
    }

    public void setPrivacies(String privacies) {
        this.privacies = privacies;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    public String onlineToString() {
        JSONObject json = toJson();
        try {
            // With the shorter constructor both values are null, and a null put removes the key,
            // so the output then matches toJsonString.
            json.put("kick_id", kick_id);
            json.put("device_key", device_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Keys whose field is null are absent from the result, since JSONObject.put with a null value
     * removes the mapping; audience is a boolean and is always written, false unless setAudience
     * ran.
     */
    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("third_party_user_id", third_party_user_id);
            json.put(PelvadorKey.KEY_NICK_NAME, nick_name);
            json.put(PelvadorKey.KEY_AVATAR, avatar);
            json.put(PelvadorKey.KEY_ROLE, role_name);
            json.put("device_type", device_type);
            json.put("device_status", device_status);
            json.put("is_gag", is_gag);
            json.put("pv", pv);
            json.put("third_account_id", third_account_id);
            json.put("audience", audience);
            json.put("privacies", privacies);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
