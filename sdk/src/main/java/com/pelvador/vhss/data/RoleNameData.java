package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The names that a webinar gives its roles.
 */
public class RoleNameData implements Serializable {

    public String host_name;
    public String guest_name;
    public String assistant_name;
    public String raw;

    public RoleNameData() {
    }

    public RoleNameData(JSONObject object) {
        raw = object.toString();
        host_name = object.optString("host_name");
        guest_name = object.optString("guest_name");
        assistant_name = object.optString("assistant_name");
    }

    /** The answer's JSON text, which the SDK hands on as the info string. */
    @Override
    public String toString() {
        return raw;
    }
}
