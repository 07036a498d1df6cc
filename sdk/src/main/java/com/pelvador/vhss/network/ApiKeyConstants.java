/*
 * Holds the request key strings for a third-party user's ID, nick name and head URL.
 */
package com.pelvador.vhss.network;

public class ApiKeyConstants {

    public static final String KEY_THIRD_USER_ID = "third_user_id";
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_HEAD_NET_URL = "head";

}
