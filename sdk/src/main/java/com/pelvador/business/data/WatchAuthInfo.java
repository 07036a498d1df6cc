package com.pelvador.business.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 观看验证信息: what the watch authorisation answers, from its "data" (or from the error answer's
 * "data", which may be empty).
 */
public class WatchAuthInfo implements Serializable {
    /**
     * 验证类型
     */
    public String type;

    public WatchAuthInfo(JSONObject object) {
        type = object.optString("type");
    }

    /**
     * The outcome of a query: the verification type and whether the viewer passed it.
     */
    public static class QueryInfo implements Serializable {
        public String type;
        public boolean auth_status;
    }
}
