/*
 * Holds a user's id, avatar, nickname and account, filled from a VhssUserInfoData by getUserInfo.
 */
package com.pelvador.business.data;

import com.pelvador.vhss.data.VhssUserInfoData;

/**
 * 用户信息
 */
public class UserInfo {
    /**
     * 用户id
     */
    public String user_id;
    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 用户昵称
     */
    public String nick_name;
    /**
     * 用户账号
     */
    public String account;


    /**
     * A null input gives an object whose fields are all null; account is not copied here, so it
     * stays null.
     */
    public static UserInfo getUserInfo(VhssUserInfoData result) {
        UserInfo userInfo = new UserInfo();
        if (result!=null){
            userInfo.user_id = result.user_id;
            userInfo.avatar = result.avatar;
            userInfo.nick_name = result.nick_name;
        }
        return userInfo;
    }
}
