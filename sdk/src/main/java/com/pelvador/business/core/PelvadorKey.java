/*
 * Holds three string keys, for a user's nickname, role and avatar.
 */
package com.pelvador.business.core;

public class PelvadorKey {
    /**
     * 昵称
     */
    public static final String KEY_NICK_NAME = "nickName";
    /**
     * 角色
     */
    public static final String KEY_ROLE = "role";
    /**
     * 头像
     */
    public static final String KEY_AVATAR = "avatar";
}
