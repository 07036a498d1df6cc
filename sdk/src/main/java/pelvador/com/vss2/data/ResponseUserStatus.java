/*
 * Copies join_id, role_name and is_kicked out of the JSON with optString; a missing key gives "",
 * never null.
 */
package pelvador.com.vss2.data;

import org.json.JSONObject;

/**
 * The user's status in the room (inav/get-user-status).
 */
public class ResponseUserStatus {
    private String join_id;
    private String role_name;
    private String is_kicked;

    public ResponseUserStatus(JSONObject object) {
        join_id = object.optString("join_id");
        role_name = object.optString("role_name");
        is_kicked = object.optString("is_kicked");
    }

    public String getJoin_id() {
        return join_id;
    }

    public String getRole_name() {
        return role_name;
    }

    /**
     * 1 kicked out, 0 not.
     */
    public String getIs_kicked() {
        // Returned as text with no parsing, so callers compare it with "1" rather than read it as
        // a number.
        return is_kicked;
    }
}
